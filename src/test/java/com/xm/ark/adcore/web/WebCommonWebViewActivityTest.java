package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebCommonWebViewActivityTest {

    /**
     * The activity reads its extras and loads its page into its web view. All of its extra keys are hidden (""), so
     * one value is read as page address, title and colours alike; the status-bar colour's fallback is hidden too, so
     * the activity only opens when that value also parses as a colour.
     */
    @Test
    public void opensWithExtrasAndLoadsPage() {
        String url = "#FF336699";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra("", url);

        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent)
                .create().start().resume().get();

        CommonPullToRefreshWebView refreshView = activity.findViewById(R.id.webView);
        assertNotNull(refreshView);
        assertEquals(url, Shadows.shadowOf(refreshView.getRefreshableView()).getLastLoadedUrl());
    }
}
