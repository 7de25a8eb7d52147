/*
 * A renderer supplies the interstitial's views by role, so callers can wire impressions, clicks
 * and closing, and receives the ad through setNativeDate.
 */
package com.xm.ark.adcore.ad.view.style;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 自渲染插屏广告的样式（NativeInteractionView2 的渲染器，广告平台可包装它）
 */
public interface IInteractionAdRender {

    /** 整个插屏的视图（广告平台在其上登记曝光与点击） */
    ViewGroup getAdContainer();

    /** 点击后算作广告点击的视图 */
    View getClickView();

    /** 关闭按钮 */
    View getCloseView();

    void setNativeDate(NativeAd<?> nativeAd);
}
