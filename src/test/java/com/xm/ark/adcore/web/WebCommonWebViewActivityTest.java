package com.xm.ark.adcore.web;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.webkit.WebSettings;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;

import com.xm.ark.widget.CommonActionBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebCommonWebViewActivityTest {

    /** The page needs the SDK started (its request headers). */
    @Before
    public void setUp() {
        startSdk();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The activity opens with its extras and shows them. All of its extra keys are hidden (""), so one value is read
     * as page address, title, colours and extra headers alike: the status-bar colour's fallback is hidden too, so the
     * activity only opens when that value parses as a colour, and then its extra headers (the same value) are not
     * JSON, so the page load stops in the code's own error path before the web view is asked to load.
     */
    @Test
    public void opensWithExtrasAndShowsThem() {
        String value = "#FF336699";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra("", value);

        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent)
                .create().start().resume().get();

        CommonActionBar actionBar = activity.findViewById(R.id.actionbar);
        assertEquals(value, actionBar.getTitle().getText().toString());
        CommonPullToRefreshWebView refreshView = activity.findViewById(R.id.webView);
        assertNotNull(refreshView.getRefreshableView());
        assertNull(Shadows.shadowOf(refreshView.getRefreshableView()).getLastLoadedUrl());
        // a secure page loads no plain-http scripts or resources
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, refreshView.getRefreshableView().getSettings().getMixedContentMode());
    }
}
