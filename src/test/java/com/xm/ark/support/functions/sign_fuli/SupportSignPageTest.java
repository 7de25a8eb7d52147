/*
 * Checks that SceneSdkSignFragment, added to a FragmentActivity host, loads a URL into the WebView
 * inside its SceneSdkWebView. setAdPath is called before the fragment is attached. commitNow adds
 * the fragment synchronously, so its view exists when it is looked up. Robolectric's WebView
 * shadow returns null from getLastLoadedUrl if no URL was ever loaded, which is what assertNotNull
 * rules out.
 */
package com.xm.ark.support.functions.sign_fuli;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportSignPageTest {

    @Test
    public void signPageLoadsTheSignInPageIntoItsWebView() {
        Application app = RuntimeEnvironment.getApplication();
        startSdk();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneSdkSignFragment fragment = SceneSdkSignFragment.newInstance();
        fragment.setAdPath(new SceneAdPath());

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        SceneSdkWebView webView = fragment.getView().findViewById(R.id.sign_fuli_webview);
        assertNotNull(shadowOf(webView.getWebView()).getLastLoadedUrl());
    }
}
