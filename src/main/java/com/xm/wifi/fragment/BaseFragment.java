/*
 * Routes the inherited listener and lazy-load hooks to initEvents and initWebView, which
 * subclasses implement. userVisible is true only between view creation and view destruction, so
 * subclasses can check it to know whether a view exists.
 */
package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 网页类页面的Fragment基类：视图建好后可见性变化才生效，首次显示时再加载网页（lazyLoad）
 */
public abstract class BaseFragment extends BaseLayoutFragment {

    /** 视图已建好，可以响应可见性变化 */
    protected boolean userVisible;

    protected abstract void initEvents();

    public abstract void initWebView();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userVisible = true;
    }

    @Override
    protected void initListeners() {
        initEvents();
    }

    @Override
    public void lazyLoad() {
        initWebView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userVisible = false;
    }
}
