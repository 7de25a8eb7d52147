/*
 * A web tab page that, once the SDK fragment has set up its data, adds the app's JS interface to
 * the web view.
 */
package com.calvevan.major.business.web.fake;

import com.calvevan.major.business.R;
import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.adcore.web.SceneWebFragment;

/**
 * A web tab of the main page: the page at its url in the SDK's web page ({@link SceneWebFragment}), with the
 * app's JS interface.
 */
public class NewFakeFragment extends SceneWebFragment {

    @Override
    protected void initData() {
        // The superclass sets up the page first, so the web view can be found afterwards.
        super.initData();
        SceneSdkWebView webView = findViewById(R.id.sign_fuli_webview);
        // When the layout has no such view, the page runs without the app's interface.
        if (webView != null) {
            webView.addJsInterface(new NewFakeWebInterface(requireContext()));
        }
    }
}
