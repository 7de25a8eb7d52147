package com.xm.ark.support.functions.sign_fuli;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SupportSignPageTest {

    @Test
    public void signPageLoadsTheSignInPageIntoItsWebView() {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreManager.initSdk(app, SceneAdParams.builder().build());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneSdkSignFragment fragment = SceneSdkSignFragment.newInstance();
        fragment.setAdPath(new SceneAdPath());

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        SceneSdkWebView webView = fragment.getView().findViewById(R.id.sign_fuli_webview);
        ShadowWebView page = shadowOf(webView.getWebView());
        // the sign-in page of the SDK's web host, sent with the SDK's request head (hidden keys: the last one stands)
        assertEquals(NetSeverUtils.getWebUrl(""), page.getLastLoadedUrl());
        assertEquals(AdCoreManager.buildRequestHeader().toString(), page.getLastAdditionalHttpHeaders().get(""));
    }
}
