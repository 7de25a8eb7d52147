package com.calvevan.major.business.web.fake;

import static com.calvevan.major.business.web.WebDouYinBridgeTest.callFromPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.calvevan.major.business.R;
import com.xm.ark.adcore.web.SceneSdkWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ShellNewFakeBridgeTest {

    /**
     * The web tab offers its JS interface to its web view; the page asks for the data plan: unset it answers -1;
     * after the page records one, that plan. (The tab's page load builds the SDK's request header, which
     * needs the SDK started: without it the load stops in AdCoreManager.buildRequestHeader.)
     */
    @Test
    public void trafficLimitReturnsThroughCompletion() throws Exception {
        NewFakeFragment fragment = new NewFakeFragment();
        fragment.setUrl("https://example.test/fake-page");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView webView = ((SceneSdkWebView) fragment.getView().findViewById(R.id.sign_fuli_webview)).getWebView();

        String answer = callFromPage(webView, "getMobileTrafficLimit", "{\"data\":{},\"_dscbstub\":\"dscb1\"}");
        assertEquals(0, new JSONObject(answer).getInt("code"));
        String script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("dscb1(") && script.contains("-1"));

        callFromPage(webView, "recordMobileTrafficLimit", "{\"data\":{\"\":5000}}");
        callFromPage(webView, "getMobileTrafficLimit", "{\"data\":{},\"_dscbstub\":\"dscb2\"}");
        script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("dscb2(") && script.contains("5000"));
    }
}
