/* Stand-in for the Baidu Mobads (com.baidu.mobads.sdk.api) ad SDK, which no registry serves: a rewarded video. It shows over the Activity in front; the user's tap on its close mark ends the
 * video, earns the reward and closes it, in that order. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;

import standin.PlainAd;

public class RewardVideoAd {
    private final String placeId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public interface RewardVideoAdListener {
        void onAdLoaded();
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onAdFailed(String reason);
        void onAdShow();
        void onAdClick();
        void playCompletion();
        void onRewardVerify(boolean verified);
        void onAdSkip(float playScale);
        void onAdClose(float playScale);
    }

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.placeId = placeId;
        this.listener = listener;
        PlainAd.watch(context);
    }

    public void setAppSid(String appSid) { }
    public void setDownloadAppConfirmPolicy(int policy) { }
    public void setUserId(String userId) { }
    public void setExtraInfo(String extraInfo) { }
    public void setRequestParameters(RequestParameters parameters) { }

    public void load() {
        PlainAd.post(() -> {
            String refusal = BDAdConfig.refusal(placeId);
            if (refusal != null) {
                listener.onAdFailed(refusal);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // The reward is always granted on close, with a play share of 1. onAdSkip never comes
        // here; the SDK verifies the reward and reports skips.
        PlainAd.fullScreen(PlainAd.frontActivity(), "Baidu rewarded video", listener::onAdShow, listener::onAdClick, () -> {
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    /** No price: the plain ads take part in no auction. */
    public String getECPMLevel() { return ""; }

    public void biddingSuccess(String price) { }

    public void biddingFail(String reason, HashMap<String, Object> info) { }
}
