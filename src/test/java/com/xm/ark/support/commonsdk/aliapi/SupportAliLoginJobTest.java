/*
 * Checks AdCoreManager.loginAli with no bound account. POSTs queued on NetWorker's Volley queue
 * are counted, and await waits until either login callback fires. Failure must arrive after
 * exactly one POST, with exactly one more POST by the end, and success must never be called. The
 * callback writes into one-element arrays, because captured locals must be effectively final.
 */
package com.xm.ark.support.commonsdk.aliapi;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.xm.ark.adcore.core.AdCoreManager;

import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.net.NetWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SupportAliLoginJobTest {

    /**
     * With no Alipay account bound, loginAli asks the server for the auth sign (a POST). The host is hidden, so the
     * request fails, the login callback answers the failure and the failure is tracked (a second POST, the
     * statistics upload); the Alipay AuthTask is never reached.
     */
    @Test
    public void loginAsksForTheSignAndAnswersItsFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger posts = new AtomicInteger();
        NetWorker.getRequestQueue(app).addRequestEventListener((request, event) -> {
            // Only queued POSTs count; other request methods and later request events are ignored.
            if (request.getMethod() == Request.Method.POST && event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                posts.incrementAndGet();
            }
        });
        final String[] failure = new String[1];
        final int[] postsAtFailure = new int[1];
        final AliLoginResult[] success = new AliLoginResult[1];

        AdCoreManager.loginAli(activity, new IAliCallback() {
            @Override
            public void onLoginSuccessful(AliLoginResult result) {
                success[0] = result;
            }

            @Override
            public void onLoginFailure(String error) {
                failure[0] = error;
                // Taking the count at the moment of failure separates the sign request from the
                // upload that follows: 1 at failure, 2 at the end.
                postsAtFailure[0] = posts.get();
            }
        });
        // The condition also accepts success, so an unexpected success ends the wait and fails on
        // assertNotNull instead of waiting forever.
        await(() -> failure[0] != null || success[0] != null);

        assertNotNull(failure[0]);
        assertEquals(1, postsAtFailure[0]);
        assertEquals(2, posts.get());
        assertEquals(null, success[0]);
    }
}
