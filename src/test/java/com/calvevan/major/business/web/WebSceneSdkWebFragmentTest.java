/*
 * Checks under Robolectric that the SDK web fragment, added to a bare activity with a page address
 * in its arguments, loads that address into its SceneSdkWebView. setUp starts the SDK and drains
 * the main looper before each test, so the fragment's view is built with the SDK ready.
 */
package com.calvevan.major.business.web;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.calvevan.major.business.R;

import com.xm.ark.adcore.web.SceneSdkWebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebSceneSdkWebFragmentTest {

    /** The page needs the SDK started (its request headers). */
    @Before
    public void setUp() {
        startSdk();
        // Runs the work the SDK start posted to the main thread before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** The app's SDK-web tab adds the SDK web fragment, which loads the page its arguments give. */
    @Test
    public void fragmentOpensItsPage() {
        String url = "https://example.test/app-page";
        SceneSdkWebFragment fragment = new SceneSdkWebFragment();
        Bundle args = new Bundle();
        args.putString("", url);
        fragment.setArguments(args);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow builds the fragment's view at once; idling the looper then runs any posted
        // work before the loaded address is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        SceneSdkWebView webView = fragment.getView().findViewById(R.id.sign_fuli_webview);
        assertNotNull(webView);
        // Robolectric's shadow records the last loadUrl call, so this compares addresses without
        // any network fetch.
        assertEquals(url, Shadows.shadowOf(webView.getWebView()).getLastLoadedUrl());
    }
}
