/*
 * Hosts a pull-to-refresh WebView inside a RelativeLayout and switches between loading, error and
 * content views around each page load while sending load timings to statistics. After inflation it
 * registers with EventBus, finds its child views by id and installs a chrome client and a view
 * client. reloadPage resets the per-load flags, arms a 30-second timeout and loads firstUrl,
 * either through WebViewUtils.postJsonToUrl or with extra headers. The timeout runnable and the
 * chrome client's progress-100 branch decide which view ends up visible, and they share loadError,
 * skipNextComplete and progressDone. Bus events and host calls run JavaScript in the page, and
 * destroyView releases the views, listeners, pending handler callbacks and the bus registration.
 */
package com.xm.wifi.web.component;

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
import android.webkit.DownloadListener;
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
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.web.SceneSdkBaseWebInterface;
import com.xm.ark.adcore.web.WebLoadListener;
import com.xm.ark.adcore.web.FileChooserChromeClient;
import com.xm.ark.adcore.web.WebViewUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.wifi.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.DeviceInfoUtils;
import unnamed.KeyValuePair;
import unnamed.ProgressListener;
import unnamed.RefreshableLayout;
import unnamed.SimpleEvent;
import unnamed.UserIdChangeEvent;
import unnamed.WebMessageEvent;

/**
 * Base WebView component for SceneSdk.
 * Supports JS Bridge, pull-to-refresh, loading state, error handling,
 * file chooser, and EventBus integration.
 */
