/*
 * Base for helpers tied to a WebView and its container. It holds both through weak references so
 * this object does not keep them alive. After destroy, both references and the context are dropped
 * and isDestory is set. getWebView and getContainer then return null, as they also do once the
 * garbage collector has cleared a referent, so subclasses must null-check each result.
 */
package com.xm.ark.base.common;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.calvevan.app.StringDecoder;

import java.lang.ref.WeakReference;

public class BaseWebInterface {
    private static final String TAG =  StringDecoder.decode("");
    protected WeakReference<WebView> webViewReference;
    protected WeakReference<IBaseWebViewContainer> containerReference;
    protected Context mContext;
    /**
     * Set only by destroy in this class, so subclasses can test it to ignore calls that arrive
     * after teardown.
     */
    protected boolean isDestory = false;


    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        mContext = context;
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(container);
    }

    public void destroy() {
        isDestory = true;
        // The null checks mean a second call to destroy finds both references already gone and
        // does nothing further.
        if (webViewReference != null) {
            webViewReference.clear();
            webViewReference = null;
        }
        if (containerReference != null) {
            containerReference.clear();
            containerReference = null;
        }
        mContext = null;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    protected IBaseWebViewContainer getContainer() {
        IBaseWebViewContainer webViewContainer = null;
        if (containerReference != null) {
            webViewContainer = containerReference.get();
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return webViewContainer;
    }

    protected WebView getWebView() {
        WebView webView = null;
        if (webViewReference != null) {
            webView = webViewReference.get();
        }
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return webView;
    }
}
