/*
 * Builds the default native ad style as an anonymous BaseFeedRender tied to the
 * core_native_ad_feed layout. It resolves each view role by id inside the inherited mAdContainer.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 接入方没有自定义样式时的自渲染广告样式：一种信息流样式
 */
public class NativeAdLayFactory {

    /**
     * Each call creates a new renderer for the given context and container. The lookups below run
     * on every getter call and are not cached, so an id missing from the layout makes that getter
     * return null.
     */
    public static INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd) {
        return new BaseFeedRender(context, container) {
            @Override
            public int getAdContainerLayout() {
                return R.layout.core_native_ad_feed;
            }

            @Override
            public ImageView getAdTagIV() {
                return mAdContainer.findViewById(R.id.core_ad_tag);
            }

            @Override
            public TextView getAdTitleTV() {
                return mAdContainer.findViewById(R.id.core_ad_title);
            }

            @Override
            public ViewGroup getBannerContainer() {
                return mAdContainer.findViewById(R.id.core_ad_banner);
            }

            @Override
            public ImageView getBannerIV() {
                // No banner ImageView is provided; the banner slot is available only as the
                // core_ad_banner container.
                return null;
            }

            @Override
            public TextView getBtnTV() {
                return mAdContainer.findViewById(R.id.core_ad_btn);
            }

            @NonNull
            @Override
            public View getClickView() {
                // The whole ad container is the click target, so a tap anywhere on the ad, not
                // just on the button, counts as a click.
                return mAdContainer;
            }

            @Override
            public View getCloseBtn() {
                return mAdContainer.findViewById(R.id.core_ad_close);
            }

            @Override
            public TextView getDesTV() {
                return mAdContainer.findViewById(R.id.core_ad_desc);
            }

            @Override
            public ImageView getIconIV() {
                return mAdContainer.findViewById(R.id.core_ad_icon);
            }
        };
    }
}
