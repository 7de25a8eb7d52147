/*
 * Checks both ends of launch routing. A web-address launch sent through LaunchDispatcher starts
 * ClientCommonWebActivity with that address as an extra. Data that no handle accepts makes
 * LaunchRouter.launch return false and start nothing. Both tests read the next started Activity
 * from the Robolectric application's shadow.
 */
package com.xm.ark.adcore.core.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.xm.wifi.web.component.ClientCommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebLaunchRouterTest {

    /** A launch whose param holds a web address goes through the dispatcher to the app's first handle, which opens its web page. */
    @Test
    public void webLaunchIsDispatchedToWebPageHandle() {
        Application app = RuntimeEnvironment.getApplication();

        // The launch data is JSON with the address nested two objects deep.
        LaunchDispatcher.dispatchLaunch(app, "{\"\":{\"\":\"https://example.test/page\"}}");

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ClientCommonWebActivity.class.getName(), started.getComponent().getClassName());
        // The started page carries the address unchanged.
        assertEquals("https://example.test/page", started.getStringExtra(""));
    }

    /** Launch data that no handle takes (not JSON, not a web address) is refused by the whole chain. */
    @Test
    public void unknownLaunchIsRefused() {
        Application app = RuntimeEnvironment.getApplication();

        assertFalse(LaunchRouter.launch(app, "no-launch"));
        // No started Activity shows that the refusal opens no page as a side effect.
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
    }
}
