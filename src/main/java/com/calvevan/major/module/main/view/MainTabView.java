/*
 * MainActivity implements this interface. fromCache tells whether the tabs came from the stored
 * copy or from a fresh server answer.
 */
package com.calvevan.major.module.main.view;

import com.calvevan.major.module.main.bean.MainTabBean;

import java.util.List;

/**
 * The main page as {@code MainTabPresenter} drives it: its tabs, float window and guide loading.
 */
public interface MainTabView {
    void setTabs(List<MainTabBean> tabs, boolean fromCache);

    void showFloatWindow(int times);

    void setFloatWindowVisible(boolean visible);

    void showGuideLoading();
}
