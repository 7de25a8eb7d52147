/*
 * Hosts a child SceneWebFragment that is created lazily, only after this fragment's view exists
 * and the page is either visible or its URL carries a particular query parameter. When the child
 * first resumes, this fragment looks up the SDK web view inside it and attaches a JavaScript
 * interface. After that, JavascriptEvent posts received through EventBus are run as script in that
 * web view. Each resume of this fragment also sends a tracking event that carries the source name.
 */
package com.calvevan.major.business.web;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.fragment.BaseFragment;
import com.calvevan.major.business.R;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.utils.graphics.StatusBarHelper;
import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.adcore.web.SceneWebFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventTracker;
import unnamed.JavascriptEvent;

public class SceneSdkWebFragment extends BaseFragment {
    private String url;
    private SceneWebFragment webFragment;
    private SceneSdkWebView sdkWebView;
    /**
     * Set in onCreateView and checked before adding the child, so the fl_fragment container exists
     * before any transaction targets it; setUserVisibleHint can arrive before the view does.
     */
    private boolean isViewCreated = false;
    private String sourceName;



    /**
     * Called only from addWebFragment, so sourceName stays null until the child is added;
     * sourceName falls back to "" when the key is absent, while url may be left null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            sourceName = getArguments().getString(StringDecoder.decode(""), "");
            url = getArguments().getString(StringDecoder.decode(""));
        }
    }

    /**
     * 上报数据
     */
    private void postPageData(String sourceName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null sourceName, as on a resume before addWebFragment has run, is sent as "" so
            // the key is always present.
            jsonObject.put(StringDecoder.decode(""), sourceName ==null ? "" : sourceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.trackToSensors(StringDecoder.decode(""), jsonObject);
    }

    private void addWebFragment() {
        // The null check makes this idempotent, because both onActivityCreated and
        // setUserVisibleHint can call it.
        if (webFragment == null) {
            webFragment = SceneWebFragment.newInstance();
            webFragment.setUserVisibleHint(this.getUserVisibleHint());
            readArguments();
            webFragment.setUrl(url);
            // The observer is attached before the transaction, so the child's first ON_RESUME
            // reaches onWebLifecycleEvent.
            observeWebFragment(webFragment);
            // commitAllowingStateLoss does not throw if the host state was already saved, but the
            // addition may then be lost on restore.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment, webFragment)
                    .commitAllowingStateLoss();
        }
    }

    private static final String urlParamName = StringDecoder.decode("");
    private void onWebLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        // The sdkWebView null check makes the lookup run once; if the view is not found, the next
        // ON_RESUME tries again.
        if (Lifecycle.Event.ON_RESUME == event && sdkWebView == null) {
            sdkWebView = (SceneSdkWebView) webFragment.findViewById(R.id.sign_fuli_webview);
            if (sdkWebView != null) {
                ObservableWebView webView = (ObservableWebView) sdkWebView.getWebView();
                webView.addJavascriptInterface(new DouYinWebInterface(getContext()));
            }
        }
    }
    /**
     * Re-reads url from the arguments on every call, overwriting the field. A missing bundle or
     * null url throws inside the try and yields false.
     */
    private boolean hasAutoLoadParam() {
        boolean hasAutoLoad = false;
        try {
            url = getArguments().getString(StringDecoder.decode(""));
            String urlParamValue = Uri.parse(url).getQueryParameter(urlParamName);
            if (StringDecoder.decode("").equals(urlParamValue)) {
                hasAutoLoad = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasAutoLoad;
    }
    private void observeWebFragment(SceneWebFragment webFragment) {
        webFragment.getLifecycle()
                .addObserver((LifecycleEventObserver) (source, event) -> onWebLifecycleEvent(source, event));

    }


    /** 响应javascript事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evaluateJavascriptEvent(JavascriptEvent event) {
        // An event is dropped, not queued, when the web view has not been captured yet.
        if (sdkWebView != null && sdkWebView.getWebView() != null) {
            ObservableWebView webView = (ObservableWebView) sdkWebView.getWebView();
            webView.evaluateJavascript(StringDecoder.decode("") + event.getData());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // Handles a fragment that is already visible, or that auto-loads, by the time its activity
        // is created.
        if (isViewCreated && (getUserVisibleHint() || hasAutoLoadParam())) {
            addWebFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarHelper.enableLightStatusBar(getActivity());
        isViewCreated = true;
        return inflater.inflate(R.layout.fragment_sdk_web, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        postPageData(sourceName);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden page still gets its child when the auto-load parameter matches, but only once
        // the view exists.
        if (isViewCreated && (isVisibleToUser || hasAutoLoadParam())) {
            addWebFragment();
        }
        // The child's visibility is updated on every change, not only when it is first added.
        if (webFragment != null) {
            webFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
