package com.xm.ark.adcore.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CoreSdkStartTest {

    /** The SDK keeps its start in static fields; clear them so each test starts it in its own application. */
    @Before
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

    @Test
    public void initSdkStartsModulesAndSources() {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdParams params = SceneAdParams.builder().build();

        AdCoreManager.initSdk(app, params);
        ShadowLooper.idleMainLooper();

        assertTrue(AdCoreManager.isSdkInitialized());
        assertSame(params, AdCoreManager.getSceneParams());
        assertNotNull(ModuleService.getService(IModuleSceneAdService.class));
        // the one source the SDK registers without app ids; its type is a hidden name
        assertNotNull(AdSourceManager.requireInstance().getSource(""));
    }
}
