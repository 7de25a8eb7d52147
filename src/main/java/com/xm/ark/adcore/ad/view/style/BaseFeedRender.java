/*
 * Feed style whose large-image area is drawn by an AdvancedBannerRender in the subclass's banner
 * container. Without that container, the base class falls back to a single image.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * 信息流样式：大图区域由 AdvancedBannerRender 渲染（图片或广告平台给出的视频视图）
 */
public abstract class BaseFeedRender extends BaseNativeAdRender {

    public BaseFeedRender(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    protected void initBannerRender() {
        // Runs from the base constructor, after the layout is inflated but before this subclass's
        // fields are assigned.
        ViewGroup bannerContainer = getBannerContainer();
        if (bannerContainer != null) {
            setBannerRender(new AdvancedBannerRender(bannerContainer));
        }
    }
}
