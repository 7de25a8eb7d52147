/*
 * Hosts one SceneSdkWebView. BaseFragment calls initView to find the view, then initData to reset
 * its JS interface and load the url. setUrl must therefore run before the view is created, or a
 * null url is loaded. Resume and pause follow both the fragment lifecycle and the user-visible
 * hint, and onDestroy releases the view.
 */
package com.xm.ark.adcore.web;

import android.view.View;

import com.xm.ark.R;
import com.xm.ark.base.BaseFragment;

/**
 * 嵌入其他页面的SDK网页：一个SceneSdkWebView加载给定地址，随可见性暂停/恢复
 */
public class SceneWebFragment extends BaseFragment {

    private SceneSdkWebView webView;
    private String url;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Only widens BaseFragment's protected lookup to public.
        return super.findViewById(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_sign_fuli_fragment;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.sign_fuli_webview);
    }

    @Override
    protected void initData() {
        if (webView != null) {
            webView.resetJsInterface();
            webView.loadUrl(url, true);
        }
    }

    @Override
    public boolean onBackPressed() {
        return webView != null ? webView.onBackPressed() : super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In a pager, a page that is resumed but hidden keeps its web view paused until
        // setUserVisibleHint(true) arrives.
        if (webView != null && getUserVisibleHint()) {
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; webView is still null then, and the call is
        // skipped.
        if (webView != null) {
            if (isVisibleToUser) {
                webView.onResume();
            } else {
                webView.onPause();
            }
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
