/*
 * Drives GeneralWinningDialog from a JSON config in its launch intent. The ticker shows the
 * reward, and a WheelEvent posted on the default EventBus multiplies it by the config's multiple.
 * The "more" button, shown with its configured text, sends one GET and finishes the activity when
 * clicked. A Volley listener added just before the click counts finished GETs, and await waits for
 * the first one.
 */
package com.xm.ark.support.functions.WinningDialog;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.support.R;
import com.xm.ark.support.views.ticker.TickerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SupportWinningDialogTest {

    /**
     * The dialog shows the reward its config gives and doubles it on the third-party double-reward answer; its
     * "more" button of type 0 asks the server for the WeChat task (a GET) and closes the dialog. The task host is
     * hidden, so the request ends in the task's own (silent) error path and no mini program is launched.
     */
    @Test
    public void dialogShowsItsRewardDoublesOnTheDoubleRewardAnswerAndMoreRequestsTheWeChatTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startSdk();
        Intent intent = new Intent(app, GeneralWinningDialog.class);
        // reward 100 with multiple "2" gives 100 and then 200 on the ticker. isShowMoreBtn 1 and
        // moreBtnText make the button visible with that text, and moreBtnJumpType 0 selects the
        // task request.
        intent.putExtra(GeneralWinningDialog.CONFIG_STRING,
                "{\"reward\":100,\"multiple\":\"2\",\"isShowDoubleBtn\":1,\"position\":\"1\",\"closeType\":0,"
                        + "\"isShowMoreBtn\":1,\"moreBtnJumpType\":0,\"moreBtnText\":\"invite friends\"}");

        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        // Idling runs the dialog's posted work so that the ticker text is in place before it is
        // read.
        ShadowLooper.idleMainLooper();
        TickerView ticker = dialog.findViewById(R.id.sceneAdSdk_ticker_view);
        assertEquals("100", ticker.getText());
        EventBus.getDefault().post(new WheelEvent(12));
        // The ticker is read straight after post, with no idle, so the dialog must handle
        // WheelEvent on the posting thread.
        assertEquals("200", ticker.getText());

        Button more = dialog.findViewById(R.id.sceneAdSd_more_btn);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("invite friends", more.getText().toString());
        AtomicInteger taskRequests = new AtomicInteger();
        // Added after setup so that requests made while the dialog loaded are not counted.
        // REQUEST_FINISHED means the wait lasts until the task GET has ended, even though it
        // fails.
        NetWorker.getRequestQueue(app).addRequestEventListener((request, event) -> {
            if (request.getMethod() == Request.Method.GET && event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                taskRequests.incrementAndGet();
            }
        });
        more.performClick();
        await(() -> taskRequests.get() > 0);
        // Exactly one GET finished by the time await returned, so the click sent a single task
        // request.
        assertEquals(1, taskRequests.get());
        assertTrue(dialog.isFinishing());
    }
}
