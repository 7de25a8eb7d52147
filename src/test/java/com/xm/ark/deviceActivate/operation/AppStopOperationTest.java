/*
 * Checks that a server attribution answer with status 200 and the app-stop flag set changes the
 * next activation check: request reports true, the manager counts as launched and
 * AppStopOperationActivity is started. The ActivationManager singleton is driven in a fixed order,
 * handleResponse first and request after, because request acts on the answer already stored. The
 * main looper is idled before the assertions so anything the check posted has run.
 */
package com.xm.ark.deviceActivate.operation;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWithHostParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AttributionResult;

@RunWith(RobolectricTestRunner.class)
public class AppStopOperationTest {

    @Test
    public void serverAskingAppStopOpensTheStopPageOnTheNextCheck() {
        Application app = RuntimeEnvironment.getApplication();
        startSdkWithHostParams(SceneAdParams.builder().channel("1").prdid("1"));

        AttributionResult answer = new AttributionResult();
        answer.status = 200;
        answer.needAppStop = true;
        ActivationManager.getInstance().handleResponse(answer);

        // A one-element array lets the anonymous callback write the answer back, since a captured
        // local must be effectively final.
        final boolean[] result = new boolean[1];
        ActivationManager.getInstance().request(new OperationCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onResult(boolean value) {
                result[0] = value;
            }
        });
        // Without this idle, work posted to the main looper would not have run yet, and result[0]
        // would still hold its default of false.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result[0]);
        assertTrue(ActivationManager.getInstance().isLaunched());
        // Robolectric returns null here if no activity was started, so the next line would throw a
        // NullPointerException rather than fail the assertion.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStopOperationActivity.class.getName(), started.getComponent().getClassName());
    }
}
