/*
 * Hosts a WebView inside a pull-to-refresh layout with loading and error overlays. Pages load
 * either through WebBridge's JSON post or through a plain loadUrl with extra headers, built from
 * the ad path, the common request parameters and extraParams. Inflation registers the view on the
 * event bus, finds the child views, configures the WebView and prepares a main-thread timeout
 * task. loadPage arms a 30-second timeout, and the chrome client's progress callback at 100 picks
 * the page or the error view and cancels that timeout, while the WebViewClient records failures in
 * loadFailed. Event-bus handlers forward messages to page JavaScript and reload after login, and
 * release undoes all of it, including the event-bus registration.
 */
package com.xm.ark.adcore.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.KeyValuePair;
import unnamed.PullRefreshListener;
import unnamed.RefreshableLayout;
import unnamed.SimpleEvent;
import unnamed.UserIdChangeEvent;
import unnamed.WebMessageEvent;

/**
 * WebView统一封装处理
 */

public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer, FileChooserChromeClient.FileChooserCallback {


    /**
     * 30000 ms, so timeoutRunnable shows the error view 30 seconds after loadPage unless progress
     * reaches 100 first.
     */
    protected final long loadTimeoutMillis = 30000L;
    protected final String logTag = getClass().getSimpleName();
    protected String firstUrl;
    /**
     * Defaults to the debug flag and is handed to WebBridge.setupWebView when the WebView is
     * configured.
     */
    protected boolean pheadEnabled = AdCoreManager.isDebug();
    protected SceneSdkBaseWebInterface jsInterface;

    protected CommonPullToRefreshWebView pullToRefreshView;
    protected ObservableWebView webView;
    protected CommonErrorView errorView;

    /**
     * Set by the error callbacks, by an offline check during progress and by the timeout; read
     * when progress reaches 100 and by retryLoad.
     */
    protected boolean loadFailed = false;//页面是否失败
    /**
     * Read by handleUserIdChangeEvent to decide whether a login event reloads the page.
     */
    protected boolean reloadWhenLogin;

    /**
     * Raised by the timeout so that a later 100% progress for the same load is ignored once
     * instead of replacing the error view.
     */
    protected boolean timeoutTriggered = false;
    protected Handler handler;
    protected Runnable timeoutRunnable;
    /**
     * Becomes true only on a successful completion; each new load or navigation clears it.
     */
    protected boolean loadFinished = false;
    protected CommonPageLoading pageLoading;
    /**
     * When true, the common parameters and request header are added both to the posted JSON and to
     * the HTTP headers; loadUrl overwrites it.
     */
    protected boolean includeCommonParams = true;
    private ViewGroup bannerContainer;
    ViewGroup nativeAdGroup;
    /**
     * True means pages are posted via WebBridge.postJsonToUrl; loadUrl switches it to false and
     * nothing shown sets it back.
     */
    private boolean useBridgeLoad = true;
    private ObservableWebView.ScrollChangedCallback scrollChangedListener;

    private WebLoadListener webLoadListener;
    private LoadListener loadListener;
    private long lastLoadTime;
    /**
     * Guards the completion branch in onProgressChanged so it runs once per load; every load start
     * clears it.
     */
    private boolean pageLoaded = false;
    public String getFirstUrl() {
        return firstUrl;
    }

    public interface LoadListener {
        void onLoaded();
    }

    public interface CompleteListener {
        void onComplete();
    }

    protected boolean resumeEnabled = true;
    private boolean backPressEnabled;
    private CompleteListener refreshProxyListener;
    private FileChooserChromeClient.FileChooserCallback fileChooserCallback;

    private boolean historyPending = false;
    /**
     * Parsed as a JSON object on every load, and its keys are copied into the parameters,
     * overwriting entries with the same name.
     */
    private String extraParams;
    private boolean urlOverridden = false;
    /**
     * When non-null, each load adds an object with the activity entrance and source; setAdPath
     * changes it for the next load only.
     */
    private SceneAdPath adPath = null;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Initialization happens only here, so a view built from code without inflating this layout
     * keeps webView and handler null and loadPage does nothing.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EventBusUtil.register(this);
        initViews();
        initTimeoutTask();
    }

    private void initTimeoutTask() {
        initHandler();
        createTimeoutTask();
    }
    /**
     * Written by onWebNotifyEvent; while false, onWebMessageEvent drops every message for this
     * view.
     */
    private boolean flagMatched = true;

    /**
     * 创建加载超时任务
     */
    protected void createTimeoutTask() {
        // Built once and reused: removeCallbacks in loadPage and in the progress handler match
        // this same instance.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timeoutTriggered = true;
                loadFailed = true;
                if(pullToRefreshView != null){
                    pullToRefreshView.finishRefresh();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    private void initHandler() {
        // Bound to the main looper because the timeout task changes view visibility.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * pullToRefreshView must be found before initWebView, since the WebView is taken from it as
     * its refreshable view.
     */
    protected void initViews() {
        errorView = findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(view -> onRetryClick(view));
        pageLoading = findViewById(R.id.page_loading);
        pullToRefreshView = findViewById(R.id.share_order_webView);
        pullToRefreshView.setLoadMoreEnabled(false);
        enablePullToRefresh(false);
        bannerContainer = findViewById(R.id.fl_ad_container);
        initWebView();
    }

    /**
     * Resets the per-load state and then loads firstUrl. Nothing loads until setJsInterface has
     * created jsInterface, although the history and timing fields are reset either way.
     */
    protected void loadPage() {
        historyPending = false;
        urlOverridden = false;
        pageLoaded = false;
        lastLoadTime = System.currentTimeMillis();
        if (webView != null && jsInterface != null) {
            loadFinished = false;
            loadFailed = false;
            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            hideWebView();
            if (handler != null) {
                if (timeoutRunnable != null) {
                    // Removing before posting keeps at most one pending timeout, so each reload
                    // restarts the 30-second window.
                    handler.removeCallbacks(timeoutRunnable);
                    handler.postDelayed(timeoutRunnable, loadTimeoutMillis);
                }
            }
            try {
                HashMap<String, String> additionalHttpHeaders = new HashMap<>();
                JSONObject allParamsObject = new JSONObject();

                // The ad path goes in twice: as a nested object in the JSON body and as a
                // serialized string in the headers.
                if (adPath != null) {
                    JSONObject adPathObject = new JSONObject();
                    adPathObject.put(StringDecoder.formatString(""), adPath.getActivityEntrance());
                    adPathObject.put(StringDecoder.formatString(""), adPath.getActivitySource());

                    allParamsObject.put(StringDecoder.formatString(""), adPathObject);
                    additionalHttpHeaders.put(StringDecoder.formatString(""), adPathObject.toString());
                }

                if (includeCommonParams) {
                    JSONObject headJsonObject = NetSeverUtils.getPheadJson(getContext());
                    allParamsObject.put(StringDecoder.formatString(""), headJsonObject);
                    additionalHttpHeaders.put(StringDecoder.formatString(""), headJsonObject.toString());

                    JSONObject headerJsonObject = AdCoreManager.buildRequestHeader();
                    allParamsObject.put(StringDecoder.formatString(""), headerJsonObject);
                    // buildRequestHeader is called twice, once for the JSON object and once again
                    // for the header string.
                    additionalHttpHeaders.put(StringDecoder.formatString(""), AdCoreManager.buildRequestHeader().toString());
                }
                // The extra keys are merged last, so they override ad-path or common entries that
                // share a name.
                if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                    JSONObject extendJsonObject = new JSONObject(extraParams);
                    Iterator extendJsonIterator = extendJsonObject.keys();
                    while (extendJsonIterator.hasNext()) {
                        String key = extendJsonIterator.next().toString();
                        allParamsObject.put(key, extendJsonObject.get(key));
                    }
                }
                if (useBridgeLoad) {
                    WebBridge.postJsonToUrl(webView, firstUrl, allParamsObject);
                } else {
                    String allParamsString = allParamsObject.toString();
                    // An empty serialization, or one equal to the fixed encoded string, loads the
                    // URL with no extra headers.
                    if (TextUtils.isEmpty(allParamsString) || allParamsString.equals(StringDecoder.formatString(""))) {
                        ObservableWebView targetView = webView;
                        String url = firstUrl;
                        targetView.loadUrl(url);
                        // Each load is mirrored to SensorsDataAutoTrackHelper with the same
                        // arguments.
                        SensorsDataAutoTrackHelper.loadUrl2(targetView, url);
                    } else {
                        ObservableWebView targetView = webView;
                        String url = firstUrl;
                        targetView.loadUrl(url, additionalHttpHeaders);
                        SensorsDataAutoTrackHelper.loadUrl2(targetView, url, additionalHttpHeaders);
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * 加载数据
     *
     * @param url 服务器请求url
     */
    public void loadUrl(String url, boolean includeCommonParams) {
        // The switch to direct loading persists, so later retries and reloads through loadPage
        // also skip the bridge post.
        useBridgeLoad = false;
        firstUrl = url;
        this.includeCommonParams = includeCommonParams;
        loadPage();
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(pageLoading);
    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(pageLoading);
    }

    /**
     * A retry tap repeats the full loadPage on firstUrl and then records the click.
     */
    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        loadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    protected void showRefreshView() {
        ViewUtils.show(pullToRefreshView);
    }

    protected void hideRefreshView() {
        ViewUtils.hide(pullToRefreshView);
    }

    protected JSONObject getPostData() {
        return null;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        reloadWhenLogin = enabled;
    }

    @Override
    public void enableOnBackPressed(boolean enabled) {
        backPressEnabled = enabled;
    }

    @Override
    public void enableOnResumeOnPause(boolean enabled) {
        resumeEnabled = enabled;
    }

    @Override
    public void enablePullToRefresh(boolean enabled) {
        if (pullToRefreshView != null) {
            pullToRefreshView.setEnableRefresh(enabled);
        }
    }

    /**
     * Called by pull-to-refresh. A failed page is reloaded in full, while a page that loaded only
     * gets a JavaScript call through WebBridge and keeps its current document.
     */
    public void retryLoad() {
        if (webView != null) {
            if (loadFailed) {
                loadPage();
            } else {
                WebBridge.runJavascript(webView, StringDecoder.formatString(""));
            }
        }
    }

    @Override
    public void reload() {
        loadPage();
    }

    @Override
    public void close() {
        // Only an Activity context can be finished; any other context, such as a wrapper, makes
        // this a no-op.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshView != null) {
            pullToRefreshView.autoRefresh();
        }
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean moduleBean) {
    }

    @Override
    public void showRewardView(AdModuleExcitationBean moduleBean) {
    }

    @Override
    public void setActionButtons(String buttonTitleParams) {
    }

    @Override
    public void updateTipStatus(int status) {
    }

    /**
     * Passing null makes this view itself the container that the new JavaScript interface calls
     * back into.
     */
    public void resetJsInterface() {
        setJsInterface(null);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        // Looked up lazily on the first call and cached in the field after that.
        if (nativeAdGroup == null) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    public void addJsInterface(Object interfaceObject) {
        webView.addJavascriptInterface(interfaceObject);
    }

    public void setOnRefreshProxyListener(CompleteListener listener) {
        this.refreshProxyListener = listener;
    }

    /**
     * Stored as well as applied, so a callback set before the WebView exists is installed later by
     * initWebView.
     */
    public void setOnScrollChangedCallback(ObservableWebView.ScrollChangedCallback onScrollChangedCallback) {
        this.scrollChangedListener = onScrollChangedCallback;
        if (webView != null) {
            webView.setOnScrollChangedCallback(scrollChangedListener);
        }
    }

    protected void initWebView() {
        // The layout's refreshable view must be an ObservableWebView, or this cast throws.
        webView = (ObservableWebView) pullToRefreshView.getRefreshableView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebBridge.setupWebView(getContext(), webView, pheadEnabled);
        // The chrome client gets this view as its FileChooserCallback, and this view forwards file
        // requests to fileChooserCallback.
        webView.setWebChromeClient(new FileChooserChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webLoadListener != null) {
                    webLoadListener.onReceivedTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The first report of 100% for a load ends the loading state; onRefreshComplete
                // stops the pull animation whether the page succeeded or not.
                if (!pageLoaded && newProgress >= 100) {
                    if (loadListener != null) {
                        loadListener.onLoaded();
                    }
                    onRefreshComplete();
                    // The timeout has already shown the error view, so this completion is skipped
                    // and the flag cleared; pageLoaded stays false, so a later 100% report for the
                    // same load is handled normally.
                    if (timeoutTriggered) {
                        timeoutTriggered = false;
                        return;
                    }
                    pageLoaded = true;
                    if (!loadFailed) {
                        loadFinished = true;
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showRefreshView();
                    } else {
                        // Clearing loadFailed after showing the error means a later retryLoad
                        // takes its JavaScript path rather than calling loadPage.
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hideRefreshView();
                        loadFailed = false;
                    }

                    // Completion is decided, so the pending timeout is cancelled.
                    if (handler != null) {
                        if (timeoutRunnable != null) {
                            handler.removeCallbacks(timeoutRunnable);
                        }
                    }
                    if (webLoadListener != null) {
                        webLoadListener.onComplete();
                    }
                } else {
                    // Any other progress report, either below 100 or after this load was handled,
                    // checks the network, and being offline marks the load as failed for the
                    // coming completion.
                    boolean isConnected = Machine.isNetworkOK(getContext());
                    if (!isConnected) {
                        loadFailed = true;
                    }
                }

                // Every progress value reaches the listener, including the ones that trigger
                // completion.
                if (webLoadListener != null) {
                    webLoadListener.onProgressChanged(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Starting a page clears the failure and completion flags, so an error from the
                // previous page does not carry over to this one.
                super.onPageStarted(view, url, favicon);
                loadFailed = false;
                loadFinished = false;
                pageLoaded = false;
                String logContent = StringDecoder.formatString("");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This legacy callback counts only before Android M; from M on, the request-based
                // overload below handles errors.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    loadFailed = true;
                    String logContent = StringDecoder.formatString("");
                }
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors fail the page, so a broken image or script still lets the
                // page show.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                    String logContent = StringDecoder.formatString("");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that WebBridge handles itself stay out of the WebView; returning true stops
                // the WebView from loading them.
                boolean handled = WebBridge.handleUrlOverride(getContext(), url);
                if (handled) {
                    return true;
                }

                // Every other navigation is reloaded with the same parameters and headers that
                // loadPage builds, so in-page links carry them too; the timeout is not re-armed
                // here.
                loadFinished = false;
                loadFailed = false;
                try {
                    HashMap<String, String> headHashMap = new HashMap<>();
                    JSONObject headJsonObject = new JSONObject();
                    if (adPath != null) {
                        JSONObject adPathJsonObject = new JSONObject();
                        adPathJsonObject.put(StringDecoder.formatString(""), adPath.getActivityEntrance());
                        adPathJsonObject.put(StringDecoder.formatString(""), adPath.getActivitySource());
                        headJsonObject.put(StringDecoder.formatString(""), adPathJsonObject);
                        headHashMap.put(StringDecoder.formatString(""), adPathJsonObject.toString());
                    }
                    if (includeCommonParams) {
                        JSONObject commonHeadJson = NetSeverUtils.getPheadJson(getContext());
                        headJsonObject.put(StringDecoder.formatString(""), commonHeadJson);
                        headHashMap.put(StringDecoder.formatString(""), commonHeadJson.toString());
                        headJsonObject.put(StringDecoder.formatString(""), AdCoreManager.buildRequestHeader());
                        headHashMap.put(StringDecoder.formatString(""), AdCoreManager.buildRequestHeader().toString());
                    }

                    if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                        JSONObject paramsJsonObject = new JSONObject(extraParams);
                        Iterator iterator = paramsJsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            headJsonObject.put(key, paramsJsonObject.get(key));
                        }
                    }
                    if (useBridgeLoad) {
                        WebBridge.postJsonToUrl(view, url, headJsonObject);
                    } else {
                        String allParamsString = headJsonObject.toString();
                        if (TextUtils.isEmpty(allParamsString) || allParamsString.equals(StringDecoder.formatString(""))) {
                            view.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        } else {
                            view.loadUrl(url, headHashMap);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url, headHashMap);
                        }
                    }
                } catch (Exception e) {
                }
                // Returning true tells the WebView that this code has already started the load
                // itself.
                historyPending = false;
                urlOverridden = false;
                pageLoaded = false;
                lastLoadTime = System.currentTimeMillis();
                if (webLoadListener != null) {
                    webLoadListener.onLoadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // ssl认证，网络错误
                handler.cancel();
            }
        });
        webView.setOnScrollChangedCallback(scrollChangedListener);
        // A pull-to-refresh gesture goes through retryLoad, which picks between a reload and a
        // JavaScript call.
        pullToRefreshView.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshableLayout refreshLayout) {
                if (webView != null) {
                    retryLoad();
                }
            }
        });
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        // Without a registered callback, the ValueCallback is never invoked.
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooser(valueCallback, acceptType);
        }
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // Same forwarding as openFileChooser, for the array-based callback.
        if (fileChooserCallback != null) {
            fileChooserCallback.onShowFileChooser(filePathCallback);
        }
    }

    /**
     * Runs on the main thread. For what == 0 it inserts the pair's key and value into a fixed
     * script template and runs it in this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent messageEvent) {
        if (!flagMatched || messageEvent == null || webView == null) {
            return;
        }
        if (messageEvent.getWhat() == 0) {
            KeyValuePair data = messageEvent.getData();
            String log = StringDecoder.formatString("") + data.getValue();
            String jsCommand = WebBridge.insertArguments(
                    StringDecoder.formatString(""), data.getKey(), data.getValue());
            WebBridge.runJavascript(webView, jsCommand);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent userIdChangeEvent) {
        if (userIdChangeEvent == null || webView == null) {
            return;
        }
        // Only what == 1 matters here, and it reloads the page only if reloadWhenLogin is set;
        // other values are ignored.
        if (userIdChangeEvent.getWhat() == 1) {
            if (reloadWhenLogin) {
                loadPage();
            }
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(SimpleEvent simpleEvent) {
        if (simpleEvent == null || webView == null) {
            return;
        }
        // For what == 0 the event data is compared with this view's unique flag, which sets
        // flagMatched. Without an interface or without data the view stays matched.
        if (simpleEvent.getWhat() == 0) {
            String flag = "";
            if (jsInterface != null && simpleEvent.getData() != null) {
                flag = jsInterface.getUniqueFlag();
                flagMatched = flag.equals(simpleEvent.getData());
            } else {
                flagMatched = true;
            }
            String log = StringDecoder.formatString("") + flag + StringDecoder.formatString("") + flagMatched;
        }
    }

    /**
     * 设置H5应供JS使用的JavaScript接口对象实例
     * 有可能是应供web调用的来源对象，也可能没有，要结合情况处理
     *
     * @param webInterface 供JavaScript接口回调的容器，为空时使用当前对象
     */
    public void setJsInterface(IBaseWebViewContainer webInterface) {
        // Works only after inflation has created webView. Each call builds a new interface that
        // replaces the previous one, which is not destroyed here.
        if (webView == null) {
            return;
        }
        if (webInterface == null) {
            jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
            webView.setJavascriptInterface(jsInterface);
        } else {
            jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, webInterface);
            webView.setJavascriptInterface(jsInterface);
        }
    }

    /**
     * When resume handling is on, the page is notified through a JavaScript call.
     */
    public void onResume() {
        if (resumeEnabled) {
            WebBridge.runJavascript(webView, StringDecoder.formatString(""));
        }
    }

    public void onPause() {
        if (jsInterface != null) {
            // Before the pause script runs, this view's unique flag is posted through WebBridge
            // with code 0.
            WebBridge.postEvent(0, jsInterface.getUniqueFlag());
        }
        if (resumeEnabled) {
            WebBridge.runJavascript(webView, StringDecoder.formatString(""));
        }
    }

    /**
     * Returns backPressEnabled, so the caller consumes the back press only when the page is told
     * about it.
     */
    public boolean onBackPressed() {
        if (backPressEnabled) {
            WebBridge.runJavascript(webView, StringDecoder.formatString(""));
        }
        return backPressEnabled;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onRefreshComplete() {
        if (pullToRefreshView != null) {
            pullToRefreshView.finishRefresh();
        }
        if (refreshProxyListener != null) {
            refreshProxyListener.onComplete();
        }
    }

    public void setCusWebLoadListener(WebLoadListener webLoadListener) {
        this.webLoadListener = webLoadListener;
    }

    public void setFileChooserCallBack(FileChooserChromeClient.FileChooserCallback callBack) {
        this.fileChooserCallback = callBack;
    }

    /**
     * Stops the animations, destroys the WebView and interface, and drops the listeners.
     * removeCallbacksAndMessages(null) also cancels a pending timeout. Unregistering from the
     * event bus happens only here.
     */
    public void release() {
        if (pullToRefreshView != null) {
            pullToRefreshView.finishRefresh();
            pullToRefreshView.clearAnimation();
            pullToRefreshView = null;
        }
        if (webView != null) {
            WebBridge.destroyWebView(webView);
            webView = null;
        }
        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }
        if (pageLoading != null) {
            pageLoading.clearAnimation();
            pageLoading = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        if (webLoadListener != null) {
            webLoadListener = null;
        }
        setLoadListener(null);
        setFileChooserCallBack(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeoutRunnable = null;
        EventBusUtil.unregister(this);
    }

    /**
     * Takes effect on the next loadPage or intercepted navigation, not on the current page.
     */
    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }
}
