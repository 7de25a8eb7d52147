/*
 * Checks that SplashTestActivity.start carries the position id to the splash test page, which
 * shows it in its test_ad_num text view. The Intent started by the host Activity is fed back into
 * Robolectric to build the page.
 */
package com.xm.ark.debug;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.xm.ark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportSplashTestPageTest {

    @Test
    public void splashTestPageTakesItsPosition() {
        Application app = RuntimeEnvironment.getApplication();
        startSdk();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SplashTestActivity.start(host, "1");
        // The start is read from the host Activity's shadow, since start is given that Activity.
        Intent started = shadowOf(host).getNextStartedActivity();
        SplashTestActivity page = Robolectric.buildActivity(SplashTestActivity.class, started).setup().get();
        assertEquals("1", ((TextView) page.findViewById(R.id.test_ad_num)).getText().toString());
    }
}
