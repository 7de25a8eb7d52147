package com.xm.ark.adcore.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CoreAdWorkerLoadTest {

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
    public void positionLoadEndsInItsListenerWithTheConfigFailure() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreManager.initSdk(app, SceneAdParams.builder().build());
        assertTrue(AdCoreManager.isSdkInitialized());
        final String[] failure = new String[1];
        AdWorker worker = new AdWorker(app, new SceneAdRequest("1"), new AdWorkerParams(), new AdEventListener() {
            @Override
            public void onAdFailed(String message) {
                failure[0] = String.valueOf(message);
            }
        });

        worker.refreshCache();
        for (int i = 0; i < 200 && failure[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertNotNull(failure[0]);
    }
}
