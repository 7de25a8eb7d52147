/*
 * Checks that an AdWorker for position "1", started through refreshCache after the SDK is up, ends
 * in its listener's onAdFailed. The failure arrives later, so the test waits with
 * DialogsTestAds.await on a one-element array that the listener fills.
 */
package com.xm.ark.adcore.core;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreAdWorkerLoadTest {

    @Test
    public void positionLoadEndsInItsListenerWithTheConfigFailure() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        startSdk();
        assertTrue(AdCoreManager.isSdkInitialized());
        // A one-element array lets the anonymous listener write a result that the test thread
        // reads.
        final String[] failure = new String[1];
        AdWorker worker = new AdWorker(app, new SceneAdRequest("1"), new AdWorkerParams(), new AdEventListener() {
            @Override
            public void onAdFailed(String message) {
                // String.valueOf turns a null message into the text "null", so the await condition
                // still ends when the failure carries no message.
                failure[0] = String.valueOf(message);
            }
        });

        worker.refreshCache();
        await(() -> failure[0] != null);

        assertNotNull(failure[0]);
    }
}
