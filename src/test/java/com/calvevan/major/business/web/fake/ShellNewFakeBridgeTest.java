package com.calvevan.major.business.web.fake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.calvevan.major.business.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.web.SceneSdkWebView;

import org.json.JSONObject;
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
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ShellNewFakeBridgeTest {

    /** The page's web view needs the SDK started (its request headers); the SDK keeps its start in static fields. */
    @Before
    public void startSdk() throws Exception {
        forgetSdkStart();
        AdCoreManager.initSdk(RuntimeEnvironment.getApplication(), com.xm.ark.adcore.core.SceneAdParams.builder().build());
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

    private static String callFromPage(SceneSdkWebView webView, String method, String args) throws Exception {
        Object bridge = Shadows.shadowOf(webView.getWebView()).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args);
    }

    /** The web tab's page asks for the data plan: unset it answers -1; after the page records one, that plan. */
    @Test
    public void trafficLimitReturnsThroughCompletion() throws Exception {
        NewFakeFragment fragment = new NewFakeFragment();
        fragment.setUrl("https://example.test/fake-page");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SceneSdkWebView webView = fragment.getView().findViewById(R.id.sign_fuli_webview);

        String answer = callFromPage(webView, "getMobileTrafficLimit", "{\"data\":{},\"_dscbstub\":\"dscb1\"}");
        assertEquals(0, new JSONObject(answer).getInt("code"));
        String script = Shadows.shadowOf(webView.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("dscb1(") && script.contains("-1"));

        callFromPage(webView, "recordMobileTrafficLimit", "{\"data\":{\"\":5000}}");
        callFromPage(webView, "getMobileTrafficLimit", "{\"data\":{},\"_dscbstub\":\"dscb2\"}");
        script = Shadows.shadowOf(webView.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("dscb2(") && script.contains("5000"));
    }
}
