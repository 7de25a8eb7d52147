/*
 * Wraps a TTNativeAd as the app's NativeAd. Field getters read straight from the SDK object, and
 * image URLs are gathered once and cached. Registering views hands them to the SDK, whose click
 * and show callbacks are passed on through notifyAdClick and notifyAdShow. The registered views
 * are remembered so unRegisterView can clear their click listeners.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 穿山甲自渲染广告数据: a CSJ native ad; taps on its registered views are its clicks, its exposure its show.
 */
public class CsjNativeAd extends NativeAd<TTNativeAd> {
    /** The SDK's interaction type of an ad that downloads an app. */
    private static final int INTERACTION_TYPE_DOWNLOAD = 4;

    /**
     * Used only to read the source type, and may be null.
     */
    private final AdLoader adLoader;
    private final List<View> registeredViews = new ArrayList<>();

    public CsjNativeAd(TTNativeAd nativeAd, IAdListener adListener, AdLoader adLoader) {
        super(nativeAd, adListener);
        this.adLoader = adLoader;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        // The single-view case goes through the list version, so both paths share one
        // registration.
        doRegister(container, Collections.singletonList(clickView));
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Views accumulate across calls until unRegisterView clears them.
        registeredViews.addAll(clickViews);
        // The same list is passed as both the click views and the creative views, so a tap on any
        // of them reaches one of the two click callbacks, and both report a click.
        mNativeAdObj.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyAdShow();
            }
        });
    }

    @Override
    public void unRegisterView() {
        for (View view : registeredViews) {
            // Only click listeners are cleared; the views stay in the layout.
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    /** CSJ draws no logo resource of its own. */
    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public String getAdTagUrl() {
        return null;
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getButtonText();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getIconUrl() {
        TTImage icon = mNativeAdObj.getIcon();
        return icon != null ? icon.getImageUrl() : null;
    }

    @Override
    public List<String> getImageUrlList() {
        // The list is built on the first call and kept in mImageUrlList. Null images and null URLs
        // are skipped, so three images with one missing URL give two entries.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<TTImage> images = mNativeAdObj.getImageList();
            if (images != null) {
                for (TTImage image : images) {
                    if (image != null && image.getImageUrl() != null) {
                        mImageUrlList.add(image.getImageUrl());
                    }
                }
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        // True only for the download interaction type, 4.
        return mNativeAdObj.getInteractionType() == INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public String getSourceType() {
        // Null when there is no loader or the loader has no source.
        return adLoader != null && adLoader.getSource() != null ? adLoader.getSource().getSourceType() : null;
    }
}
