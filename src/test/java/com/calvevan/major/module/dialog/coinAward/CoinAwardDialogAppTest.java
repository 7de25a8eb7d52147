/*
 * Opens the coin award dialog through its route with a payload that names flow ad position 81 and
 * video position 82, which startSdkWith configures with types 4 and 2. The test checks that the
 * flow ad fills the container, then drives the button until the rewarded video dialog appears and
 * closes it. The close sends a coin request that fails and shows a toast, so the test counts
 * toasts instead of checking a coin value.
 */
package com.calvevan.major.module.dialog.coinAward;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.navigate;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWith;
import static com.calvevan.major.module.dialog.DialogsTestAds.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.major.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinAwardDialogAppTest {

    @Test
    public void showsItsAdAndAfterTheVideoClosesAsksForTheCoinCount() throws InterruptedException {
        startSdkWith("81", 4, "82", 2);
        // the route's extra keys are hidden (empty): infoJson is read under ""
        Intent intent = navigate(ARouter.getInstance().build("/main/Dialog/CoinAwardDialog").withString("",
                "{\"reward\":\"30\",\"allCoin\":\"100\",\"btnContent\":\"More\",\"flowAd\":\"81\","
                        + "\"videoAd\":\"82\",\"autoAddVideoAward\":true}"));
        CoinAwardDialogActivity activity = Robolectric.buildActivity(CoinAwardDialogActivity.class, intent)
                .setup().get();
        // btnContent "More" from the payload becomes the button text.
        assertEquals("More", ((TextView) activity.findViewById(R.id.tv_coin_award_dialog_get_coin_btn)).getText());

        // the flow ad shows in the dialog's container
        ViewGroup container = activity.findViewById(R.id.fl_coin_award_ad_layout);
        await(() -> container.getChildCount() > 0);
        assertTrue(container.getChildCount() > 0);

        // once the video is ready the button shows it; its close asks the server for the coins (hidden host: the
        // request ends in its error path, a message)
        await(() -> {
            activity.findViewById(R.id.ll_coin_award_dialog_get_coin_btn).performClick();
            Dialog video = ShadowDialog.getLatestDialog();
            return video != null && withText(video.getWindow().getDecorView(), "CSJ rewarded video") != null;
        });
        // The baseline is taken just before the close, so any toast shown earlier is not counted.
        int toasts = ShadowToast.shownToastCount();
        // If the video dialog has no "Close" view, withText returns null and this line throws
        // instead of failing an assert.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        // Exactly one new toast, the request's error message, and the dialog Activity stays open.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
