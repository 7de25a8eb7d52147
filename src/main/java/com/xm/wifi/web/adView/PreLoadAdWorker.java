/*
 * Extends AdWorker so that, when CommonApp reports ads disabled, showing and cache refresh stop
 * early and report a failure through the listener instead of calling the base class. Every
 * listener passed in is wrapped in AdListenerWrapper, which forwards each event to the caller's
 * listener when that listener is non-null. The constructor passes the raw listener to super and
 * then calls setupListener, so the wrapper replaces it.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;
import com.xm.ark.base.common.ad.SceneAdRequest;

public class PreLoadAdWorker extends AdWorker {
    public PreLoadAdWorker(Activity activity, SceneAdRequest adRequest, AdWorkerParams adWorkerParams, IAdListener listener) {
        super(activity, adRequest, adWorkerParams, listener);
        // Runs after super so that the wrapper is what the base class holds last.
        setupListener(listener);
    }
    /**
     * Has no initializer, so a wrapper assigned by setupListener during super's constructor is
     * kept; fields with initializers are assigned only after super returns.
     */
    protected AdListenerWrapper listener;
    /**
     * Message sent with the disabled-ads failures.
     */
    protected static final String defaultMessage = StringDecoder.decode("");
    @Override
    public void showWithDefaults(Activity activity) {
        // 广告被禁用时直接回调展示失败
        if (CommonApp.getInstance().isAdDisabled()) {
            if (listener != null) {
                // The failure carries code 4. The wrapper passes it on as an ErrorInfo if the
                // caller's listener is an IAdListener2, and otherwise as the no-argument
                // onAdShowFailed.
                ErrorInfo error = new ErrorInfo(4, defaultMessage);
                listener.onAdShowFailed(error);
            }
            return;
        }
        // The base show runs only when ads are enabled.
        super.showWithDefaults(activity);
    }

    @Override
    public void refreshCache() {
        if (CommonApp.getInstance().isAdDisabled()) {
            if (listener != null) {
                // With ads disabled a refresh is reported as a load failure, not a show failure.
                listener.onAdFailed(defaultMessage);
            }
            return;
        }
        super.refreshCache();
        // Runs only after a base refresh, never while ads are disabled.
        trackMGet();
    }


    @Override
    public void setupListener(IAdListener listener) {
        this.listener = new AdListenerWrapper(listener, this);
        super.setupListener(this.listener);

    }

    public static class AdListenerWrapper implements IAdListener2 {
        /**
         * May be null; every forward checks it.
         */
        private final IAdListener listener;
        private final AdWorker worker;

        public AdListenerWrapper(IAdListener listener, AdWorker worker) {
            this.listener = listener;
            this.worker = worker;
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (worker == null) {
                return;
            }

        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String errMessage) {
            if (listener != null) {
                listener.onAdFailed(errMessage);
            }
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        private void afterShown() {
            if (worker == null) {
                return;
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
            afterClicked();
        }

        private void afterClicked() {
            if (worker == null) {
                return;
            }
        }

        @Override
        public void onAdShowed() {
            if (listener != null) {
                listener.onAdShowed();
            }
            afterShown();
        }

        @Override
        public void onVideoFinish() {
            if (listener != null) {
                listener.onVideoFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) {
                listener.onRewardFinish();
            }
            if (worker == null) {
                return;
            }

        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (listener != null) {
                if (listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onAdShowFailed(errorInfo);
                } else {
                    listener.onAdShowFailed();
                }
            }
        }

        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {

        }

        @Override
        public void onAdExtraReward(PlaceholderBean extraRewardInfo) {

        }

    }
}
