package com.xm.wifi.web;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 应用网页的JS接口对象，随页面销毁释放其网页
 */
public class BaseWebInterface {

    protected WeakReference<WebView> webViewReference;

    public BaseWebInterface(WebView webView) {
        webViewReference = new WeakReference<>(webView);
    }

    public void destroy() {
        if (webViewReference != null) {
            webViewReference.clear();
            webViewReference = null;
        }
    }
}
