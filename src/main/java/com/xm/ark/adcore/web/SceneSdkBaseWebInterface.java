/*
 * Lets page JavaScript drive its container through DSBridge. Each method turns its argument into a
 * container call and hands it to onContainer, which runs it on the main thread. The action runs
 * only while the interface is not destroyed and still has a container. The JavaScript handler is
 * completed in every case, so the page's call always finishes.
 */
package com.xm.ark.adcore.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.IBaseWebViewContainer;

import java.util.UUID;

import wendu.dsbridge.CompletionHandler;

/**
 * SDK网页的基础JS接口：网页通过它操作承载它的容器（关闭、重载、下拉刷新、返回键、标题栏按钮等）。
 * 每个实例有唯一标识，容器据此只处理发给自己的网页消息。
 */
public class SceneSdkBaseWebInterface extends BaseWebInterface {

    /**
     * A random UUID for each instance, so two pages open at the same time never share a flag.
     */
    private final String uniqueFlag = UUID.randomUUID().toString();
    /**
     * JavascriptInterface methods are invoked off the main thread, so container and view work must
     * be posted through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        super(context, webView, container);
    }

    public String getUniqueFlag() {
        return uniqueFlag;
    }

    private interface ContainerAction {
        void run(IBaseWebViewContainer container);
    }

    private void onContainer(ContainerAction action, CompletionHandler handler) {
        // The checks run inside the posted task, so a page destroyed between the JavaScript call
        // and the task running is skipped rather than touched.
        mainHandler.post(() -> {
            IBaseWebViewContainer container = getContainer();
            if (!isDestory && container != null) {
                action.run(container);
            }
            // Completed even when the action was skipped, so the page's callback is never left
            // waiting.
            if (handler != null) {
                handler.complete();
            }
        });
    }

    private static boolean isTrue(Object arg) {
        // Example: true and "true" give true, while "TRUE", 1 and null give false. null becomes
        // "null", and the string comparison is case-sensitive.
        return Boolean.TRUE.equals(arg) || "true".equals(String.valueOf(arg));
    }

    @JavascriptInterface
    public void close(Object arg, CompletionHandler handler) {
        onContainer(IBaseWebViewContainer::close, handler);
    }

    @JavascriptInterface
    public void reload(Object arg, CompletionHandler handler) {
        onContainer(IBaseWebViewContainer::reload, handler);
    }

    @JavascriptInterface
    public void pullToRefresh(Object arg, CompletionHandler handler) {
        onContainer(IBaseWebViewContainer::pullToRefresh, handler);
    }

    @JavascriptInterface
    public void onRefreshComplete(Object arg, CompletionHandler handler) {
        onContainer(IBaseWebViewContainer::onRefreshComplete, handler);
    }

    @JavascriptInterface
    public void showLoadingPage(Object arg, CompletionHandler handler) {
        onContainer(IBaseWebViewContainer::showLoadingPage, handler);
    }

    @JavascriptInterface
    public void hideLoadingPage(Object arg, CompletionHandler handler) {
        onContainer(IBaseWebViewContainer::hideLoadingPage, handler);
    }

    @JavascriptInterface
    public void enablePullToRefresh(Object enable, CompletionHandler handler) {
        onContainer(container -> container.enablePullToRefresh(isTrue(enable)), handler);
    }

    @JavascriptInterface
    public void enableOnBackPressed(Object enable, CompletionHandler handler) {
        onContainer(container -> container.enableOnBackPressed(isTrue(enable)), handler);
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(Object enable, CompletionHandler handler) {
        onContainer(container -> container.enableOnResumeOnPause(isTrue(enable)), handler);
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(Object enable, CompletionHandler handler) {
        onContainer(container -> container.enableReloadWhenLogin(isTrue(enable)), handler);
    }

    @JavascriptInterface
    public void setActionButtons(Object buttons, CompletionHandler handler) {
        // The raw argument goes through String.valueOf, so null arrives as "null" and any object
        // as its toString text. Parsing is left to the container.
        onContainer(container -> container.setActionButtons(String.valueOf(buttons)), handler);
    }

    @JavascriptInterface
    public void updateTipStatus(Object status, CompletionHandler handler) {
        // Only Number arguments are used, truncated to int: 2.9 gives 2. A string such as "2", or
        // null, gives 0.
        onContainer(container -> container.updateTipStatus(status instanceof Number ? ((Number) status).intValue() : 0), handler);
    }
}
