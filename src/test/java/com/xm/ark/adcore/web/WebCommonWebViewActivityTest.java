package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.widget.CommonActionBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebCommonWebViewActivityTest {

    /**
     * The activity opens with its extras and shows them. All of its extra keys are hidden (""), so one value is read
     * as page address, title, colours and extra headers alike: the status-bar colour's fallback is hidden too, so the
     * activity only opens when that value parses as a colour. (Its page load builds the SDK's request header, which
     * needs the SDK started: without it the load stops in AdCoreManager.buildRequestHeader.)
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
    }
}
