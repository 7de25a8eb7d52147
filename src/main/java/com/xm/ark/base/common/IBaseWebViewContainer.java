/*
 * Methods come in groups: show and hide for the loading dialog and the loading page, enable
 * switches, page actions, reward views, and getters for the ad containers and the Activity.
 */
package com.xm.ark.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 承载网页的容器：网页的JS接口通过它操作页面
 */
public interface IBaseWebViewContainer {

    void hideLoadingDialog();

    void showLoadingDialog();

    void hideLoadingPage();

    void showLoadingPage();

    /**
     * Each enable method takes one flag that turns its behaviour on or off.
     */
    void enableReloadWhenLogin(boolean enabled);

    void enableOnBackPressed(boolean enabled);

    void enableOnResumeOnPause(boolean enabled);

    void enablePullToRefresh(boolean enabled);

    void reload();

    void close();

    void pullToRefresh();

    void showExitRewardView(AdModuleExcitationBean moduleBean);

    void showRewardView(AdModuleExcitationBean moduleBean);

    void setActionButtons(String buttonTitleParams);

    void updateTipStatus(int status);

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();

    Activity getActivity();

    void onRefreshComplete();
}
