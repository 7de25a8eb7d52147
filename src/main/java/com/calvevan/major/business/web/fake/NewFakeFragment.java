package com.calvevan.major.business.web.fake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calvevan.major.business.R;
import com.xm.ark.adcore.web.SceneSdkWebView;

/**
 * A web tab of the main page: the page at its url, in the SDK's web view.
 */
public class NewFakeFragment extends Fragment {
    private String url;
    private SceneSdkWebView webView;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sceneadsdk_sign_fuli_fragment, container, false);
        webView = root.findViewById(R.id.sign_fuli_webview);
        webView.resetJsInterface();
        webView.addJsInterface(new NewFakeWebInterface(requireContext()));
        webView.loadUrl(url, true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }
}
