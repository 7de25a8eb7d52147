/*
 * Tests three checks. DeveloperOptionsChecker reads Settings.Global. UsbDebugChecker reports
 * through a callback after a five-second delay on the main looper. ExpiryUtils compares a
 * timestamp stored in SpUtils against a two-day window.
 */
package com.rn.io.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.telravik.tool.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppRiskChecksTest {

    @Test
    public void developerOptionsCheckAnswersFromSettingsAndUsbCheckReportsAfterFiveSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        // With neither setting written, the check answers false.
        assertFalse(DeveloperOptionsChecker.isUsbDebugAllowed(context));
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        // With development settings and ADB both set to 1, the check answers true.
        assertTrue(DeveloperOptionsChecker.isUsbDebugAllowed(context));

        List<Boolean> results = new ArrayList<>();
        UsbDebugChecker.check(results::add);
        // After 4 s, short of the delay, nothing is reported. One more second reaches 5 s, and the
        // callback gets true exactly once.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(results.isEmpty());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of(true), results);
    }

    @Test
    public void expiryTurnsTrueOnlyAfterTwoDays() {
        ExpiryUtils.recordTimestamp("k");
        assertFalse(ExpiryUtils.isExpired("k"));
        // Two days are 172,800,000 ms. A timestamp 60 s younger than that has not expired.
        SpUtils.putLong("k", System.currentTimeMillis() - 2 * 24 * 3600_000L + 60_000L);
        assertFalse(ExpiryUtils.isExpired("k"));
        // One second past two days it has expired. The exact boundary is not tested.
        SpUtils.putLong("k", System.currentTimeMillis() - 2 * 24 * 3600_000L - 1_000L);
        assertTrue(ExpiryUtils.isExpired("k"));
    }
}
