/*
 * Static helpers that prepare, track, tear down and route traffic for Android WebViews.
 * setupWebView applies a fixed set of WebSettings, records the view through registerWebView in a
 * shared list of weak references, and removes named JavaScript interfaces on older API levels.
 * destroyWebView detaches a view from its parent and destroys it. handleUrlOverride works with
 * isInternalUrl to decide which navigations stay in the view and which go out through an Intent.
 * runJavascript, insertArguments, postJsonToUrl and postEvent move data into the page, to a
 * server, or onto the default EventBus, and the webViews list is the only shared state.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.SimpleEvent;

import wendu.dsbridge.DWebView;

public class WebBridge {

    /**
     * 使用DWebView的evaluateJavascript执行js
     *
     * @param webView 页面承载体
     * @param jsRaw   要执行的js字符串
     */
    public static void runJavascript(DWebView webView, String jsRaw) {
        try {
            // A null view, a null script, or a script that is blank after trimming does nothing;
            // any exception from evaluation is caught and printed, so the caller never sees it.
            if (webView == null || jsRaw == null || TextUtils.isEmpty(jsRaw.trim())) {
                return;
            }
            String result = jsRaw;
            webView.evaluateJavascript(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 以弱引用记录WebView，已记录的不重复添加
     *
     * @param webView
     */
    public static void registerWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // List creation and the scan both run under the class lock, so concurrent registrations
        // cannot race on creating the list or add the same view twice.
        synchronized (WebBridge.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }
            //先将之前已销毁WebView的弱引用清除掉
            ArrayList<WeakReference<WebView>> clearRefs = new ArrayList<>();
            Iterator<WeakReference<WebView>> iterator = webViews.iterator();
            // One pass both detects a duplicate and collects cleared or null references; if the
            // view is already recorded, the method returns before any purge, so stale entries are
            // dropped only when a new view is added.
            while (iterator.hasNext()) {
                WeakReference<WebView> next = iterator.next();
                if (next == null) {
                    clearRefs.add(next);
                } else {
                    WebView view = next.get();
                    if (view == null) {
                        clearRefs.add(next);
                    } else if (view == webView) {
                        //已经记录过
                        return;
                    }
                }
            }

            // Removal happens after the loop so the list is not modified while the iterator walks
            // it.
            webViews.removeAll(clearRefs);
            webViews.add(new WeakReference<>(webView));
        }
    }

    /**
     * 在script中首个标记之后依次插入非空参数，String参数两侧会被包裹，参数之间加分隔符
     *
     * @param script 原始字符串
     * @param args   要插入的参数
     * @return 插入参数后的字符串，无法插入时返回原字符串
     */
    public static String insertArguments(String script, Object... args) {
        // A null or blank script, null args, or a script without the marker is returned unchanged.
        if (script != null && !TextUtils.isEmpty(script.trim()) && args != null) {
            int index = script.indexOf(StringDecoder.formatString(""));
            if (index != -1) {
                StringBuffer buffer = new StringBuffer();
                // The insertion point moves one character past where the marker starts; that first
                // character stays in the prefix and the rest of the script is appended after the
                // arguments.
                index++;
                buffer.append(script.substring(0, index));
                int count = 0;
                // Null arguments are skipped and do not count toward separators, so for ("a",
                // null, 2) the output holds a wrapped a, one separator, then 2; non-String values
                // are appended through toString.
                for (Object arg : args) {
                    if (arg != null) {
                        if (arg instanceof String) {
                            arg = StringDecoder.formatString("") + arg
                                    + StringDecoder.formatString("");
                        }
                        if (count == 0) {
                            buffer.append(arg);
                        } else {
                            buffer.append(StringDecoder.formatString(""));
                            buffer.append(arg);
                        }
                        count++;
                    }
                }
                script = buffer.append(script.substring(index, script.length())).toString();
            }
        }
        return script;
    }

    /**
     * 从父view中移除并销毁webView
     *
     * @param webView
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // The view is detached from its parent before destroy, so the layout no longer holds a
        // destroyed view; below this API level the view stays attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        }
        // Child views are cleared before destroy; the WebView must not be used after this call.
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Registry of WebViews set up through this class, held weakly so discarded views can be
     * collected; it is created lazily and touched only inside synchronized (WebBridge.class).
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    /**
     * url是否无需交给外部打开
     *
     * @param url 地址
     */
    private static boolean isInternalUrl(String url) {
        // A null URL counts as internal, so the caller consumes it instead of launching anything;
        // otherwise the result is true when the URL starts with any of four prefixes.
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.formatString(""))) {
            return true;
        } else if (url.startsWith(StringDecoder.formatString(""))) {
            return true;
        } else if (url.startsWith(StringDecoder.formatString(""))) {
            return true;
        }
        return url.startsWith(StringDecoder.formatString(""));
    }

    /**
     * WebView的地址跳转处理
     *
     * @param context 上下文
     * @param url     要跳转的地址
     * @return
     */
    public static boolean handleUrlOverride(Context context, String url) {
        // URLs with either of these two prefixes return false, which lets the WebView load them
        // itself; url must be non-null here.
        if (url.startsWith(StringDecoder.formatString(""))
                || url.startsWith(StringDecoder.formatString(""))) {
            return false;
        }
        // Internal URLs are reported as handled (true) without being loaded or forwarded.
        if (isInternalUrl(url)) {
            return true;
        }
        // Any other URL goes into an Intent whose action string comes from StringDecoder; if
        // starting the activity throws, the exception is swallowed and the navigation is still
        // reported as handled.
        try {
            Intent intent = new Intent(StringDecoder.formatString(""), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 以post请求发送数据给服务器
     *
     * @param webView
     * @param postUrl 请求地址
     * @param data    放入请求体json中的数据
     */
    public static void postJsonToUrl(WebView webView, String postUrl, JSONObject data) {
        //仅仅格式化成可解析的json数据
        JSONObject jsonObject = new JSONObject();
        try {
            // The body wraps the caller's data under a third key, next to two integer fields fixed
            // at 0; if filling it fails, the error is printed and the partly built object is still
            // sent.
            jsonObject.put(StringDecoder.formatString(""), 0);
            jsonObject.put(StringDecoder.formatString(""), 0);
            jsonObject.put(StringDecoder.formatString(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes without a charset encodes the body in the platform default encoding.
        byte[] postData = jsonObject.toString().getBytes();
        webView.postUrl(postUrl, postData);
        //埋点
        SensorsDataAutoTrackHelper.postUrl2(webView, postUrl, postData);
    }

    /**
     * <p>触发事件</p>
     *
     * @param event 类型
     * @param data  参数
     */
    public static void postEvent(int event, String data) {
        // Events with null data are dropped; the event code itself is not checked.
        if (data == null) {
            return;
        }
        SimpleEvent webVieswMsgEvent = new SimpleEvent(event, data);
        EventBus.getDefault()
                .post(webVieswMsgEvent);
    }

    /**
     * <p>初始化webview</p>
     *
     * @param context   上下文
     * @param webView   页面承载体
     * @param debuggingEnabled 为true时开启WebView调试
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean debuggingEnabled) {
        if (webView == null || context == null) {
            return;
        }
        // With the application context, getDir below resolves against the application rather than
        // a possibly short-lived Activity.
        context = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This flag is process-wide, so the last debuggingEnabled value passed applies to
            // every WebView, not only this one.
            WebView.setWebContentsDebuggingEnabled(debuggingEnabled);//调试界面
        }

        // A plain WebChromeClient replaces any client set earlier on this view.
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        WebSettings webSettings = webView.getSettings();
        // Without settings the method stops here, so the view is neither registered nor stripped
        // of interfaces.
        if (webSettings == null) {
            return;
        }
        // 支持JS交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 支持APPCache
        webSettings.setAppCacheEnabled(true);
        // 支持DOM Storage
        webSettings.setDomStorageEnabled(true);
        // 设置webview中是否按照宽适屏方式显示
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // 启用内置缩放
        webSettings.setBuiltInZoomControls(true);
        // 不显示缩放控件
        webSettings.setDisplayZoomControls(false);
        // 是否允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 使用默认缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        // webview的简单数据库
        webSettings.setDatabaseEnabled(true);
        // Mode 0 is Context.MODE_PRIVATE, so the database directory is private to the app.
        File databaseFolder = context.getDir(StringDecoder.formatString(""),
                0);
        webSettings.setDatabasePath(databaseFolder.getPath());
        webSettings.setGeolocationEnabled(true);
        // A fixed text zoom of 100 percent keeps page text from following the system font-size
        // setting.
        webSettings.setTextZoom(100);

        // File access stays enabled, but scripts loaded from file URLs may not read other files or
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //记录该WebView
        WebBridge.registerWebView(webView);
        //不允许混合内容加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0
            // Mixed content is blocked from API 21, where this setting exists; earlier levels keep
            // their default behaviour.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //删除js接口
        removeJavascriptInterfaces(webView);
    }

    /**
     * <p>移除注册的JavascriptInterface</p>
     *
     * @param webView 页面承载体
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        // Interfaces are removed only below API 17; from that level on, this method does nothing.
        // Each of the three names from StringDecoder is removed in turn.
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.formatString(""));
            webView.removeJavascriptInterface(StringDecoder.formatString(""));
            webView.removeJavascriptInterface(StringDecoder.formatString(""));
        }
    }
}
