package com.xm.ark.support.functions.wechatTask;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SupportWechatTaskJobTest {

    /**
     * "More" of type 0 asks the server for the WeChat task (a GET) and closes the dialog. The task host is hidden,
     * so the request ends in the task's own (silent) error path and no mini program is launched.
     */
    @Test
    public void moreButtonOfTypeZeroRequestsTheWeChatTaskAndClosesTheDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreManager.initSdk(app, SceneAdParams.builder().build());
        Intent intent = new Intent(app, GeneralWinningDialog.class);
        intent.putExtra(GeneralWinningDialog.CONFIG_STRING,
                "{\"reward\":100,\"isShowMoreBtn\":1,\"moreBtnJumpType\":0,\"moreBtnText\":\"more\"}");
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        AtomicInteger taskRequests = new AtomicInteger();
        NetWorker.getRequestQueue(app).addRequestEventListener((request, event) -> {
            if (request.getMethod() == Request.Method.GET && event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                taskRequests.incrementAndGet();
            }
        });
        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        await(() -> taskRequests.get() > 0);

        assertEquals(1, taskRequests.get());
        assertTrue(dialog.isFinishing());
    }
}
