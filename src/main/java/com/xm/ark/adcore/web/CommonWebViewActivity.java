/*
 * Shows a configurable web page inside an activity. parseIntent reads every option from the
 * launching Intent, initViews builds the action bar, error and loading views and the WebView
 * clients, and reloadPage loads the url with optional public headers or posted JSON. Load state
 * lives in shared flags (loadFinished, canBackToLast, pageLoadError, errorShown). onPageStarted,
 * the progress callback, the error callbacks and a 30-second timeout runnable set and read these
 * flags to choose between showing the page and showing the error view. The activity also serves as
 * the container behind the JavaScript bridges, relays EventBus messages into the page and answers
 * image picks for file inputs.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.IconImageView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.ad.view.SceneGifView;
import com.xm.ark.adcore.ad.view.WebTaskView;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.CountdownTicker;
import com.xm.ark.adcore.utils.common.SoftKeyboardFixer;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.adcore.utils.graphics.UriPathResolver;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.xm.ark.adcore.web.actionbarbutton.view.ActionBarButtonController;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.standard.PermissionRequester;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.PermissionChecker;
import unnamed.HuDongAdManager;
import unnamed.PullRefreshListener;
import unnamed.WebMessageEvent;
import unnamed.JsInterfaceRegistry;
import unnamed.PageCloseCallback;
import unnamed.UserIdChangeEvent;
import unnamed.SimpleEvent;
import unnamed.HdAdCallback;
import unnamed.KeyValuePair;
import unnamed.RefreshableLayout;

/**
 * As a FileChooserCallback it receives the file-input callbacks from the chrome client made in
 * initViews, and answers them in onActivityResult or cancelFileCallbacks.
 */
