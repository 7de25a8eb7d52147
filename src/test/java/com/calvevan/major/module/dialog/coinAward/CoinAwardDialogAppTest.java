package com.calvevan.major.module.dialog.coinAward;

import static com.calvevan.major.module.dialog.DialogsTestAds.navigate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.major.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The coin award page opened by its route (the ad SDK not started: its flow and video ads can't load, so the
 * video's close, which asks the server for the coin count, never comes).
 */
@RunWith(RobolectricTestRunner.class)
public class CoinAwardDialogAppTest {

    @Test
    public void beforeTheVideoIsWatchedTheButtonOnlyTellsTheUserAndCloseFinishes() {
        // the route's extra keys are hidden (empty): infoJson is read under ""
        Intent intent = navigate(ARouter.getInstance().build("/main/Dialog/CoinAwardDialog").withString("",
                "{\"reward\":\"30\",\"allCoin\":\"100\",\"btnContent\":\"More\",\"flowAd\":\"81\","
                        + "\"videoAd\":\"82\",\"autoAddVideoAward\":true}"));
        CoinAwardDialogActivity activity = Robolectric.buildActivity(CoinAwardDialogActivity.class, intent)
                .setup().get();
        assertEquals("More", ((TextView) activity.findViewById(R.id.tv_coin_award_dialog_get_coin_btn)).getText());

        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.ll_coin_award_dialog_get_coin_btn).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_coin_award_dialog_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
