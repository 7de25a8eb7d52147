package com.calvevan.major.module.dialog.autoOpenAd;

import static com.calvevan.major.module.dialog.DialogsTestAds.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.major.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The auto-open ad page opened by its route (the ad SDK not started: its flow ad can't load, so the read-now
 * button, shown once the ad is, stays hidden).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoOpenAdDialogAppTest {

    @Test
    public void routeInfoFillsThePageAndGetMoreClosesIt() {
        // the route's extra key is hidden (empty): infoJson is read under ""
        AutoOpenAdDialogActivity activity = Robolectric.buildActivity(AutoOpenAdDialogActivity.class,
                navigate(ARouter.getInstance().build("/main/Dialog/AutoOpenAdDialog").withString("",
                        "{\"btnContent\":\"Read now\",\"subBtnContent\":\"More\",\"flowAd\":\"91\","
                                + "\"autoOpenAd\":true}"))).setup().get();
        TextView readNow = activity.findViewById(R.id.tv_auto_open_ad_read_now_btn);
        assertEquals("Read now", readNow.getText().toString());
        assertEquals(View.GONE, readNow.getVisibility());

        TextView getMore = activity.findViewById(R.id.tv_auto_open_get_more);
        assertEquals(View.VISIBLE, getMore.getVisibility());
        assertEquals("More", getMore.getText().toString());
        getMore.performClick();
        assertTrue(activity.isFinishing());
    }
}
