/*
 * Checks that events tracked by SensorsEventTracker do not reach the network while the privacy
 * agreement is pending, and do go out once ActivationState.start runs with a controller that
 * reports agreement. A listener on NetWorker's Volley queue counts REQUEST_QUEUED events. The main
 * looper is idled after each step so that posted work has run before the count is read.
 */
package com.xm.ark.sensorsdata;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWithHostParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.privacyAgreement.PrivacyController;
import com.xm.ark.privacyAgreement.ResultCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActivationState;

@RunWith(RobolectricTestRunner.class)
public class SensorsTrackingGateTest {

    @Test
    public void eventsQueueUntilThePrivacyAgreementIsAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        startSdkWithHostParams(SceneAdParams.builder().channel("1").prdid("1").privacyMode(1));
        // AtomicInteger because the listener lambda captures it. It counts every queued request,
        // not only tracking ones, which is why the final check asks only for more than zero.
        AtomicInteger queued = new AtomicInteger();
        // The listener is added after startSdkWithHostParams, so requests queued during startup
        // are not counted and cannot spoil the zero below.
        NetWorker.getRequestQueue(app).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                queued.incrementAndGet();
            }
        });

        SensorsEventTracker.getInstance().track("page_view", new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, queued.get());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // isAgreed answers true, and the other callbacks do nothing; start on this controller is
        // what releases the held events.
        ActivationState.getInstance().start(activity, new PrivacyController() {
            @Override
            public boolean isAgreed() {
                return true;
            }

            @Override
            public void checkPolicy(ResultCallback callback) {
            }

            @Override
            public void reportAction(int type) {
            }

            @Override
            public void getTracker() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(queued.get() > 0);
    }
}
