/*
 * Checks that the page in NewFakeFragment's web view can read and record a mobile data limit
 * through the JavaScript bridge. callFromPage calls a named bridge method with a JSON argument and
 * returns its direct answer, while the plan itself comes back as a script the shadow web view
 * evaluates, a call to the callback named by _dscbstub. The order get, record, get is needed: only
 * a read made before any record sees the unset value -1.
 */
package com.calvevan.major.business.web.fake;

import static com.calvevan.major.business.web.WebDouYinBridgeTest.callFromPage;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.calvevan.major.business.R;

import com.xm.ark.adcore.web.SceneSdkWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShellNewFakeBridgeTest {

    /** The page's web view needs the SDK started (its request headers). */
    @Before
    public void setUp() {
        startSdk();
        ShadowLooper.idleMainLooper();
    }

    /** The web tab's page asks for the data plan: unset it answers -1; after the page records one, that plan. */
    @Test
    public void trafficLimitReturnsThroughCompletion() throws Exception {
        NewFakeFragment fragment = new NewFakeFragment();
        fragment.setUrl("https://example.test/fake-page");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The view exists right after commitNow, so the inner WebView can be taken from the
        // SceneSdkWebView at once.
        WebView webView = ((SceneSdkWebView) fragment.getView().findViewById(R.id.sign_fuli_webview)).getWebView();

        // The direct answer carries code 0; the limit arrives separately in the evaluated script
        // dscb1(...).
        String answer = callFromPage(webView, "getMobileTrafficLimit", "{\"data\":{},\"_dscbstub\":\"dscb1\"}");
        assertEquals(0, new JSONObject(answer).getInt("code"));
        String script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        // script is also the failure message, so a failed check shows what was evaluated.
        assertTrue(script, script.startsWith("dscb1(") && script.contains("-1"));

        callFromPage(webView, "recordMobileTrafficLimit", "{\"data\":{\"\":5000}}");
        // A new stub name, dscb2, tells this reply apart from the first one, so the check cannot
        // pass on the earlier script.
        callFromPage(webView, "getMobileTrafficLimit", "{\"data\":{},\"_dscbstub\":\"dscb2\"}");
        script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("dscb2(") && script.contains("5000"));
    }
}
