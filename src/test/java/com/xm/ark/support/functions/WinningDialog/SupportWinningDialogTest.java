package com.xm.ark.support.functions.WinningDialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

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
     * The dialog shows the reward its config gives and doubles it on the third-party double-reward answer. (Its ad
     * workers need the SDK started: without it each load answers failed, so no ad shows.)
     */
    @Test
    public void dialogShowsItsRewardAndDoublesOnTheDoubleRewardAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, GeneralWinningDialog.class);
        intent.putExtra(GeneralWinningDialog.CONFIG_STRING,
                "{\"reward\":100,\"multiple\":\"2\",\"isShowDoubleBtn\":1,\"position\":\"1\",\"closeType\":0}");

        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        TickerView ticker = dialog.findViewById(R.id.sceneAdSdk_ticker_view);
        assertEquals("100", ticker.getText());

        EventBus.getDefault().post(new WheelEvent(12));
        assertEquals("200", ticker.getText());
    }
}
