/*
 * Checks two ways a native ad's view reaches the screen. AdvancedBannerRender takes the ad's
 * ready-made view out of its old parent and puts it into the banner container. The feed render
 * from NativeAdLayFactory wires its close mark to hide the container and fire the listener's
 * onAdClosed. Both tests use VideoAd, a NativeAd whose advanced view is the view passed in and
 * whose other getters return empty or null values.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreBannerRenderTest {

    @Test
    public void advancedViewOfNativeAdMovesIntoBannerContainer() {
        Context context = RuntimeEnvironment.getApplication();
        // The view starts attached to another parent, so the test proves the render detaches it;
        // Android refuses to add a view that still has a parent.
        FrameLayout oldParent = new FrameLayout(context);
        View advancedView = new View(context);
        oldParent.addView(advancedView);
        FrameLayout bannerContainer = new FrameLayout(context);

        new AdvancedBannerRender(bannerContainer).render(new VideoAd(advancedView));

        assertSame(bannerContainer, advancedView.getParent());
        // The emptied old parent shows that the view was moved, not duplicated.
        assertEquals(0, oldParent.getChildCount());
    }

    /** A feed ad's close mark hides it and closes it for its listener (callers chain their next ad on that). */
    @Test
    public void feedCloseMarkClosesTheAdForItsListener() {
        Context context = RuntimeEnvironment.getApplication();
        VideoAd ad = new VideoAd(new View(context));
        // Events are recorded in order, so a second close callback would show up as a second
        // entry.
        List<String> events = new ArrayList<>();
        ad.setAdListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
        // Style 0 is passed to the factory, and setNativeDate then binds the ad to the render
        // before the close mark is clicked.
        INativeAdRender render = NativeAdLayFactory.getNativeAdRender(0, context, new FrameLayout(context), ad);
        render.setNativeDate(ad);

        render.getAdContainer().findViewById(R.id.core_ad_close).performClick();

        assertEquals(View.GONE, render.getAdContainer().getVisibility());
        // A list holding exactly one "closed" means the click closed the ad once.
        assertEquals(Collections.singletonList("closed"), events);
    }

    /** A native ad whose network gives a ready-made view (a video ad). */
    private static final class VideoAd extends NativeAd<View> {
        /**
         * Passes null as the second NativeAd argument; these tests only read the view back.
         */
        VideoAd(View view) {
            super(view, null);
        }

        @Override
        public View getAdvancedView() {
            // mNativeAdObj holds the view given to the constructor, so the banner render receives
            // the same instance the test attached to oldParent.
            return mNativeAdObj;
        }

        @Override
        public List<String> getImageUrlList() {
            // Returns an empty list rather than null.
            return Collections.emptyList();
        }

        @Override
        protected void doRegister(ViewGroup container, View clickView) {
        }

        @Override
        protected void doRegister(ViewGroup container, List<View> clickViews) {
        }

        @Override
        public void unRegisterView() {
        }

        @Override
        public int getAdTag() {
            return 0;
        }

        @Override
        public String getAdTagUrl() {
            return null;
        }

        @Override
        public String getBtnText() {
            return null;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getSource() {
            return null;
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public boolean isIsApp() {
            return false;
        }

        @Override
        public String getSourceType() {
            return null;
        }
    }
}