public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer, FileChooserChromeClient.FileChooserCallback {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Read only in initWebView, which runs during onFinishInflate, so changing it after inflation
     * does not reach WebViewUtils.setupWebView.
     */
    protected boolean jsBridgeEnabled = AdCoreManager.isDebug();
    private ObservableWebView.ScrollChangedCallback scrollChangedCallback;
    private SceneAdPath adPath = null;
    ViewGroup nativeAdGroup;
    private ViewGroup bannerContainer;
    private WebLoadListener cusWebLoadListener;
    protected ObservableWebView webView;
    protected SceneSdkBaseWebInterface webInterface;
    protected CommonPageLoading loadingPage;
    protected CommonErrorView errorView;
    protected CommonPullToRefreshWebView pullToRefreshView;

    private RefreshCompleteListener refreshCompleteListener;
    private FileChooserChromeClient.FileChooserCallback fileChooserCallback;

    protected String firstUrl;
    private long loadStartTime;
    private String extraData;

    /**
     * reloadPage schedules timeoutRunnable with this delay. The progress-100 branch cancels it, so
     * the error view appears only if a load has not reached 100 within 30 s.
     */
    protected final long timeoutMillis = 30000; // timeout time 30 secs
    protected Handler handler;
    protected Runnable timeoutRunnable;

    /**
     * Set by main-frame errors, by the timeout and by progress updates while offline. The
     * progress-100 branch reads it to choose the error view and then clears it.
     */
    protected boolean loadError = false;
    /**
     * Set only by the timeout. The next progress-100 call then stops the refresh indicator and
     * returns before any view is switched, so a late finish cannot hide the error view.
     */
    protected boolean skipNextComplete = false;
    /**
     * True only after a progress-100 call with no error. It is cleared by reloadPage, by in-page
     * navigation and by onPageStarted.
     */
    protected boolean pageLoaded = false;
    /**
     * When true, reloadPage adds the device JSON and AdCoreManager.buildRequestHeader() to both
     * the POST body and the header map.
     */
    protected boolean sendDeviceInfo = true;
    /**
     * Starts true, so loads go through WebViewUtils.postJsonToUrl. loadUrlWithSource sets it to
     * false, and nothing shown sets it back.
     */
    private boolean useBridgeLoad = true;
    /**
     * Makes the progress-100 branch run once per load. reloadPage, shouldOverrideUrlLoading and
     * onPageStarted reset it.
     */
    private boolean progressDone = false;

    private boolean backPressEnabled;
    protected boolean resumeOnResume = true;
    protected boolean reloadWhenLogin;

    private PageLoadListener pageLoadListener;
    /**
     * 防止重复发送统计
     */
    private boolean statsReported = false;
    /**
     * Makes reportLoadResult send one result event per load. It is reset together with
     * statsReported.
     */
    private boolean errorStatsReported = false;

    /**
     * Written by onWebNotifyEvent. While it is false, onWebMessageEvent ignores every message.
     */
    private boolean uniqueFlagMatched =true;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected JSONObject getPostData() {
        return null;
    }

    @Override
    protected void onFinishInflate() {
        // Registration comes first, so bus events can arrive right after inflation. initViews must
        // run before initHelpers because the web view and its clients are built from the inflated
        // children; the handler and the timeout task that reloadPage relies on are created after
        // that.
        super.onFinishInflate();
        EventBusUtil.register(this);
        initViews();
        initHelpers();
    }

    private void initHelpers() {
        initHandler();
        initTimeoutTask();
    }

    private void initHandler() {
        // Bound to the main looper, so timeoutRunnable always touches views on the UI thread,
        // whichever thread called reloadPage.
        handler = new Handler(Looper.getMainLooper());
    }

    public void reloadIfEnabled() {
        // Runs a fixed script only while resumeOnResume is on; enableOnResumeOnPause turns it on
        // or off.
        if (this.resumeOnResume) {
            WebViewUtils.runJavascript(webView, StringDecoder.decode(""));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent event) {
        // After a notify event whose flag differed from this view's interface flag, messages are
        // dropped until a matching or flagless notify event arrives.
        if (!uniqueFlagMatched) {
            return;
        }
        if (event != null && webView != null && event.getWhat() == 0) {
            KeyValuePair keyValuePair = event.getData();
            String logMessage = StringDecoder.decode("") + keyValuePair.getValue();
            // The event's key and value are formatted into a fixed script template and run in the
            // page.
            WebViewUtils.runJavascript(webView, WebViewUtils.formatString(StringDecoder.decode(""), keyValuePair.getKey(), keyValuePair.getValue()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(SimpleEvent event) {
        // A what-0 notify event carrying a flag leaves only the instance whose interface flag
        // equals that flag matched. For example, data "A" keeps an instance flagged "A" matched
        // and marks an instance flagged "B" unmatched. A null flag, or no interface, marks the
        // instance matched.
        if (event != null && webView != null && event.getWhat() == 0) {
            String webViewUniqueFlag = "";
            if (webInterface != null && event.getData() != null) {
                webViewUniqueFlag = webInterface.getUniqueFlag();

                uniqueFlagMatched = webViewUniqueFlag.equals(event.getData());
            }else {
                uniqueFlagMatched =true;
            }

            String logMessage = StringDecoder.decode("") + webViewUniqueFlag + StringDecoder.decode("") + uniqueFlagMatched;
        }
    }

    public void onPageShown() {
        if (null != webInterface) {
            // Broadcasts this view's own flag with code 0, then runs the resume script if that is
            // enabled.
            WebViewUtils.postEvent(0, webInterface.getUniqueFlag());
        }

        if (this.resumeOnResume) {
            WebViewUtils.runJavascript(webView, StringDecoder.decode(""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event != null && webView != null) {
            // Code 1 reloads the whole page, but only when enableReloadWhenLogin(true) was called.
            if (event.getWhat() == 1 && reloadWhenLogin) {
                reloadPage();
            }
        }
    }

    public void refreshPage() {
        if (webView != null) {
            // After a failed load the whole request is rebuilt through reloadPage. Otherwise only
            // a script runs and the current document stays loaded.
            if (loadError) {
                reloadPage();
            } else {
                WebViewUtils.runJavascript(webView, StringDecoder.decode(""));
            }
        }
    }

    protected void reloadPage() {
        // These resets and the start time happen before the null check, so they apply even when
        // there is no web view yet.
        statsReported = false;
        errorStatsReported = false;
        progressDone = false;
        loadStartTime = System.currentTimeMillis();
        if (webView != null && webInterface != null) {
            pageLoaded = false;
            loadError = false;
            // Shows the loader alone. onRefreshComplete also stops the pull indicator and notifies
            // the refresh proxy listener.
            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            hideWebView();
            if (handler != null && timeoutRunnable != null) {
                // Removing before posting leaves only one pending timeout, counted from the latest
                // reload. Repeated reloads therefore never stack timeouts.
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, timeoutMillis);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                HashMap<String, String> extraHeaders = new HashMap<>();
                // The ad path object goes both into the POST JSON and, as a string, into the
                // header map under fixed decoded keys.
                if (adPath != null) {
                    JSONObject adPathObj = new JSONObject();
                    adPathObj.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                    adPathObj.put(StringDecoder.decode(""), adPath.getActivitySource());
                    jsonObject.put(StringDecoder.decode(""), adPathObj);
                    extraHeaders.put(StringDecoder.decode(""), adPathObj.toString());
                }
                if (this.sendDeviceInfo) {
                    JSONObject j = DeviceInfoUtils.buildDeviceJson(getContext());
                    jsonObject.put(StringDecoder.decode(""), j);
                    extraHeaders.put(StringDecoder.decode(""), j.toString());

                    jsonObject.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader());
                    extraHeaders.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader().toString());
                }

                if (extraData != null && !TextUtils.isEmpty(extraData)) {
                    JSONObject extraDataJson = new JSONObject(extraData);
                    Iterator<String> iterator = extraDataJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        jsonObject.put(key, extraDataJson.get(key));
                    }
                }

                if (useBridgeLoad) {
                    // With the bridge load the JSON body is handed over as is; extraHeaders is
                    // built but not used on this path.
                    WebViewUtils.postJsonToUrl(webView, firstUrl, jsonObject);
                } else {
                    String postBody = jsonObject.toString();
                    // If the JSON serializes to an empty string or equals a fixed decoded string,
                    // a plain load without headers is used instead.
                    if (TextUtils.isEmpty(postBody) || postBody.equals(StringDecoder.decode(""))) {
                        webView.loadUrl(firstUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl);
                    } else {
                        webView.loadUrl(firstUrl, extraHeaders);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl, extraHeaders);
                    }
                }

            } catch (Exception e) {
            }
        }
        // This visit event is sent whenever firstUrl is set, even if the web view was null and
        // nothing was loaded.
        if (firstUrl != null) {
            Map infoMap = new HashMap();
            infoMap.put(StringDecoder.decode(""), firstUrl);
            StatisticsManager.getInstance(this.getContext()).sendEventMap(StringDecoder.decode(""), infoMap);
        }
    }

    protected void initTimeoutTask() {
        // Fires 30 s after reloadPage unless progress 100 cancels it first. For example: timeout
        // at 30 s shows the error view; progress 100 at 35 s only clears skipNextComplete and
        // returns. loadError is still true, so a further 100 would show the error view again.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                skipNextComplete = true;
                loadError = true;
                if (pullToRefreshView != null) {
                    pullToRefreshView.敢疩疮燖椧囎犔柳違恈鶤();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    public void addJsInterface(Object object) {
        // Calls the web view's one-argument overload. If it is called before inflation, webView is
        // null and the call throws a NullPointerException.
        webView.addJavascriptInterface(object);
    }

    public void resetWebInterface() {
        // A null container makes setupWebInterface use this view itself as the interface's
        // container.
        setupWebInterface(null);
    }

    /**
     * After this runs, webView and the other child views are null, so guarded methods such as
     * refreshPage and onWebMessageEvent do nothing. Clearing the handler also drops any pending
     * timeout, so it can never fire on released views.
     */
    public void destroyView() {
        if (pullToRefreshView != null) {
            pullToRefreshView.敢疩疮燖椧囎犔柳違恈鶤();
            pullToRefreshView.clearAnimation();
            pullToRefreshView = null;
        }

        if (webView != null) {
            WebViewUtils.destroyWebView(webView);
            webView = null;
        }

        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }

        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }

        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }


        if (cusWebLoadListener != null) {
            cusWebLoadListener = null;
        }

        setLoadListener(null);
        setFileChooserCallBack(null);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (timeoutRunnable != null) {
            timeoutRunnable = null;
        }

        EventBusUtil.unregister(this);
    }

    /**
     * 点击错误页面的刷新
     */
    @SensorsDataInstrumented
    private void onErrorRetryClick(View v) {
        // Wired to the error view's refresh button in initViews, so a retry rebuilds the full
        // request and restarts the timeout.
        reloadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(loadingPage);
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingPage);
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    public interface RefreshCompleteListener {
        void onComplete();
    }

    public interface PageLoadListener {
        void onLoaded();
    }

    public void setLoadListener(PageLoadListener loadListener) {
        this.pageLoadListener = loadListener;
    }

    @Override
    public void onRefreshComplete() {
        if (pullToRefreshView != null) {
            pullToRefreshView.敢疩疮燖椧囎犔柳違恈鶤();
        }
        if (refreshCompleteListener != null) {
            refreshCompleteListener.onComplete();
        }
    }

    public void setOnRefreshProxyListener(RefreshCompleteListener listener) {
        this.refreshCompleteListener = listener;
    }

    public boolean handleBackPressed() {
        // A true result means the page received the back action through the script, and the caller
        // gets that same flag back.
        if (backPressEnabled) {
            WebViewUtils.runJavascript(webView, StringDecoder.decode(""));
        }
        return backPressEnabled;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        backPressEnabled = enable;
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (pullToRefreshView != null) {
            pullToRefreshView.婜汝啻趥(enable);
        }
    }

    /**
     * 自动初始化view
     */
    protected void initViews() {
        // The layout must contain these ids. If no_data_view or share_order_webView is missing,
        // the next line's call throws on a null reference.
        errorView = findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(v -> {
            this.onErrorRetryClick(v);
        });
        loadingPage = findViewById(R.id.page_loading);
        pullToRefreshView = findViewById(R.id.share_order_webView);
        pullToRefreshView.裖頁栾羍忒簲颛矕熾(false);
        // Pull-to-refresh starts disabled; hosts opt in through enablePullToRefresh.
        enablePullToRefresh(false);
        bannerContainer = (ViewGroup) findViewById(R.id.fl_ad_container);
        initWebView();
    }

    public void setOnScrollChangedCallback(ObservableWebView.ScrollChangedCallback callback) {
        // The callback is stored so initWebView can apply it later, and it is also applied right
        // away when the web view already exists.
        scrollChangedCallback = callback;
        if (webView != null) {
            webView.setOnScrollChangedCallback(callback);
        }
    }

    protected void initWebView() {
        // The web view is the pull view's refreshable child, so destroying one means the other
        // must be cleared too, as destroyView does.
        webView = (ObservableWebView) pullToRefreshView.getRefreshableView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebViewUtils.setupWebView(getContext(), webView, jsBridgeEnabled);

        FileChooserChromeClient wc = new FileChooserChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onReceivedTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 runs this branch once per load. pageLoadListener and
                // onRefreshComplete fire before the timeout check, so they fire even after an
                // error.
                if (!progressDone && newProgress >= 100) {
                    if (pageLoadListener != null) {
                        pageLoadListener.onLoaded();
                    }
                    onRefreshComplete();
                    if (skipNextComplete) {
                        skipNextComplete = false;
                        return;
                    }
                    progressDone = true;

                    // On success the content and pull views are shown. On failure the error view
                    // is shown and loadError is cleared, so the next load starts without a stale
                    // error.
                    if (!loadError) {
                        pageLoaded = true;
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showRefreshView();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hidePullRefresh();
                        loadError = false;
                    }
                    if (handler != null && timeoutRunnable != null) {
                        // Cancels the timeout once a load settles, whatever the outcome.
                        handler.removeCallbacks(timeoutRunnable);
                    }
                    if (cusWebLoadListener != null) {
                        cusWebLoadListener.onComplete();
                    }

                    // One timing event per load, holding the elapsed ms since loadStartTime and
                    // the current URL.
                    if (!statsReported) {
                        Map infoMap = new HashMap();
                        infoMap.put(StringDecoder.decode(""), System.currentTimeMillis() - loadStartTime);
                        infoMap.put(StringDecoder.decode(""), view.getUrl());
                        StatisticsManager.getInstance(SceneSdkWebView.this.getContext()).sendEventMap(StringDecoder.decode(""), infoMap);
                        statsReported = true;
                    }

                } else if (!Machine.isNetworkOK(getContext())) {
                    loadError = true;
                }

                // Every progress value is forwarded except a 100 that was swallowed by the timeout
                // skip, which returned above.
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onProgressChanged(newProgress);
                }
            }
        };

        webView.setWebChromeClient(wc);

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures mark the load as failed. A failing subresource still
                // reaches reportLoadResult, and because that method reports once per load, its
                // false result is recorded instead of onPageFinished's true.
                if (request.isForMainFrame()) {
                    loadError = true;
                    StringDecoder.decode("");
                }
                reportLoadResult(view, false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On M and later the flag is handled by the newer callback, so this older overload
                // sets it only on earlier platforms.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    loadError = true;
                    StringDecoder.decode("");
                }
                reportLoadResult(view, false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs that WebViewUtils.handleUrlOverride consumes never load here. Every other
                // URL is loaded by this client with a header holding the current page URL, and
                // true is returned.
                if (WebViewUtils.handleUrlOverride(getContext(), url)) {
                    return true;
                }
                pageLoaded = false;
                loadError = false;

                Map<String, String> headerMap = new HashMap<>();
                headerMap.put(StringDecoder.decode(""), view.getUrl());
                view.loadUrl(url, headerMap);
                SensorsDataAutoTrackHelper.loadUrl2(view, url, headerMap);
                // The report flags and timing are reset as in reloadPage, but neither the loader
                // nor the timeout is started for in-page navigation.
                statsReported = false;
                errorStatsReported = false;
                progressDone = false;
                loadStartTime = System.currentTimeMillis();
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onUrlLoading(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears the outcome flags at each page start, so an error flagged before the page
                // starts does not carry into that page's progress-100 branch.
                loadError = false;
                pageLoaded = false;
                progressDone = false;
                StringDecoder.decode("");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reports success only if no error result was already sent for this load.
                reportLoadResult(view, true);
            }
        };

        webView.setWebViewClient(webViewClient);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
        webView.setOnScrollChangedCallback(scrollChangedCallback);
        // A pull gesture leads to refreshPage: a full reload after an error, otherwise only a
        // script.
        pullToRefreshView.轺漝垑秐腹濲禚井匔糳(new ProgressListener() {
            @Override
            public void onRefresh(@NonNull RefreshableLayout refreshLayout) {
                if (webView != null) {
                    refreshPage();
                }
            }
        });
    }

    protected void hidePullRefresh() {
        ViewUtils.hide(pullToRefreshView);
    }

    protected void showRefreshView() {
        ViewUtils.show(pullToRefreshView);
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    /**
     * 上报加载结果
     */
    private void reportLoadResult(WebView view, boolean result) {
        // The first call per load wins: true comes from onPageFinished, false from either error
        // callback. Later calls do nothing until the flag is reset.
        if (!errorStatsReported) {
            errorStatsReported = true;
            Map infoMap = new HashMap();
            infoMap.put(StringDecoder.decode(""), System.currentTimeMillis() - loadStartTime);
            infoMap.put(StringDecoder.decode(""), view.getUrl());
            infoMap.put(StringDecoder.decode(""), result);
            StatisticsManager.getInstance(SceneSdkWebView.this.getContext()).sendEventMap(StringDecoder.decode(""), infoMap);
        }
    }

    @Override
    public void close() {
        Activity activity = getActivity();

        // Finishes only when the context is itself an Activity. A wrapped context makes
        // getActivity return null, and close does nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();

        if (context instanceof Activity) {
            return (Activity) context;
        }

        return null;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        // Looked up on first use and cached. If the id is absent, the field stays null and the
        // lookup is repeated on each call.
        if (nativeAdGroup == null) {
            nativeAdGroup = (ViewGroup) findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean adModuleExcitationEntity) {
    }

    @Override
    public void showRewardView(AdModuleExcitationBean adModuleExcitationEntity) {
    }

    @Override
    public void updateTipStatus(int withdrawStatus) {
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        resumeOnResume = enable;
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLogin = enable;
    }

    @Override
    public void setActionButtons(String btnJson) {

    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public void reload() {
        reloadPage();
    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshView != null) {
            pullToRefreshView.朸檜啡户坡讘亶蠤沿榬鋝翿();
        }
    }

    public void setFileChooserCallBack(FileChooserChromeClient.FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        // File requests are passed to the callback set by setFileChooserCallBack. Without one, the
        // request is not answered here.
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooser(valueCallback, acceptType);
        }
    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> valueCallback) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooser(valueCallback);
        }
    }

    public void loadUrlWithSource(String url, boolean sendDeviceInfo) {
        // Switches this instance to header-based loading for this and every later reload.
        useBridgeLoad = false;
        this.firstUrl = url;
        this.sendDeviceInfo = sendDeviceInfo;
        reloadPage();
    }

    public void setCusWebLoadListener(WebLoadListener cusWebLoadListener) {
        this.cusWebLoadListener = cusWebLoadListener;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public void setupWebInterface(IBaseWebViewContainer container) {
        // Does nothing before initWebView. Each call builds a new interface and installs it on the
        // web view, so getUniqueFlag afterwards reflects the newest interface.
        if (webView == null) {
            return;
        }
        if (container == null) {
            webInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
        } else {
            webInterface = new SceneSdkBaseWebInterface(getContext(), webView, container);
        }
        webView.setJavascriptInterface(webInterface);
    }
}
