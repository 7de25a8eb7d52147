/*
 * Checks that ClientCommonWebFragment, attached to a bare FragmentActivity once the SDK has
 * started, loads its htmlUrl into the WebView inside SceneSdkWebView. The URL is written to the
 * field before the fragment is added, and the load is read back from Robolectric's WebView shadow.
 */
package com.xm.wifi.web.component;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.wifi.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebClientCommonWebFragmentTest {

    /** The page needs the SDK started (its request headers). */
    @Before
    public void setUp() {
        startSdk();
        ShadowLooper.idleMainLooper();
    }

    /** The app's web tab loads its htmlUrl in the SDK web view when it is first shown. */
    @Test
    public void fragmentOpensItsPage() {
        String url = "https://example.test/wifi-page";
        ClientCommonWebFragment fragment = new ClientCommonWebFragment();
        // The field is set before commitNow because the page is loaded when the fragment is first
        // shown; an assignment made after that would not be picked up.
        fragment.htmlUrl = url;

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs work the fragment posted to the main looper, so a load started that way has reached
        // the shadow before it is read.
        ShadowLooper.idleMainLooper();

        SceneSdkWebView webView = fragment.getView().findViewById(R.id.sign_fuli_webview);
        assertNotNull(webView);
        // getLastLoadedUrl only records loadUrl calls, so the test passes only if the exact string
        // was loaded, not merely stored.
        assertEquals(url, Shadows.shadowOf(webView.getWebView()).getLastLoadedUrl());
    }
}
