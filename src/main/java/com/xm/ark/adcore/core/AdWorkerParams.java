/*
 * Holds per-request ad options: the container to show into, an optional custom native style
 * factory and event data for reporting. Only the container and the factory have setters here.
 * resetEventDataJsonObject drops the event data, so later reads return null.
 */
package com.xm.ark.adcore.core;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;

import org.json.JSONObject;

/**
 * 广告自定义参数：展示容器、自定义样式、上报的事件数据
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;
    private CusStyleRenderFactory cusStyleRenderFactory;
    /**
     * Null after resetEventDataJsonObject, so readers must handle a missing object.
     */
    private JSONObject eventDataJsonObject;
    private String adScene;
    private String videoTips;
    private boolean disPlayMarquee;
    private boolean shouldShowTTSplashAnim;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public CusStyleRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public void setCusStyleRenderFactory(CusStyleRenderFactory cusStyleRenderFactory) {
        this.cusStyleRenderFactory = cusStyleRenderFactory;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    public void resetEventDataJsonObject() {
        eventDataJsonObject = null;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public boolean isDisPlayMarquee() {
        return disPlayMarquee;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    /**
     * 接入方自定义的自渲染样式
     */
    public interface CusStyleRenderFactory {
        /**
         * Has the same signature as NativeAdLayFactory.getNativeAdRender, so a caller can use
         * either one to get an INativeAdRender for the same context, container and ad.
         */
        INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup adContainer, NativeAd<?> nativeAd);
    }
}
