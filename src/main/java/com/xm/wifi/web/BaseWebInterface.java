/*
 * Each method exposed to page script forwards to NativeBridge and returns its result. openPage is
 * asynchronous and completes the script's handler only once navigation arrives. The WebView is
 * held weakly and destroy clears that reference; none of the shown methods read it.
 */
package com.xm.wifi.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.xm.wifi.web.inter.NativeBridge;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 应用网页的JS接口（DSBridge）：打开页面、读写本地值、记录日志、查询网络状态，由NativeBridge完成
 */
public class BaseWebInterface {

    protected WeakReference<WebView> webViewReference;

    public BaseWebInterface(WebView webView) {
        webViewReference = new WeakReference<>(webView);
    }

    @JavascriptInterface
    public void openPage(JSONObject args, CompletionHandler handler) {
        // handler.complete is called only from onArrival, so a navigation that never arrives
        // leaves the script's call pending.
        NativeBridge.openPage(args, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                handler.complete();
            }
        });
    }

    @JavascriptInterface
    public String readStoredString(JSONObject args) {
        return NativeBridge.readStoredString(args);
    }

    @JavascriptInterface
    public boolean storeValue(JSONObject args) {
        return NativeBridge.storeValue(args);
    }

    @JavascriptInterface
    public void logEvent(JSONObject args) {
        NativeBridge.logEvent(args);
    }

    @JavascriptInterface
    public String getNetworkStateJson(Object args) {
        // args is not used.
        return NativeBridge.getNetworkStateJson();
    }

    public void destroy() {
        // A second call finds null and does nothing.
        if (webViewReference != null) {
            webViewReference.clear();
            webViewReference = null;
        }
    }
}
