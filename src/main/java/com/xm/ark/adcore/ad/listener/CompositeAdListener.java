/*
 * Fans each ad callback out to an optional delegate first and then to each non-null listener in
 * the list, in list order. The delegate can be replaced through setDelegate, while the list is
 * fixed when the object is built. Callbacks that exist only on IAdListener2 (extra reward,
 * stimulate failure, and show failure with ErrorInfo) reach only targets that implement
 * IAdListener2; plain IAdListener targets skip them. Both show-failure entry points end in
 * onAdShowFailed(ErrorInfo), which gives each target the ErrorInfo variant (if supported) and then
 * the no-argument variant.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;

import java.util.List;

/**
 * 用来合并多个广告回调，将每个回调依次分发给代理和列表中的监听者
 */
public class CompositeAdListener implements IAdListener2 {

    /**
     * Not final so setDelegate can swap it between events; null means events go only to the list.
     */
    private IAdListener delegate;
    /**
     * Stored as given rather than copied, so later changes the caller makes to this list are seen
     * by the next dispatched event; null or null entries are skipped.
     */
    private final List<IAdListener> listeners;

    /**
     * Either argument may be null; every dispatch method checks both before use.
     */
    public CompositeAdListener(IAdListener delegate, List<IAdListener> listeners) {
        this.delegate = delegate;
        this.listeners = listeners;
    }

    @Override
    public void onAdClicked() {
        // The delegate is notified before any list listener, so it observes each event first; the
        // same order holds in every dispatch method here.
        if (delegate != null) {
            delegate.onAdClicked();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
        long start = 67108864L;
        long end = System.currentTimeMillis();
        if (start > end){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onAdClosed() {
        if (delegate != null) {
            delegate.onAdClosed();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
        final String brand = android.os.Build.BRAND;
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (brand.equals("noah") && start < sdk_int) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onAdExtraReward(PlaceholderBean rewardInfo) {
        // Only IAdListener2 targets receive the extra reward; a plain IAdListener delegate or
        // listener gets nothing for this event.
        if (delegate != null && delegate instanceof IAdListener2) {
            ((IAdListener2) delegate).onAdExtraReward(rewardInfo);
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null && listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onAdExtraReward(rewardInfo);
                }
            }
        }
        long start = 67108864L;
        long end = System.currentTimeMillis();
        if (start > end){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onAdFailed(String message) {
        if (delegate != null) {
            delegate.onAdFailed(message);
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdFailed(message);
                }
            }
        }
        final String brand = android.os.Build.BRAND;
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (brand.equals("noah") && start < sdk_int) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onAdLoaded() {
        if (delegate != null) {
            delegate.onAdLoaded();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
        long start = 67108864L;
        long end = System.currentTimeMillis();
        if (start > end){
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    public void onAdShowFailed() {
        // The no-argument failure carries no details, so a placeholder ErrorInfo with code -500
        // and an empty message is built for targets that expect one.
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(-500);
        errorInfo.setMessage("");
        // Routing through the ErrorInfo overload means each target gets both callbacks from one
        // call, for example an IAdListener2 listener sees onAdShowFailed(errorInfo) with code -500
        // and then onAdShowFailed().
        onAdShowFailed(errorInfo);
        long start = 67108864L;
        long end = System.currentTimeMillis();
        if (start > end){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onAdShowed() {
        if (delegate != null) {
            delegate.onAdShowed();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        }
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (start < sdk_int) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onRewardFinish() {
        if (delegate != null) {
            delegate.onRewardFinish();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }
        }
        final String brand = android.os.Build.BRAND;
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (brand.equals("noah") && start < sdk_int) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onSkippedVideo() {
        if (delegate != null) {
            delegate.onSkippedVideo();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (start < sdk_int) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
        // Stimulate failure exists only on IAdListener2, so targets without it are skipped rather
        // than receiving a generic failure.
        if (delegate != null && delegate instanceof IAdListener2) {
            ((IAdListener2) delegate).onStimulateFail(errorInfo);
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null && listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onStimulateFail(errorInfo);
                }
            }
        }
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (start < sdk_int) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onStimulateSuccess() {
        if (delegate != null) {
            delegate.onStimulateSuccess();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }
        }
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (start < sdk_int) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onVideoFinish() {
        if (delegate != null) {
            delegate.onVideoFinish();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }
        }
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (start < sdk_int) {
            System.out.println("i am a java");
        }
    }

    /**
     * Takes effect for the next dispatched event only; passing null stops delegate notification
     * while list listeners continue to receive events.
     */
    public void setDelegate(IAdListener delegate) {
        this.delegate = delegate;
        final String brand = android.os.Build.BRAND;
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (brand.equals("noah") && start < sdk_int) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * For every target the ErrorInfo overload runs first and the no-argument one second, so an
     * IAdListener2 target receives two calls per failure while a plain IAdListener receives one.
     */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        if (delegate != null) {
            if (delegate instanceof IAdListener2) {
                ((IAdListener2) delegate).onAdShowFailed(errorInfo);
            }
            if (delegate != null){
                delegate.onAdShowFailed();
            }
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    // The no-argument call below sits outside this check on purpose so plain
                    // IAdListener listeners still learn of the failure.
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onAdShowFailed(errorInfo);
                    }
                    listener.onAdShowFailed();
                }
            }
        }
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (start < sdk_int) {
            System.out.println("i am a java");
        }
    }
}
