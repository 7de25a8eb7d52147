/*
 * Supplies the ad library's feed renderer with a custom container layout and the tag, title,
 * description, icon, button and close views found inside mAdContainer. Media goes through an
 * AdvancedBannerRender placed in the advanced_view_container view rather than through a plain
 * image view.
 */
package com.xm.wifi.safedetect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xm.ark.adcore.ad.view.style.BaseFeedRender;

public class SignalResultFeedRender extends BaseFeedRender {

    public SignalResultFeedRender(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getAdContainerLayout() {
        return com.xm.wifi.R.layout.style_signal_plus_result_ads;
    }

    @Override
    protected void initBannerRender() {
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public ImageView getAdTagIV() {
        // Each getter looks its view up in mAdContainer on every call and returns null if the
        // layout lacks that id.
        return mAdContainer.findViewById(com.xm.wifi.R.id.ad_tag);
    }

    @Override
    public TextView getAdTitleTV() {
        return (TextView) mAdContainer.findViewById(com.xm.wifi.R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) mAdContainer.findViewById(com.xm.wifi.R.id.advanced_view_container);
    }

    @Override
    public ImageView getBannerIV() {
        // Returns null because no banner image view is used, and banner media is handled by the
        // render set in initBannerRender.
        return null;
    }

    @Override
    public TextView getBtnTV() {
        return (TextView) mAdContainer.findViewById(com.xm.wifi.R.id.default_btn);
    }

    @NonNull
    @Override
    public View getClickView() {
        // The call-to-action button is the click target, and since the result is marked NonNull
        // the layout must contain default_btn.
        return getBtnTV();
    }

    @Override
    public View getCloseBtn() {
        return mAdContainer.findViewById(com.xm.wifi.R.id.close_btn);
    }

    @Override
    public TextView getDesTV() {
        return (TextView) mAdContainer.findViewById(com.xm.wifi.R.id.ad_subtitle);
    }

    @Override
    public ImageView getIconIV() {
        return mAdContainer.findViewById(com.xm.wifi.R.id.ad_icon);
    }
}
