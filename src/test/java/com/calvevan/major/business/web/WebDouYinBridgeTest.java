package com.calvevan.major.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.xm.ark.adcore.ad.view.ObservableWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebDouYinBridgeTest {

    /** The page calls a bridge method as DSBridge's script does. */
    public static String callFromPage(WebView webView, String method, String args) throws Exception {
        Object bridge = Shadows.shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args);
    }

    /** The page calls jumpDouYin without an address: the bridge answers through its completion. */
    @Test
    public void jsCallReachesBridgeAndCompletionReturnsToPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ObservableWebView webView = new ObservableWebView(context);
        webView.addJavascriptInterface(new DouYinWebInterface(context));

        String answer = callFromPage(webView, "jumpDouYin", "{\"data\":{},\"_dscbstub\":\"dscb1\"}");

        assertEquals(0, new JSONObject(answer).getInt("code"));
        String script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("dscb1("));
        assertTrue(script, script.contains("delete window.dscb1"));
    }
}
