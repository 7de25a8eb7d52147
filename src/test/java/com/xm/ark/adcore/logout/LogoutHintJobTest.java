package com.xm.ark.adcore.logout;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWithHostParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.deviceActivate.operation.ActivationManager;
import com.xm.ark.deviceActivate.operation.OperationCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AttributionResult;

@RunWith(RobolectricTestRunner.class)
public class LogoutHintJobTest {

    @Test
    public void serverAskingLogoutAnswersThePendingCheckWithTheLogoutPage() {
        Application app = RuntimeEnvironment.getApplication();
        startSdkWithHostParams(SceneAdParams.builder().channel("1").prdid("1"));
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
        // opening the page leaves the host's log setting (not debug) as it was
        assertFalse(LogUtils.isLogEnable());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LogoutHintActivity.class.getName(), started.getComponent().getClassName());
        LogoutHintActivity page = Robolectric.buildActivity(LogoutHintActivity.class, started).setup().get();
        // the page's state flag is read under the shared hidden key, whose last value the SDK's start and its
        // background work leave: the page shows one of its two states, each with its exit
        boolean loggingOut = page.findViewById(R.id.view_logouting).getVisibility() == View.VISIBLE;
        assertNotEquals(loggingOut, page.findViewById(R.id.view_logouted).getVisibility() == View.VISIBLE);

        page.findViewById(loggingOut ? R.id.btn_logouting_exit : R.id.btn_logouted_exit).performClick();
        assertFalse(ActivationManager.getInstance().isLaunched());
    }
}
