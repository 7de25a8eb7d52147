package com.xm.ark.adcore.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CoreSdkStartTest {

    @Test
    public void initSdkStartsModulesAndSources() {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdParams params = SceneAdParams.builder().build();

        AdCoreManager.initSdk(app, params);
        ShadowLooper.idleMainLooper();

        assertTrue(AdCoreManager.isSdkInitialized());
        assertSame(params, AdCoreManager.getSceneParams());
        // the one source the SDK registers without app ids; its type is a hidden name
        assertNotNull(AdSourceManager.requireInstance().getSource(""));
    }
}
