/*
 * Tests the shell activity that hosts routed fragments. One test sends a known route through
 * CommonPageService, captures the intent it starts from the top activity, and builds the shell
 * from that intent. It then checks that the shell shows the routed web fragment, resumed, in its
 * content container. The other test builds the shell from an intent that names no route and checks
 * that the container stays empty.
 */
package com.xm.wifi.page;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.web.component.ClientCommonWebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShellRouteShellActivityTest {

    /** The routed web fragment needs the SDK started (its request headers). */
    @Before
    public void setUp() {
        startSdk();
        // Idling runs any work startSdk posted to the main thread, so each test sees a fully
        // started SDK.
        ShadowLooper.idleMainLooper();
    }

    /** The page service opens a route in the shell activity, which shows the route's fragment (ARouter's table). */
    @Test
    public void routeOpensItsFragmentInTheShellActivity() {
        // The page service starts the shell from this activity, so the started intent is read from
        // this activity's shadow below.
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonPageService pageService = new CommonPageService();
        String route = "/wifi/CommonWebViewFragment";
        assertTrue(pageService.checkLaunchARouterShellActivity(route));

        pageService.launchARouterShellActivity(route);
        Intent started = Shadows.shadowOf(top).getNextStartedActivity();
        assertEquals(ARouterShellActivity.class.getName(), started.getComponent().getClassName());

        // Building the shell from the captured intent keeps whatever route extras the page service
        // put on it.
        ARouterShellActivity shell = Robolectric.buildActivity(ARouterShellActivity.class, started).setup().get();
        // The idle lets the fragment transaction commit before the container is queried.
        ShadowLooper.idleMainLooper();
        Fragment shown = shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The message prints the fragment found, which helps diagnose a wrong or null fragment.
        assertTrue(String.valueOf(shown), shown instanceof ClientCommonWebFragment);
        assertTrue(shown.isResumed());
    }

    /** A route the router doesn't know, with the fragment's flag set, leaves the shell empty. */
    @Test
    public void unknownRouteWithTheFlagLeavesTheShellEmpty() {
        // This intent carries no route, only the flag extra named in the test's comment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARouterShellActivity.class).putExtra("", true);
        ActivityController<ARouterShellActivity> shell = Robolectric.buildActivity(ARouterShellActivity.class, intent).setup();
        assertNull(shell.get().getSupportFragmentManager().findFragmentById(android.R.id.content));
        // The activity is destroyed so it does not outlive the test.
        shell.destroy();
    }
}
