package com.xm.wifi.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.web.component.ClientCommonWebFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ShellRouteShellActivityTest {

    /** The routed web fragment needs the SDK started (its request headers); the SDK keeps its start in statics. */
    @Before
    public void startSdk() throws Exception {
        forgetSdkStart();
        AdCoreManager.initSdk(RuntimeEnvironment.getApplication(), SceneAdParams.builder().build());
        ShadowLooper.idleMainLooper();
    }

    @After
    public void forgetSdkStart() throws Exception {
        setStatic(AdCoreManager.class, "sdkInitialized", false);
        setStatic(AdCoreManager.class, "appContext", null);
        setStatic(AdCoreManager.class, "sceneParams", null);
        setStatic(AdSourceManager.class, "instance", null);
        setStatic(com.blankj.utilcode.util.Utils.class, "sApp", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The page service opens a route in the shell activity, which shows the route's fragment (ARouter's table). */
    @Test
    public void routeOpensItsFragmentInTheShellActivity() {
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonPageService pageService = new CommonPageService();
        String route = "/wifi/CommonWebViewFragment";
        assertTrue(pageService.checkLaunchARouterShellActivity(route));

        pageService.launchARouterShellActivity(route);
        Intent started = Shadows.shadowOf(top).getNextStartedActivity();
        assertEquals(ARouterShellActivity.class.getName(), started.getComponent().getClassName());

        ARouterShellActivity shell = Robolectric.buildActivity(ARouterShellActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment shown = shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(String.valueOf(shown), shown instanceof ClientCommonWebFragment);
        assertTrue(shown.isResumed());
    }
}
