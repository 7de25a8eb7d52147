/*
 * Robolectric tests that open the auto-open-ad dialog activity through its ARouter route, which
 * `navigate` turns into an intent for `Robolectric.buildActivity`. Each test first calls
 * `startSdkWith("91", 4)` so the SDK is running before `setup()` creates the activity. The first
 * test passes JSON info that sets the button text, the ad position and autoOpenAd. It waits for
 * the ad to show, then reads the private `adWorker` by reflection to count ad clicks fired by the
 * button. The second test opens the route with no info and checks only that the button is visible.
 */
package com.calvevan.major.module.dialog.autoOpenAd;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.navigate;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.major.R;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AutoOpenAdDialogAppTest {

    @Test
    public void readNowIsForwardedToTheShownAdView() throws Exception {
        // Called before the activity is built, so the SDK is already started when `setup()` runs
        // the activity's lifecycle.
        startSdkWith("91", 4);
        // The info goes in as one JSON string extra. Its `btnContent` is the text asserted just
        // below, and `flowAd` names the same position the SDK was started with.
        AutoOpenAdDialogActivity activity = Robolectric.buildActivity(AutoOpenAdDialogActivity.class,
                navigate(ARouter.getInstance().build("/main/Dialog/AutoOpenAdDialog").withString("",
                        "{\"btnContent\":\"Read now\",\"flowAd\":\"91\",\"autoOpenAd\":true}"))).setup().get();
        TextView readNow = activity.findViewById(R.id.tv_auto_open_ad_read_now_btn);
        assertEquals("Read now", readNow.getText());

        // the ad loads and shows in the container, then the button appears
        ViewGroup container = activity.findViewById(R.id.fl_auto_open_ad_layout);
        // `await` keeps polling until both conditions hold at once, so the click further down only
        // happens after an ad view is in the container.
        await(() -> container.getChildCount() > 0 && readNow.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, readNow.getVisibility());

        // the ad's own clicks reach its worker's listener: the button's click is the ad view's
        Field field = AutoOpenAdDialogActivity.class.getDeclaredField("adWorker");
        // `adWorker` is private, so reflection is the only way to reach it. The listener set on it
        // below is the one the click count depends on.
        field.setAccessible(true);
        // A one-element array lets the anonymous listener increment a counter that the enclosing
        // method can still read, since captured locals must be effectively final.
        int[] clicks = new int[1];
        ((AdWorkerExt) field.get(activity)).setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdClicked() {
                clicks[0]++;
            }
        });
        readNow.performClick();
        // A count of exactly 1 means one button click produced one ad click event. The
        // `isFinishing` check shows the click left the dialog open.
        assertEquals(1, clicks[0]);
        assertFalse(activity.isFinishing());
    }

    /** Opened by its route without the info: the dialog shows with its defaults and its button. */
    @Test
    public void withoutItsInfoTheDialogShowsItsButton() {
        startSdkWith("91", 4);
        AutoOpenAdDialogActivity activity = Robolectric.buildActivity(AutoOpenAdDialogActivity.class,
                navigate(ARouter.getInstance().build("/main/Dialog/AutoOpenAdDialog"))).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_auto_open_ad_read_now_btn).getVisibility());
    }
}
