/*
 * Checks the authorization gate around SdkManager.getService. After AppState is loaded from the
 * app's database, the call must throw. Once PermissionRequestTask has shown its dialog and its
 * positive button has been clicked, the callback must report authorized, and getService must
 * return IdContext.Holder.instance.
 */
package com.zx.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zx.sdk.api.PermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZxAuthorizationAppTest {

    @Test
    public void serviceIsRefusedUntilTheUserAuthorizesIt() {
        AppState.loadFromDatabase(RuntimeEnvironment.getApplication());
        try {
            SdkManager.getService();
            // This line is reached only if getService returns; any RuntimeException counts as the
            // expected refusal.
            fail("service before authorization");
        } catch (RuntimeException expected) {
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        new PermissionRequestTask(null, new PermissionCallback() {
            @Override
            public void onAuthorized() {
                answers.add("authorized");
            }

            @Override
            public void onUnauthorized() {
                answers.add("unauthorized");
            }
        }, activity).run();
        // run() is called on the test thread; the idle lets work posted to the main looper finish
        // before the dialog is looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicking the positive button is the user's consent and should lead to exactly one
        // onAuthorized.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("authorized"), answers);
        // assertSame requires the very instance held by IdContext.Holder, not merely an equal
        // object.
        assertSame(IdContext.Holder.instance, SdkManager.getService());
    }
}
