/*
 * Shows a SceneSdkWebView page inside a fragment. onCreateView inflates the layout, reads the
 * title and URL from the arguments, and gives WebView a per-process data directory suffix outside
 * the main process. It then fills the views and loads the URL. Pause and resume reach the web view
 * from the lifecycle callbacks and from the user-visible hint, and onDestroy releases it.
 */
package com.calvevan.major.business.web;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.fragment.BaseFragment;
import com.calvevan.major.business.R;
import com.xm.ark.adcore.utils.graphics.StatusBarHelper;
import com.xm.ark.adcore.web.SceneSdkWebView;

/**
 * 描述：通用WebView
 */
public class CommonWebViewFragment extends BaseFragment {

    /**
     * Holds the URL read from the arguments; parseArguments reads the full-screen flag from it and
     * initView loads it.
     */
    private String biddingType;
    private String title;
    SceneSdkWebView webView;
    View rootView;
    /**
     * Stays true when no arguments are supplied; otherwise parseArguments overwrites it.
     */
    private boolean fullScreen = true;
    private boolean viewCreated;

    private void initView() {
        // Set first so that setUserVisibleHint forwards visibility only once the web view exists.
        viewCreated = true;
        webView = rootView.findViewById(R.id.common_webview);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
        rootView.findViewById(R.id.img_back).setVisibility(View.GONE);
        webView.enablePullToRefresh(true);
        webView.resetJsInterface();
        // Loads with the flag taken from the URL's own query parameter.
        webView.loadUrl(biddingType, fullScreen);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        // Compares each running process with this process id and returns the matching name;
        // returns null when none match.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /***
     * 解析参数
     */
    private void parseArguments() {
        if (getArguments() != null) {
            title = getArguments().getString(StringDecoder.decode(""));
            biddingType = getArguments().getString(StringDecoder.decode(""));
            Uri uri = Uri.parse(biddingType);
            String fullScreen = uri.getQueryParameter(StringDecoder.decode(""));
            // TextUtils.equals compares a missing parameter as null, so an absent parameter makes
            // fullScreen false rather than keeping the default.
            this.fullScreen = TextUtils.equals(fullScreen, StringDecoder.decode(""));
        }
    }

    /***
     * 辅助WebView多进程，避免同一个应用程序使用多个不同的进程名称目录
     */
    private void applyDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(getContext());
            // Only processes whose name differs from the package name, that is secondary
            // processes, get a suffix.
            if (!getContext().getPackageName().equals(processName)) {
                try {
                    // Android accepts this once per process and only before any WebView is used
                    // there, throwing IllegalStateException otherwise; the catch lets the fragment
                    // carry on in that case.
                    WebView.setDataDirectorySuffix(processName);
                } catch (IllegalStateException e) {
                    // a web view already runs in this process: its suffix is set
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View fadeStatusBar = findViewById(R.id.fade_status_bar);
        // The fade bar view is optional in the layout, so the status bar is styled only when that
        // view exists and a host activity is attached.
        if (fadeStatusBar != null && getHostActivity() != null) {
            StatusBarHelper.setFadeStatusBarHeight(getHostActivity(), fadeStatusBar);
            StatusBarHelper.enableLightStatusBar(getHostActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_web, container, false);
        parseArguments();
        applyDataDirectorySuffix();
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes later pause, resume and visibility calls skip the released view.
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the page is visible to the user, so an off-screen page stays paused.
        if (webView != null && getUserVisibleHint()) webView.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before onCreateView or after onDestroy, and both checks skip the
        // web view in those cases.
        if (viewCreated && webView != null) {
            if (isVisibleToUser) {
                webView.onResume();
            } else {
                webView.onPause();
            }
        }
    }

}
