package com.xm.ark.adcore.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.deviceActivate.operation.ActivationManager;
import com.xm.ark.deviceActivate.operation.OperationCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AttributionResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogoutHintJobTest {

    /**
     * The logout answer ends the pending check with true and starts the logout page. (The page itself reads the
     * logout time as a long under the hidden key where the answer's flags were stored as booleans, so it can't open.)
     */
    @Test
    public void serverAskingLogoutAnswersThePendingCheckWithTheLogoutPage() {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreManager.initForProcess(app, SceneAdParams.builder().channel("1").prdid("1").build());
        final boolean[] result = new boolean[1];
        AdCoreManager.checkDeviceActivate(null, new OperationCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onResult(boolean value) {
                result[0] = value;
            }
        });

        // the attribution server's answer (its host is hidden, so it is handed over as the manager gets it)
        AttributionResult answer = new AttributionResult();
        answer.status = 200;
        answer.needLogout = true;
        ActivationManager.getInstance().handleResponse(answer);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result[0]);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LogoutHintActivity.class.getName(), started.getComponent().getClassName());
    }
}
