/*
 * Checks that, once the SDK starts with CSJ and TuiA app ids, starting any Activity makes the
 * registered ad source request its permissions. The Activity shadow records the last permission
 * request, so its request code can be compared.
 */
package com.xm.ark.adcore.core;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWithHostParams;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's Activity tracking lets its ad source ask for its permissions when an Activity starts. */
@RunWith(RobolectricTestRunner.class)
public class NetworksSourcePermissionTest {

    @Test
    public void anActivityStartAsksForTheSourcesPermissions() {
        // the sources' hidden names collapse to one entry: the last app id given (TuiA's) makes it a CSJ source
        startSdkWithHostParams(SceneAdParams.builder().csjAppId("5001").tuiaAppId("tuia"));
        // Robolectric's setup runs create, start and resume, so the SDK's Activity-start tracking
        // fires before the check.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1025, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