public class CommonWebViewActivity extends BaseActivity implements IBaseWebViewContainer,
        FileChooserChromeClient.FileChooserCallback {

    /**
     * When true, the action bar stays hidden and the guide bar is shown, both in initViews and
     * again when the page reaches full progress.
     */
    protected boolean showLoadingOnStart;
    /**
     * Defaults to true and is read from the Intent with the same default. When set, reloadPage and
     * shouldOverrideUrlLoading add the device header JSON and the request header to both the
     * headers map and the post params.
     */
    protected boolean addPublicHeaders = true;
    protected boolean jsBridgeMode;
    /**
     * 展示模式
     */
    protected int displayMode;
    protected String title;
    protected String url;
    /**
     * 按钮json
     */
    protected String buttonJson;
    /**
     * Set from the Intent or by the page through enableOnBackPressed. Together with canBackToLast
     * and loadFinished, it sends back presses to JavaScript instead of closing the activity.
     */
    protected boolean enableBackPress;
    /**
     * When true, onPause and onResume each run a JavaScript snippet in the page. No reloadPage
     * call is made for it here.
     */
    protected boolean reloadOnResume;
    protected boolean fullscreen;
    protected boolean showTitle;
    protected String extraHeaders;
    protected boolean useWebBack;
    protected String secondaryUrl;
    protected String postData;
    protected String jsInterfaceClassName;
    private boolean initialized;
    /**
     * Checked by handleUserIdChangeEvent, which reloads the page on a code 1 event only when this
     * is true.
     */
    protected boolean reloadOnLogin;
    private boolean showWebTask;
    private HashMap<String, String> headerMap = new HashMap<>();//头部参数
    private boolean titleFading;
    private boolean adRequested;
    private ObservableWebView webView;
    private CommonPullToRefreshWebView refreshLayout;
    protected CommonActionBar actionBar;
    private IconImageView menuIcon;
    private SceneSdkBaseWebInterface jsInterface;
    private ProgressBar progressBar;
    private CommonErrorView errorView;
    private CommonPageLoading loadingPage;
    private Handler uiHandler;
    /**
     * Set true when the load times out, the main frame fails or the network is down during a load,
     * and set false when a load starts. At full progress, true means the error view is shown
     * instead of the page.
     */
    private boolean loadFinished;
    /**
     * True only after a load reached full progress and the page was revealed. While it is true,
     * back presses go to JavaScript if enableBackPress is on.
     */
    private boolean canBackToLast;
    /**
     * Set by the timeout runnable so that the next full-progress callback is skipped once and the
     * error view stays on screen.
     */
    private boolean errorShown;
    private boolean isInitialized;
    private final int mode = 1;
    private WebTaskView taskView;
    private SceneAdPath adPath;
    /**
     * Taken from JsInterfaceRegistry at the end of onCreate and called after each finish.
     */
    private PageCloseCallback pageCloseListener;
    // file upload callback (single Uri)
    private ValueCallback<Uri> fileUploadCallback;
    // file upload callback (Uri array)
    private ValueCallback<Uri[]> fileUploadCallbackArray;
    /**
     * Read once at construction. It gates the log strings and is also passed to
     * WebBridge.setupWebView.
     */
    private final boolean sdkFlag = AdCoreManager.isDebug();
    private final String className = getClass().getSimpleName();
    private SoftKeyboardFixer commonHelper;
    private View.OnClickListener backClickListener;
    private View.OnClickListener closeClickListener;
    private ImageView backButton; //后退按钮（非顶部导航）
    private ImageView closeButton;//关闭按钮（非顶部导航）
    private TextView outerTitleView;   //标题
    private Runnable hideProgressRunnable;
    private ViewGroup bannerContainer;//广告位入口
    private ViewGroup nativeAdGroup;
    private long loadStartTime;
    /**
     * Milliseconds that reloadPage waits for full progress before timeoutRunnable shows the error
     * view.
     */
    private final long loadTimeout = 30000;
    /**
     * Posted only by reloadPage. It is removed at full progress, on a later reloadPage and in
     * onDestroy.
     */
    private Runnable timeoutRunnable;
    private ActionBarButtonController actionButtonController;
    private View energyTip;
    private View energyCloseTip;
    /**
     * Records that one navigation has happened, so onUrlOverride hides the task view from the
     * second navigation on.
     */
    private boolean taskViewShown;
    /**
     * Acts as a once-per-load guard. It is false when a load starts and true after the first
     * full-progress callback has been handled, so later 100% callbacks skip that block.
     */
    private boolean pageLoadError;
    /**
     * Starts true. onWebNotifyEvent updates it, and onWebMessageEvent forwards messages to the
     * page only while it is true.
     */
    private boolean uniqueFlagMatched = true;
    /**
     * Replaced in parseIntent. When the extra is absent it becomes null, Color.parseColor throws,
     * and applyStatusBarStyle uses its fallback color.
     */
    private String statusBarColor = StringDecoder.decode("");
    private View guideBar;
    private String titleColor = StringDecoder.decode("");
    /**
     * Defaults to true. onCreate passes its negation to StatusBarUtil.setTranslate.
     */
    private boolean statusBarNotTranslate = true;
    private boolean backIconBlack = true;

    /**
     * Gives the action bar and the fade status view the same color, falling back to a fixed color
     * when statusBarColor is null or cannot be parsed, then sizes the fade view to the status bar
     * height. It reads actionBar, so that view must already be found.
     */
    private void applyStatusBarStyle() {
        View fadeStatus = findViewById(R.id.common_webview_fade_status);
        int colorInt;
        try {
            colorInt = Color.parseColor(statusBarColor);
        } catch (Exception ce) {
            colorInt = Color.parseColor(StringDecoder.decode(""));
        }
        actionBar.setBackgroundColor(colorInt);
        fadeStatus.setBackgroundColor(colorInt);

        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), fadeStatus);
    }

    //记录上一次滚动条改变的时间
    private long lastScrollTime = 0;

    //WebView滚动监听

    /**
     * 当滚动条发生改变时
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scroll events closer than 100 ms apart set the task view duration to five times the gap:
        // a 40 ms gap gives 200, while a 150 ms gap changes nothing. This only runs after
        // setupTaskViewListeners has attached it, which happens once taskView is inflated.
        long currentTime = SystemClock.elapsedRealtime();
        long delay = currentTime - lastScrollTime;

        if (delay <= 100) {
            taskView.setDuration(5 * delay);
        }

        lastScrollTime = currentTime;
    }

    @SensorsDataInstrumented
    private void onBackButtonClick(View view) {
        // Same routing as onBackPressed. While a revealed page is loaded without a recorded
        // failure and enableBackPress is on, the page's JavaScript handles back. Otherwise the
        // activity closes, and the click is tracked in both cases.
        if (enableBackPress && webView != null && canBackToLast && !loadFinished) {
            WebBridge.runJavascript(webView, StringDecoder.decode(""));
        } else {
            finish();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showGuideBar() {
        StringDecoder.decode("");
        ViewUtils.show(guideBar);
    }

    /**
     * Builds, but does not post, the runnable that reloadPage arms. When it fires it marks the
     * load failed and sets errorShown, so the first later full-progress callback only clears
     * errorShown and leaves the error view visible.
     */
    private void createTimeoutTask() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (sdkFlag) {
                    StringDecoder.decode("");
                }
                loadFinished = true;
                errorShown = true;
                hideWebView();
                hideLoadingPage();
                hideLoadingDialog();
                showErrorView();
            }
        };
    }

    private void hideWebView() {
        StringDecoder.decode("");
        ViewUtils.hide(webView);
    }

    private void hideActionBar() {
        StringDecoder.decode("");
        ViewUtils.hide(actionBar);
    }

    /**
     * The outer back button walks WebView history and closes the activity only when there is none
     * left. The outer close button always finishes.
     */
    private void initClickListeners() {
        backClickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (webView == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                    // After going back, the close button visibility is recomputed from the
                    // remaining history.
                    updateBackButton();
                } else {
                    finish();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        closeClickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Scrolling feeds onScrollChanged, and a tap on the WebView sets the task view duration to
     * 1000. This must run after taskView exists, since both callbacks use it.
     */
    private void setupTaskViewListeners() {
        webView.setOnScrollChangedCallback((l, t, oldl, oldt) -> onScrollChanged(l, t, oldl, oldt));
        webView.setCustomOncliclListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                taskView.setDuration(1000);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * At full progress the bar is hidden 300 ms later through hideProgressRunnable. Below full
     * progress any pending hide is cancelled and the bar is shown, so a new load that starts
     * within those 300 ms keeps the bar visible.
     */
    private void updateProgress(int newProgress) {
        progressBar.setProgress(newProgress);

        if (newProgress >= 100) {
            if (uiHandler != null && hideProgressRunnable != null) {
                uiHandler.postDelayed(hideProgressRunnable, 300);
            }
        } else {

            if (uiHandler != null && timeoutRunnable != null) {
                uiHandler.removeCallbacks(hideProgressRunnable);
            }
            ViewUtils.show(progressBar);
        }
    }

    private void hideErrorView() {
        StringDecoder.decode("");
        ViewUtils.hide(errorView);
    }

    /**
     * Pull-to-refresh handler. A failed load (loadFinished true) triggers a full reloadPage;
     * otherwise only a JavaScript snippet runs in the current page.
     */
    private void resumeWebView() {
        if (webView != null) {
            if (loadFinished) {
                reloadPage();
            } else {
                WebBridge.runJavascript(webView, StringDecoder.decode(""));
            }
        }
    }

    /**
     * The first navigation only records taskViewShown, and each later one hides the task view.
     * Nothing happens unless showWebTask is on and the task view was inflated.
     */
    private void onUrlOverride(WebView view, String url) {
        if (showWebTask && taskView != null) {
            if (taskViewShown) {
                taskView.hide();
            }
            taskViewShown = true;
        }
    }

    private void showWebView() {
        StringDecoder.decode("");
        ViewUtils.show(webView);
    }

    private void showErrorView() {
        StringDecoder.decode("");
        ViewUtils.show(errorView);
    }

    // hands an empty result to any pending file chooser callback
    private void cancelFileCallbacks() {
        // Exceptions thrown by the callbacks are swallowed, and both fields still hold their
        // callbacks afterwards.
        try {
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
            }
            if (fileUploadCallbackArray != null) {
                fileUploadCallbackArray.onReceiveValue(null);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Registers up to three JavaScript bridges: the built-in SceneSdkBaseWebInterface, an optional
     * class named in the Intent built with its no-argument constructor, and one from
     * JsInterfaceRegistry built with a Context, WebView and container under the registered name. A
     * failure in either optional bridge is caught and leaves the others in place.
     */
    @SuppressLint("JavascriptInterface")
    private void setupJsInterfaces() {

        if (webView == null) {
            return;
        }
        // reloadPage refuses to load while jsInterface is null, so this must run before the first
        // load.
        jsInterface = new SceneSdkBaseWebInterface(this, webView, this);

        webView.setJavascriptInterface(jsInterface);

        if (!TextUtils.isEmpty(jsInterfaceClassName)) {
            try {
                Class<?> clazz = Class.forName(jsInterfaceClassName);
                Object webInterface = clazz.newInstance();
                webView.addJavascriptInterface(webInterface);
            } catch (Exception e) {
                StringDecoder.decode("");
            }
        }

        Pair<String, Class<BaseWebInterface>> thirdPartyInterface = JsInterfaceRegistry.getInstance().getRegisteredInterface();
        // Both the registered name and the class must be present; otherwise the registered bridge
        // is skipped.
        if (thirdPartyInterface != null && thirdPartyInterface.second != null && thirdPartyInterface.first != null) {
            Class<BaseWebInterface> baseWebInterfaceClass = thirdPartyInterface.second;
            try {
                Constructor<BaseWebInterface> declaredConstructor = baseWebInterfaceClass
                        .getDeclaredConstructor(Context.class, WebView.class, IBaseWebViewContainer.class);
                BaseWebInterface baseInterface = declaredConstructor.newInstance(CommonWebViewActivity.this, webView, this);
                webView.addJavascriptInterface(baseInterface, thirdPartyInterface.first);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showActionBar() {
        StringDecoder.decode("");
        ViewUtils.show(actionBar);
    }

    /**
     * Created once in onCreate so that updateProgress posts and cancels the same instance.
     */
    private void initHideProgressRunnable() {
        hideProgressRunnable = new Runnable() {
            @Override
            public void run() {
                ViewUtils.hide(progressBar);
            }
        };
    }

    /**
     * Finds every view and wires up the WebView. It runs once from onCreate after parseIntent, so
     * the title, colors and flags read there are already set.
     */
    @SuppressLint("JavascriptInterface")
    private void initViews() {
        //导航栏
        actionBar = findViewById(R.id.actionbar);
        // applyStatusBarStyle reads actionBar, so the lookup just above must come first.
        applyStatusBarStyle();
        actionBar.setTitle(title);
        int colorInt;
        try {
            colorInt = Color.parseColor(titleColor);
        } catch (Exception ce) {
            colorInt = Color.parseColor(StringDecoder.decode(""));
        }
        actionBar.getTitle().setTextColor(colorInt);
        actionBar.getMenu().setTextColor(colorInt);
        // backIconBlack chooses between the black and the white back icon.
        actionBar.getBackButton().setImageResource(backIconBlack ? R.mipmap.icon_common_back_black : R.mipmap.icon_common_back_white);
        actionBar.setBackButtonOnClickListener(v -> onBackButtonClick(v));
        initClickListeners();
        guideBar = findViewById(R.id.webview_guide_bar);
        outerTitleView = findViewById(R.id.outter_webview_title);
        outerTitleView.setText(title);
        backButton = findViewById(R.id.outter_webview_back_bt);
        backButton.setOnClickListener(backClickListener);
        closeButton = findViewById(R.id.outter_webview_close_bt);
        closeButton.setOnClickListener(closeClickListener);

        menuIcon = findViewById(R.id.menu_img);
        menuIcon.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A non-empty title forces showTitle on, whatever the Intent extra said.
        if (!TextUtils.isEmpty(title)) {
            showTitle = true;
        }

        // Fullscreen hides the action bar, the guide bar and the fade status view. Otherwise the
        // action bar shows only with a title and no loading guide, and the guide bar shows exactly
        // when showLoadingOnStart is set. The progress callback reapplies these rules when the
        // page is ready.
        if (fullscreen) {
            hideActionBar();
            hideGuideBar();
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        } else {
            if (showTitle && !showLoadingOnStart) {
                showActionBar();

            } else {
                hideActionBar();
            }
            if (showLoadingOnStart) {
                showGuideBar();
            } else {
                hideGuideBar();
            }
        }

        errorView = findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {// 点击事件处理
                reloadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingPage = findViewById(R.id.page_loading);

        refreshLayout = findViewById(R.id.webView);
        // Pull-to-refresh starts off. The page can turn it on through enablePullToRefresh.
        enablePullToRefresh(false);
        refreshLayout.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshableLayout refreshLayout) {
                resumeWebView();
            }
        });

        // The WebView is the refreshable child of the pull-to-refresh layout, which is why the
        // layout carries the webView id.
        webView = (ObservableWebView) refreshLayout.getRefreshableView();

        if (displayMode == 1) {
            refreshLayout.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);


        // Bridges are attached before WebBridge configures the WebView and before any page loads.
        setupJsInterfaces();
        WebBridge.setupWebView(getApplicationContext(), webView, sdkFlag);

        FileChooserChromeClient chromeClient = new FileChooserChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // update progress bar
                if (sdkFlag) {
                    String progressLog = StringDecoder.decode("") + newProgress;
                }

                updateProgress(newProgress);

                // Only the first full-progress callback of a load enters this block, because
                // pageLoadError is set below and later 100% callbacks skip it.
                if (!pageLoadError && newProgress >= 100) {
                    if (errorShown) {
                        errorShown = false;
                        return;
                    }

                    pageLoadError = true;

                    // With no recorded failure, the page is revealed, the bar visibility rules are
                    // reapplied and back presses may go to JavaScript.
                    if (!loadFinished) {
                        canBackToLast = true;
                        hideLoadingPage();
                        hideErrorView();
                        if (fullscreen) {
                            hideActionBar();
                            hideGuideBar();
                            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
                        } else {
                            if (showTitle && !showLoadingOnStart) {
                                showActionBar();
                            } else {
                                hideActionBar();
                            }
                            if (showLoadingOnStart) {
                                showGuideBar();
                            } else {
                                hideGuideBar();
                            }
                        }
                        showWebView();
                        updateBackButton();
                    } else {//加载超时
                        // A failure was recorded during this load, such as a main-frame error or
                        // no network, so the error view replaces the page and loadFinished is
                        // cleared.
                        showErrorView();
                        hideLoadingPage();
                        hideLoadingDialog();
                        hideWebView();
                        loadFinished = false;
                    }
                    // Either outcome ends the load, so the pending timeout is cancelled.
                    if (uiHandler != null && timeoutRunnable != null) {
                        uiHandler.removeCallbacks(timeoutRunnable);
                    }
                } else if (!Machine.isNetworkOK(getApplicationContext())) {
                    loadFinished = true;
                }


            }

            @Override
            public void onReceivedTitle(WebView view, String titleReceived) {
                super.onReceivedTitle(view, titleReceived);
                if (TextUtils.isEmpty(title)) {//未发现title参数，启用加载过程标题
                    outerTitleView.setText(titleReceived != null ? titleReceived : "");
                    actionBar.setTitle(titleReceived != null ? titleReceived : "");
                }
            }
        };

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {

            /**
             * 页面加载开始时会执行这个方法
             */
            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Each page start clears the failure and back-routing flags and re-arms the
                // once-per-load guard in the progress callback. errorShown is left as it is.
                loadFinished = false;
                canBackToLast = false;
                pageLoadError = false;

                String startLog = StringDecoder.decode("") + url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the Intent carried postData, each finished page gets another loadUrl call.
                // Its string is built from fixed pieces, the request header JSON with one
                // substring replaced, and postData.
                if (!TextUtils.isEmpty(postData)) {
                    String str = StringDecoder.decode("");
                    str += StringDecoder.decode("");
                    str += AdCoreManager.buildRequestHeader().toString().replace(StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode("");
                    str += StringDecoder.decode("");
                    str += StringDecoder.decode("") + postData + StringDecoder.decode("");
                    str += StringDecoder.decode("");
                    str += StringDecoder.decode("");
                    view.loadUrl(str);
                    SensorsDataAutoTrackHelper.loadUrl2(view, str);
                }

                String finishLog = StringDecoder.decode("") + url;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                StringDecoder.decode("");
                // Below API 23 this overload is the only error callback, so any error marks the
                // load failed. On newer devices the overload below decides.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    loadFinished = true;
                }
            }

            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                StringDecoder.decode("");
                // Only main-frame errors mark the page failed; a failed subresource leaves the
                // page showable.
                if (request.isForMainFrame()) {
                    loadFinished = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // refuse pages whose certificate is invalid
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                String overrideLog = StringDecoder.decode("") + url;

                onUrlOverride(view, url);


                // WebBridge gets the first chance at the url. When it takes the url, the WebView
                // does not load it and no load flags change.
                if (WebBridge.handleUrlOverride(CommonWebViewActivity.this, url)) {
                    return true;
                }

                // From here the activity loads the url itself with the same header and parameter
                // rules as reloadPage. It returns true so the WebView does not load the url a
                // second time, and the 30-second timeout is not armed for these loads.
                canBackToLast = false;
                loadFinished = false;

                try {
                    JSONObject postParams = new JSONObject();

                    HashMap<String, String> headers = new HashMap<>();

                    // Public headers go in twice: as JSON fields of postParams and as string
                    // values in the headers map.
                    if (addPublicHeaders) {
                        JSONObject phead = NetSeverUtils.getPheadJson(getApplicationContext());
                        phead.put(StringDecoder.decode(""), AdCoreManager.getLogoutStyle().toString());
                        postParams.put(StringDecoder.decode(""), phead);
                        headers.put(StringDecoder.decode(""), phead.toString());
                        postParams.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader());
                        headers.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader().toString());

                        String headerLog = StringDecoder.decode("") + headers.get(StringDecoder.decode(""));
                    }

                    // Extra header keys go only into postParams and overwrite any existing key of
                    // the same name. They never reach the headers map, so in plain loading they
                    // only affect the emptiness check below. Invalid JSON throws into the catch,
                    // and the url is not loaded.
                    if (extraHeaders != null && !TextUtils.isEmpty(extraHeaders)) {
                        JSONObject jsonObject = new JSONObject(extraHeaders);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            postParams.put(key, jsonObject.get(key));
                        }
                    }

                    // jsBridgeMode sends postParams through WebBridge.postJsonToUrl. Otherwise the
                    // url is loaded with the headers map, unless the text of postParams is empty
                    // or equals the compared constant.
                    if (jsBridgeMode) {
                        WebBridge.postJsonToUrl(view, url, postParams);
                    } else {
                        String postText = postParams.toString();
                        if (!TextUtils.isEmpty(postText) && !postText.equals(StringDecoder.decode(""))) {
                            view.loadUrl(url, headers);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url, headers);
                        } else {
                            view.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // These resets after the load call make the next progress callbacks treat this
                // navigation as a new load, and loadStartTime marks its start.
                titleFading = false;
                adRequested = false;
                pageLoadError = false;
                loadStartTime = System.currentTimeMillis();
                return true;
            }
        });
        progressBar = findViewById(R.id.common_webview_progressBar);
        bannerContainer = findViewById(R.id.fl_ad_container);
        nativeAdGroup = findViewById(R.id.native_ad_group);
    }

    /**
     * The tick value is ignored; every tick sets the task view duration to 500.
     */
    private void onAdTick(int tick) {
        taskView.setDuration(500);
    }

    private void parseButtonJson() {
        if (buttonJson != null && !TextUtils.isEmpty(buttonJson.trim())) {

        }
    }

    /**
     * The close button is visible only while the WebView has history to go back through.
     */
    private void updateBackButton() {
        if (webView == null) {
            return;
        }

        if (webView.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /****************************	over write  ********************/

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> valueCallback) {
        // The callback is kept for onActivityResult. The permission and gallery flow starts only
        // when the url contains the decoded marker; otherwise nothing is launched here.
        fileUploadCallbackArray = valueCallback;
        if (url.contains(StringDecoder.decode(""))) {
            requestPermission();
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        // This single-Uri path only stores the callback.
        fileUploadCallback = valueCallback;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        // Read by onBackPressed and onBackButtonClick.
        enableBackPress = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        reloadOnResume = enable;
    }

    /**
     * Does nothing before initViews has found the refresh layout.
     */
    @Override
    public void enablePullToRefresh(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadOnLogin = enable;
    }

    @Override
    public void finish() {
        // The close listener runs after each finish call, including those from the back and close
        // buttons and from close().
        super.finish();
        if (null != pageCloseListener) {
            pageCloseListener.onClose();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return nativeAdGroup;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        // Only code 1 acts, and only when reloadOnLogin is set. After onDestroy webView is null,
        // so a late event stops here.
        if (event == null || webView == null) {
            return;
        }

        if (event.getWhat() == 1) {
            if (reloadOnLogin) {
                reloadPage();
            }
        }
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void hideLoadingPage() {
        StringDecoder.decode("");
        ViewUtils.hide(loadingPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10000 is the request code openGallery uses, and 10001 is accepted the same way.
        // Successful results are processed on a worker thread, and a cancel of any request answers
        // both callbacks with null.
        if ((requestCode == 10000 || requestCode == 10001) && resultCode == RESULT_OK) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = null;

                        if (data.getData() != null) {
                            result = UriPathResolver.getPathCompat(getApplicationContext(), data.getData());
                        }

                        Uri resultUri = null;
                        if (result != null) {
                            // The picked file is decoded with a 1280 by 1280 request and inserted
                            // into the media store under a timestamped title. The returned string
                            // becomes the Uri handed to the page.
                            Bitmap bitmap = UriPathResolver.decodeSampledBitmapFromFile(result, 1280, 1280);

                            if (bitmap != null) {
                                ByteArrayOutputStream outstr = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outstr);
                                // 返回的outstr里边就是压缩图片后的数据
                                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, StringDecoder.decode("") + System.currentTimeMillis(), null);
                                resultUri = Uri.parse(path);
                            }
                        }
                        if (fileUploadCallback != null || fileUploadCallbackArray != null) {
                            // Without an image, both callbacks get null but keep their fields.
                            // With one, only a single callback is answered, preferring the
                            // single-Uri one, and that field is cleared.
                            if (resultUri == null) {
                                if (fileUploadCallback != null) {
                                    fileUploadCallback.onReceiveValue(null);
                                }
                                if (fileUploadCallbackArray != null) {
                                    fileUploadCallbackArray.onReceiveValue(null);
                                }
                            } else {
                                if (fileUploadCallback != null) {
                                    fileUploadCallback.onReceiveValue(resultUri);
                                    fileUploadCallback = null;
                                } else {
                                    fileUploadCallbackArray.onReceiveValue(new Uri[]{resultUri});
                                    fileUploadCallbackArray = null;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } else if (resultCode == RESULT_CANCELED) {
            // Results that are neither a matching success nor a cancel are ignored.
            try {
                if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(null);
                }
                if (fileUploadCallbackArray != null) {
                    fileUploadCallbackArray.onReceiveValue(null);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // While enableBackPress is on and a loaded page is shown without failure, the page handles
        // back through JavaScript and the activity stays open.
        if (enableBackPress && webView != null && canBackToLast && !loadFinished) {
            WebBridge.runJavascript(webView, StringDecoder.decode(""));
            return;
        }
        // With useWebBack, back walks WebView history first, and only an empty history reaches the
        // default back handling.
        if (useWebBack && webView.canGoBack()) {
            webView.goBack();
            updateBackButton();
        } else {
            parseButtonJson();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Intent must be read first, because fullscreen, displayMode and the status bar flag
        // below all come from it.
        parseIntent(getIntent());

        EventBusUtil.register(this);

        if (fullscreen) {
            // requestWindowFeature has to come before setContentView; Android throws if a feature
            // is requested after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        StatusBarUtil.setTranslate(this, !statusBarNotTranslate);

        setContentView(R.layout.scenesdk_web_activity_common_webview_fix);

        if (displayMode == 1) {
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        }

        commonHelper = new SoftKeyboardFixer(this);
        // A main-looper handler posts both the timeout runnable and the progress-hide runnable.
        uiHandler = new Handler(Looper.getMainLooper());

        // The runnables exist before initViews wires the progress callback and before reloadPage
        // arms the timeout. initViews in turn creates the WebView and the bridge that reloadPage
        // requires.
        createTimeoutTask();
        initHideProgressRunnable();
        initViews();
        initTaskView();
        reloadPage();
        loadHuDongAd();

        // Fetched after the first load starts; from then on, finish calls it.
        pageCloseListener = JsInterfaceRegistry.getInstance().getPageCloseCallback();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView goes through WebBridge.destroyWebView and the field is nulled, so
        // onDetachedFromWindow and the event handlers skip it afterwards.
        if (webView != null) {
            WebBridge.destroyWebView(webView);
            webView = null;
        }
        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }
        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        // removeCallbacksAndMessages(null) clears anything still queued. uiHandler is then nulled,
        // so updateProgress and reloadPage stop posting.
        if (uiHandler != null) {
            uiHandler.removeCallbacks(timeoutRunnable);
            uiHandler.removeCallbacks(hideProgressRunnable);
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        timeoutRunnable = null;
        if (commonHelper != null) {
            commonHelper.removeListener();
            commonHelper = null;
        }
        if (actionButtonController != null) {
            actionButtonController.destroy();
            actionButtonController = null;
        }
        if (pageCloseListener != null) {
            pageCloseListener = null;
        }

        // Pairs with the register call in onCreate.
        EventBusUtil.unregister(this);

    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // Whichever of this method and onDestroy runs first destroys the WebView, and the other
        // finds the field null.
        if (webView != null) {
            WebBridge.destroyWebView(webView);
            webView = null;
        }
        if (taskView != null) {
            taskView.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reloadOnResume) {
            WebBridge.runJavascript(webView, StringDecoder.decode(""));
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page's unique flag is posted with code 0 on each resume.
        if (jsInterface != null) {
            WebBridge.postEvent(0, jsInterface.getUniqueFlag());
        }

        if (reloadOnResume) {
            WebBridge.runJavascript(webView, StringDecoder.decode(""));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(WebMessageEvent event) {
        // Code 0 messages become a JavaScript call built from the pair's key and value. They are
        // forwarded only while this page's flag matched the last notify event.
        if (uniqueFlagMatched && event != null && webView != null) {
            if (event.getWhat() == 0) {
                KeyValuePair pair = event.getData();
                String data = StringDecoder.decode("") + pair.getValue();
                WebBridge.runJavascript(webView, WebBridge.insertArguments(StringDecoder.decode(""), pair.getKey(), pair.getValue()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(SimpleEvent event) {
        if (event != null && webView != null) {
            if (event.getWhat() == 0) {
                String uiFlag = "";
                // A missing bridge or missing event data counts as a match. Otherwise the event
                // data must equal this page's unique flag exactly.
                if (jsInterface == null || event.getData() == null) {
                    uniqueFlagMatched = true;
                } else {
                    uiFlag = jsInterface.getUniqueFlag();
                    uniqueFlagMatched = uiFlag.equals(event.getData());
                }
                String notifyLog = StringDecoder.decode("") + uiFlag + StringDecoder.decode("") + uniqueFlagMatched;
            }
        }
    }

    @Override
    public void pullToRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void reload() {
        reloadPage();
    }

    @Override
    public void setActionButtons(String jsonStr) {
        // Ignored once the activity is destroyed. The controller is made on first use and binds
        // the parsed buttons into the action bar menu on each call.
        if (isDestroyed()) {
            return;
        }
        if (actionButtonController == null) {
            actionButtonController = new ActionBarButtonController(getApplicationContext());
        }
        ActionBarButtonList list = JSON.parseObject(jsonStr, ActionBarButtonList.class);
        actionButtonController.bind(list, actionBar.getMenuContainer(), webView);

    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean adModuleExcitationBean) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void showLoadingPage() {
        StringDecoder.decode("");
        ViewUtils.show(loadingPage);
    }

    @Override
    public void showRewardView(AdModuleExcitationBean adModuleExcitationBean) {

    }

    @Override
    public void updateTipStatus(int status) {
        // Codes 1 and 3 inflate a tip into the content view of the current top activity, 2 and 4
        // hide them, and any other code hides both. Each show call adds a new view and the field
        // keeps only the latest one, so hiding affects only that view. A missing top activity
        // throws into the catch and nothing is added.
        switch (status) {
            case 1:
                try {
                    Activity topActivity = AdCoreManager.getTopActivity();
                    final View contentView = topActivity.findViewById(Window.ID_ANDROID_CONTENT);
                    if (contentView instanceof ViewGroup) {
                        energyTip = View.inflate(this, R.layout.scenesdk_common_energy_tip_layout, null);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((ViewGroup) contentView).addView(energyTip, lp);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if (null != energyTip) {
                    energyTip.setVisibility(View.GONE);
                }
                break;
            case 3:
                try {
                    Activity topActivity = ActivityUtils.getTopActivity();
                    final View contentView = topActivity.findViewById(Window.ID_ANDROID_CONTENT);
                    if (contentView instanceof ViewGroup) {
                        energyCloseTip = View.inflate(this, R.layout.scenesdk_common_energy_close_tip_layout, null);
                        energyCloseTip.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                if (null != energyCloseTip) {
                                    energyCloseTip.setVisibility(View.GONE);
                                }

                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // The close tip fills the whole content view and hides itself when tapped.
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ((ViewGroup) contentView).addView(energyCloseTip, lp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                if (null != energyCloseTip) {
                    energyCloseTip.setVisibility(View.GONE);
                }
                break;
            default:
                if (null != energyTip) {
                    energyTip.setVisibility(View.GONE);
                }
                if (null != energyCloseTip) {
                    energyCloseTip.setVisibility(View.GONE);
                }
        }
    }

    protected void requestPermission() {
        // If granted, openGallery runs. If refused, pending file callbacks are answered with null
        // so the page's file input is not left waiting.
        PermissionRequester.getInstance().requestPermission(this, StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {

                openGallery();
            }
        }, new Runnable() {
            @Override
            public void run() {
                cancelFileCallbacks();
            }
        });
    }

    protected void parseIntent(Intent intent) {
        // Each option has a default when its extra is missing. The public-header, title,
        // black-back-icon and status-bar flags default to true, the other booleans to false,
        // displayMode to 0 and the plain strings to null.
        displayMode = intent.getIntExtra(StringDecoder.decode(""), 0);
        title = intent.getStringExtra(StringDecoder.decode(""));
        url = intent.getStringExtra(StringDecoder.decode(""));
        addPublicHeaders = intent.getBooleanExtra(StringDecoder.decode(""), true);
        jsBridgeMode = intent.getBooleanExtra(StringDecoder.decode(""), false);
        showLoadingOnStart = intent.getBooleanExtra(StringDecoder.decode(""), false);
        buttonJson = intent.getStringExtra(StringDecoder.decode(""));
        enableBackPress = intent.getBooleanExtra(StringDecoder.decode(""), false);
        reloadOnResume = intent.getBooleanExtra(StringDecoder.decode(""), false);
        fullscreen = intent.getBooleanExtra(StringDecoder.decode(""), false);
        showTitle = intent.getBooleanExtra(StringDecoder.decode(""), true);
        extraHeaders = intent.getStringExtra(StringDecoder.decode(""));
        useWebBack = intent.getBooleanExtra(StringDecoder.decode(""), false);
        secondaryUrl = intent.getStringExtra(StringDecoder.decode(""));
        postData = intent.getStringExtra(StringDecoder.decode(""));
        jsInterfaceClassName = intent.getStringExtra(StringDecoder.decode(""));
        showWebTask = intent.getBooleanExtra(StringDecoder.decode(""), false);
        statusBarColor = intent.getStringExtra(StringDecoder.decode(""));
        titleColor = intent.getStringExtra(StringDecoder.decode(""));
        backIconBlack = intent.getBooleanExtra(StringDecoder.decode(""), true);
        statusBarNotTranslate = intent.getBooleanExtra(StringDecoder.decode(""), true);
        adPath = new SceneAdPath();
        Bundle intentData = intent.getExtras();
        // Entrance and source fall back to fixed defaults when absent from the extras.
        if (intentData != null) {
            String entrance = intentData.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            String source = intentData.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            adPath.setActivityEntrance(entrance);
            adPath.setActivitySource(source);
        }
    }

    public void hideGuideBar() {
        StringDecoder.decode("");
        ViewUtils.hide(guideBar);
    }

    protected void reloadPage() {
        // These values are reset before the guard, so they are cleared even when no load can
        // start.
        loadStartTime = System.currentTimeMillis();
        titleFading = false;
        adRequested = false;
        pageLoadError = false;
        if (webView == null || jsInterface == null) {
            return;
        }

        canBackToLast = false;
        loadFinished = false;

        showLoadingPage();
        onRefreshComplete();
        hideErrorView();
        if (!fullscreen && showTitle) {
            showActionBar();
        }


        // Any earlier timeout is removed before posting, so only one is pending. For example, a
        // reload 10 s into a load restarts the full 30000 ms wait.
        if (uiHandler != null && timeoutRunnable != null) {
            uiHandler.removeCallbacks(timeoutRunnable);
            uiHandler.postDelayed(timeoutRunnable, loadTimeout);
        }

        // Headers and parameters follow the same rules as shouldOverrideUrlLoading. A JSON error
        // in extraHeaders skips the load but leaves the loading page and the armed timeout in
        // place, and that timeout later shows the error view.
        try {
            JSONObject postParams = new JSONObject();

            HashMap<String, String> headers = new HashMap<>();

            if (addPublicHeaders) {
                JSONObject phead = NetSeverUtils.getPheadJson(getApplicationContext());
                phead.put(StringDecoder.decode(""), AdCoreManager.getLogoutStyle().toString());
                postParams.put(StringDecoder.decode(""), phead);
                headers.put(StringDecoder.decode(""), phead.toString());
                postParams.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader());
                headers.put(StringDecoder.decode(""), AdCoreManager.buildRequestHeader().toString());
                String headerLog = StringDecoder.decode("") + headers.get(StringDecoder.decode(""));
            }

            if (extraHeaders != null && !TextUtils.isEmpty(extraHeaders)) {
                JSONObject jsonObject = new JSONObject(extraHeaders);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    postParams.put(key, jsonObject.get(key));
                }
            }

            if (jsBridgeMode) {
                WebBridge.postJsonToUrl(webView, url, postParams);
            } else {
                String postText = postParams.toString();
                if (!TextUtils.isEmpty(postText) && !postText.equals(StringDecoder.decode(""))) {
                    webView.loadUrl(url, headers);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url, headers);
                } else {
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadHuDongAd() {
        HuDongAdManager.getInstance(getApplicationContext())
                .loadAd(StringDecoder.decode(""), new HdAdCallback() {
                    @Override
                    public void onAdLoaded(final HdAdData adData) {
                        // A result arriving after the activity is gone is dropped. Otherwise a 35
                        // dp square animated view is added to the action bar menu and bound to the
                        // ad data.
                        if (isDestory()) {
                            return;
                        }
                        if (actionBar != null) {
                            SceneGifView sceneGifView = new SceneGifView(getActivity());
                            sceneGifView.setImageUrl(adData.getImage());
                            adData.bindView(sceneGifView);
                            actionBar.getMenuContainer().addView(sceneGifView, PxUtils.dip2px(35), PxUtils.dip2px(35));
                        }
                    }
                });
    }

    protected void openGallery() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(""));
        // Request code 10000 is the one onActivityResult matches.
        startActivityForResult(intent, 10000);
    }

    public void initTaskView() {
        // The task view is used only when showWebTask is on and PermissionChecker.isGranted()
        // returns false.
        if (!showWebTask || PermissionChecker.isGranted()) {
            return;
        }
        // The stub is inflated once. setupTaskViewListeners runs right after because its callbacks
        // use taskView.
        if (taskView == null) {
            ViewStub taskViewStub = findViewById(R.id.scenesdk_web_activity_webview_task_view_viewstub);
            taskView = (WebTaskView) taskViewStub.inflate();

            setupTaskViewListeners();
        }
        taskView.setVisibility(View.VISIBLE);
        // A new ticker is created on each call, and each tick reaches onAdTick.
        CountdownTicker.create(tick -> onAdTick(tick));
    }

}
