/*
 * Checks PermissionRequester's once-a-day limit. The last request time is written straight into
 * SharePrefenceUtils, and the singleton is then dropped so the next getInstance reads it again. A
 * stored time one second old makes requestPermission call the deny callback at once. A time one
 * day and one second old lets the request go ahead, and the new time is read back from the private
 * lastRequestTime field through reflection.
 */
package com.xm.ark.standard;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvevan.app.StringDecoder;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BasePermissionRequestTest {
    /**
     * 86,400,000 milliseconds; the long literal on the last factor makes the multiplication long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** After a request, the next start denies at once for 24 hours; a day later it asks again. */
    @Test
    public void requestIsAskedAtMostOnceADay() throws Exception {
        startSdk();
        ShadowLooper.idleMainLooper();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the preferences file and key of the request time are hidden names (StringDecoder gives "")
        SharePrefenceUtils prefs = new SharePrefenceUtils(RuntimeEnvironment.getApplication(), StringDecoder.decode(""));
        String timeKey = StringDecoder.decode("");
        AtomicInteger denied = new AtomicInteger();

        // One second ago is well inside the 24-hour window, so the requester must deny at once.
        long recent = System.currentTimeMillis() - 1000;
        prefs.putLong(timeKey, recent);
        restartRequester();
        // The deny callback increments the counter and the grant callback does nothing; exactly
        // one call to deny is expected.
        PermissionRequester.getInstance().requestPermission(activity, "", () -> { }, denied::incrementAndGet);
        assertEquals(1, denied.get());

        // With now = T, this stores T − 86,401,000, one second outside the window, so the
        // requester must ask again.
        long dayAgo = System.currentTimeMillis() - DAY - 1000;
        prefs.putLong(timeKey, dayAgo);
        restartRequester();
        PermissionRequester requester = PermissionRequester.getInstance();
        requester.requestPermission(activity, "", () -> { }, () -> { });
        // it asked again and took the time of this request (the stored value may be shared with other hidden keys)
        Field lastRequestTime = PermissionRequester.class.getDeclaredField("lastRequestTime");
        lastRequestTime.setAccessible(true);
        assertTrue((long) lastRequestTime.get(requester) > dayAgo + DAY);
    }

    /** The requester reads the stored times when the app starts. */
    private static void restartRequester() throws Exception {
        // Clearing the static instance field makes the next getInstance build a new requester.
        // Otherwise the previous requester's time held in memory would carry over and the freshly
        // stored time would be ignored.
        Field instance = PermissionRequester.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
