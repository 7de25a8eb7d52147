/*
 * Checks that the storage-permission debug entry opens DebugMenuActivity once storage access is
 * granted, and that the menu lists six buttons. The test gives Robolectric an external directory
 * and grants MANAGE_EXTERNAL_STORAGE before calling AdCoreManager.showStoragePermissionDebug. It
 * then builds the started menu from its Intent.
 */
package com.xm.ark.debug;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xm.ark.adcore.core.AdCoreManager;

import com.xm.ark.debugtools.DebugMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportDebugMenuTest {

    /**
     * Counts Button views in the tree. A Button counts once and its children are not visited, and
     * subclasses such as Switch and CheckBox count too.
     */
    private static int countButtons(View view) {
        if (view instanceof Button) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countButtons(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    @Test
    public void debugMenuOpensOnceStorageIsGrantedAndListsItsPages() {
        Application app = RuntimeEnvironment.getApplication();
        startSdk();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Gives the shadowed environment an external storage directory before the storage check
        // runs.
        ShadowEnvironment.addExternalDir("sdcard");
        // The permission is granted before the call, so the menu is expected to open at once
        // rather than ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AdCoreManager.showStoragePermissionDebug(host);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugMenuActivity.class.getName(), started.getComponent().getClassName());
        DebugMenuActivity menu = Robolectric.buildActivity(DebugMenuActivity.class, started).setup().get();
        // Six is the number of Button views, subclasses included, in the whole decor view.
        assertEquals(6, countButtons(menu.getWindow().getDecorView()));
    }
}
