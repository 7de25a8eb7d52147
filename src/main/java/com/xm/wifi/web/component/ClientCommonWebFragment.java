/*
 * Fragment that shows a SceneSdkWebView page at the routed htmlUrl and forwards app events into it
 * as script calls. BaseFragment drives it through three hooks: initView finds the view and sizes a
 * status-bar spacer, initEvents subscribes to the event bus, and initWebView binds
 * BaseWebInterface and loads the page. Lifecycle and visibility callbacks are passed on to the web
 * view, and back presses go to the web view first. onDestroy releases the view and the bridge
 * object.
 */
package com.xm.wifi.web.component;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telravik.tool.core.bus.EventBus;
import com.telravik.tool.utils.LogUtils2;
import com.telravik.tool.utils.AppInfoUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.web.WebBridge;
import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.wifi.R;
import com.xm.wifi.fragment.BaseFragment;
import com.xm.wifi.web.BaseWebInterface;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventMessage;
import unnamed.WebViewScriptUtils;

/**
 * 属于网页形式的常规功能
 *
 */
@Route(path = "/wifi/CommonWebViewFragment")
public class ClientCommonWebFragment extends BaseFragment {

    /**
     * Scripts queued to run on the next onResume, after which the list is cleared.
     */
    private final List<String> pendingScripts = new ArrayList<>();

    @Autowired(name = "htmlUrl")
    protected String htmlUrl = "";

    private SceneSdkWebView webView;
    private BaseWebInterface webInterface;

    @Override
    public boolean onBackPressed() {
        // Lets the web view consume the back press when it exists; otherwise the fragment's
        // default handling decides.
        return webView != null ? webView.onBackPressed() : super.onBackPressed();
    }

    private void subscribeEvents() {
        // Each EventMessage received under this tag is turned into a page script by handleEvent.
        EventBus.register(StringDecoder.decode(""), this, EventMessage.class, event -> {
            handleEvent(event);
        });
    }

    private void handleEvent(EventMessage event) {
        // Events that arrive before initView has found the view, or after onDestroy has cleared
        // it, are dropped.
        if(webView == null){
            return;
        }
        String eventInfo = event.getData();
        LogUtils2.log(StringDecoder.decode(""));
        // The event's data string is inserted as the argument of a fixed script call before being
        // run in the page.
        String script = WebBridge.insertArguments(StringDecoder.decode(""), eventInfo);
        WebViewScriptUtils.evaluateScript(webView.getWebView(), script);
    }

    @Override
    protected void initView() {
        LogUtils2.log(StringDecoder.decode("") + htmlUrl);

        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);

        View viewSpace = findViewById(R.id.top_space);
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            int flags = window.getAttributes().flags;
            // true when the window is not in fullscreen mode
            boolean isOverlappingStatus = ((flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN) == flags);
            if (isOverlappingStatus && htmlUrl.contains(StringDecoder.decode(""))) {
                viewSpace.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = viewSpace.getLayoutParams();
                // Raises the spacer to the status bar height so the page starts below the bar
                // instead of under it.
                params.height = AppInfoUtils.getStatusBarHeight(getContext());
            }
        }
    }

    @Override
    protected void initEvents() {
        subscribeEvents();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are nulled so later event and back-press handling see no web view.
        if (webView != null) {
            webView.release();
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // the SDK copy's onResume holds the first commit's reloadIfEnabled body (the JS call only)
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // the SDK copy's onPause holds the first commit's onPageShown body (the page's flag posted, then the JS call)
        if (getUserVisibleHint()) {
            if (webView != null) {
                webView.onPause();
            }
        }
        if (pendingScripts.size() > 0) {
            for (String pendingScript : pendingScripts) {
                LogUtils2.log(StringDecoder.decode("") + pendingScript);
                WebViewScriptUtils.evaluateScript(webView.getWebView(), pendingScript);
            }
            pendingScripts.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (userVisible && webView != null) {
            if (isVisibleToUser) {
                webView.onPause();
            } else {
                webView.onResume();
            }
        }
    }

    @Override
    public void initWebView() {

        // The JS interface is reset and the new BaseWebInterface is added before loadUrl, so it is
        // in place when the page starts loading.
        if (webView != null) {
            webView.resetJsInterface();
            webInterface = new BaseWebInterface(webView.getWebView());
            webView.addJsInterface(webInterface);
            webView.loadUrl(htmlUrl, true);
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.override_sceneadsdk_sign_fuli_fragment;
    }
}
