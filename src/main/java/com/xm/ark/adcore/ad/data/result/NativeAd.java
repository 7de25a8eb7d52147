/*
 * Holds a network's native ad object together with the listener that receives its click, close and
 * show events. Subclasses supply the network-specific view registration and the ad's text, images
 * and type. Callers pass the container and click views to registerView, which only forwards to the
 * subclass's doRegister. The notify methods skip a null listener, so an ad built without one, or
 * after setAdListener(null), drops its events silently.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.IAdListener;

import java.util.List;

/**
 * 自渲染广告数据：包装广告平台的原生广告对象，点击和曝光回调给广告监听
 */
public abstract class NativeAd<T> {

    protected T mNativeAdObj;
    /**
     * Nothing in this class fills it; any list here comes from a subclass.
     */
    protected List<String> mImageUrlList;
    /**
     * Replaceable at any time, and events go to whichever listener is set when they fire, not the
     * one given at construction.
     */
    private IAdListener mAdListener;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        this.mAdListener = adListener;
    }

    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    /** The user closed the ad's view. */
    public void notifyAdClose() {
        if (mAdListener != null) {
            mAdListener.onAdClosed();
        }
    }

    protected void notifyAdShow() {
        if (mAdListener != null) {
            mAdListener.onAdShowed();
        }
    }

    /**
     * 把广告视图交给广告平台，点击和曝光由平台回调
     */
    public void registerView(@NonNull ViewGroup container, @NonNull View clickView) {
        // All registration logic lives in the subclass; neither overload adds checks of its own,
        // so null handling depends on the doRegister implementation despite the NonNull marks.
        doRegister(container, clickView);
    }

    protected abstract void doRegister(@NonNull ViewGroup container, @NonNull View clickView);

    protected abstract void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews);

    /** 把广告登记到展示它的视图上：广告平台在其上统计曝光，点击 clickViews 算作广告点击 */
    public void registerView(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        doRegister(container, clickViews);
    }

    public abstract void unRegisterView();

    public abstract int getAdTag();

    public abstract String getAdTagUrl();

    public abstract String getBtnText();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract String getSource();

    public abstract String getTitle();

    public abstract boolean isIsApp();

    public abstract View getAdvancedView();

    public abstract String getSourceType();
}
