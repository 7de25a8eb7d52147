/*
 * Forwards every native render call, including the download guide, wrap height and marquee
 * switches, unchanged to the render given at construction. A caller can hand a separate object to
 * a loader while the original render still does the drawing and keeps the settings.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.style.INativeAdRender;

/**
 * 自渲染样式包装: a render passed through a network's loader (GDT) that draws with the render it wraps.
 */
public class NativeAdRenderWrapper implements INativeAdRender {
    /**
     * Never reassigned and not checked at construction, so a null render makes every forwarded
     * call throw NullPointerException.
     */
    private final INativeAdRender render;

    public NativeAdRenderWrapper(INativeAdRender render) {
        this.render = render;
    }

    @Override
    public ViewGroup getAdContainer() {
        return render.getAdContainer();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return render.getBannerContainer();
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        render.setNativeDate(nativeAd);
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        render.setEnableDownloadGuide(enable);
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        render.setWrapHeight(wrapHeight);
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        render.setDisplayMarquee(displayMarquee);
    }
}
