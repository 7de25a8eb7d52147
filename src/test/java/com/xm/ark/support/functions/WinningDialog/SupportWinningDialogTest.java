package com.xm.ark.support.functions.WinningDialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.support.R;
import com.xm.ark.support.views.ticker.TickerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportWinningDialogTest {

    /**
     * The dialog shows the reward its config gives, doubles it on the third-party double-reward answer and offers
     * the WeChat task with its configured text. (Its ad workers need the SDK started: without it each load answers
     * failed, so no ad shows; the WeChat task's request needs the SDK's module services, so its tap stops.)
     */
    @Test
    public void dialogShowsItsRewardAndDoublesOnTheDoubleRewardAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, GeneralWinningDialog.class);
        intent.putExtra(GeneralWinningDialog.CONFIG_STRING,
                "{\"reward\":100,\"multiple\":\"2\",\"isShowDoubleBtn\":1,\"position\":\"1\",\"closeType\":0,"
                        + "\"isShowMoreBtn\":1,\"moreBtnJumpType\":0,\"moreBtnText\":\"invite friends\"}");

        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        TickerView ticker = dialog.findViewById(R.id.sceneAdSdk_ticker_view);
        assertEquals("100", ticker.getText());
        Button more = dialog.findViewById(R.id.sceneAdSd_more_btn);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("invite friends", more.getText().toString());

        EventBus.getDefault().post(new WheelEvent(12));
        assertEquals("200", ticker.getText());
    }
}
