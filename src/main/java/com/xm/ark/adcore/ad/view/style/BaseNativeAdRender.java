/*
 * Subclasses name a layout and its parts; the constructor inflates the layout and lets the
 * subclass pick a banner renderer. setNativeDate fills each non-null part from the ad and hands
 * the large image to the banner renderer, or loads the first image URL when there is none. It then
 * hooks the close button and finally registers the container and click view with the ad. Most
 * setters only store values; setWrapHeight and setDisplayMarquee also change views at once.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.banner_render.BannerRender;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;
import java.util.Map;

/**
 * 自渲染广告样式的基类：加载样式布局，把广告的标题、描述、按钮、图标、标签和大图填入布局，
 * 点击区域交给广告平台，关闭按钮隐藏广告并通知广告关闭
 */
public abstract class BaseNativeAdRender implements INativeAdRender {

    protected final Context mContext;
    protected final ViewGroup mAdContainer;
    private BannerRender bannerRender;
    private NativeAd<?> nativeAd;
    private int adStyle;
    private boolean shakeEnable;
    private boolean enableDownloadGuide = true;
    private boolean displayMarquee;
    private Map<String, String> extraInfos;

    public BaseNativeAdRender(Context context, ViewGroup parent) {
        mContext = context;
        // The parent only supplies layout params for the root. attachToRoot is false, so adding
        // the container, taken from getAdContainer, is left to the caller.
        mAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(), parent, false);
        // Called last, so initBannerRender can already see mAdContainer but none of the subclass's
        // own fields.
        initBannerRender();
    }

    public abstract int getAdContainerLayout();

    protected abstract void initBannerRender();

    public abstract ImageView getAdTagIV();

    public abstract TextView getAdTitleTV();

    public abstract ImageView getBannerIV();

    public abstract TextView getBtnTV();

    @NonNull
    public abstract View getClickView();

    public abstract View getCloseBtn();

    public abstract TextView getDesTV();

    public abstract ImageView getIconIV();

    protected void setBannerRender(BannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setShakeEnable(boolean shakeEnable) {
        this.shakeEnable = shakeEnable;
    }

    public void setExtraInfos(Map<String, String> extraInfos) {
        this.extraInfos = extraInfos;
    }

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        this.enableDownloadGuide = enable;
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        if (wrapHeight) {
            // Only true has an effect; false keeps whatever params the container already has.
            mAdContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        this.displayMarquee = displayMarquee;
        TextView title = getAdTitleTV();
        // Marquee scrolling needs a single line and a selected view, and a repeat limit of -1
        // repeats it without end. Passing false later does not undo these settings.
        if (title != null && displayMarquee) {
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            title.setMarqueeRepeatLimit(-1);
            title.setSelected(true);
        }
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        this.nativeAd = nativeAd;
        // A null ad is stored, but nothing is filled or registered, so the views keep whatever an
        // earlier ad set.
        if (nativeAd == null) {
            return;
        }
        setText(getAdTitleTV(), nativeAd.getTitle());
        setText(getDesTV(), nativeAd.getDescription());
        setText(getBtnTV(), nativeAd.getBtnText());
        showImage(getIconIV(), nativeAd.getIconUrl());
        ImageView adTag = getAdTagIV();
        // A tag of 0 means no tag, so the tag view keeps its current image.
        if (adTag != null && nativeAd.getAdTag() != 0) {
            adTag.setImageResource(nativeAd.getAdTag());
        }
        if (bannerRender != null) {
            bannerRender.render(nativeAd);
        } else {
            List<String> images = nativeAd.getImageUrlList();
            // Without a banner renderer, the first URL in the image list is shown; a null or empty
            // list leaves the banner view untouched.
            showImage(getBannerIV(), images == null || images.isEmpty() ? null : images.get(0));
        }
        View closeBtn = getCloseBtn();
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> {
                // Hides the whole container rather than removing it, then tells the ad it was
                // closed.
                mAdContainer.setVisibility(View.GONE);
                nativeAd.notifyAdClose();
            });
        }
        // Registered last, after every view is filled and the close button is set.
        nativeAd.registerView(mAdContainer, getClickView());
    }

    private static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    private static void showImage(ImageView imageView, String url) {
        // Null or empty URLs are skipped, so a missing icon leaves the view's previous image in
        // place.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView, ImageOptionUtils.getDefaultOption());
        }
    }
}
