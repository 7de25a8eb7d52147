package com.xm.ark.adcore.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.AttributionManager;

@RunWith(RobolectricTestRunner.class)
public class CoreSdkStartTest {

    /**
     * The SDK's start stops at a hidden-key clash: InstallTimeUtils stores the install time (a long) under the hidden
     * preference file and key that AttributionManager.initialize then reads as a string.
     */
    @Test
    public void initSdkStopsWhereTheAttributionStateReadsTheInstallTime() {
        Application app = RuntimeEnvironment.getApplication();

        ClassCastException stop = assertThrows(ClassCastException.class,
                () -> AdCoreManager.initSdk(app, SceneAdParams.builder().build()));

        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame ->
                frame.getClassName().equals(AttributionManager.class.getName()) && frame.getMethodName().equals("initialize")));
        assertFalse(AdCoreManager.isSdkInitialized());
    }
}
