/* Stand-in for the Baidu Mobads (com.baidu.mobads.sdk.api) ad SDK, which no registry serves: a full-screen video. It shows over the Activity in front; the user's tap on its close mark ends
 * the video and closes it. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;

import standin.PlainAd;

public class FullScreenVideoAd {
    private final String placeId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public interface FullScreenVideoAdListener {
        void onAdLoaded();
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onAdFailed(String reason);
        void onAdShow();
        void onAdClick();
        void playCompletion();
        void onAdSkip(float playScale);
        void onAdClose(float playScale);
    }

    public FullScreenVideoAd(Context context, String placeId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.placeId = placeId;
        this.listener = listener;
        PlainAd.watch(context);
    }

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
        // Closing always counts as a finished play: playCompletion, then onAdClose(1f). onAdSkip
        // never comes, unlike the SDK, which reports a skip with the share played.
        PlainAd.fullScreen(PlainAd.frontActivity(), "Baidu full-screen video", listener::onAdShow, listener::onAdClick, () -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    /** No price: the plain ads take part in no auction. */
    public String getECPMLevel() { return ""; }

    public void biddingSuccess(String price) { }

    public void biddingFail(String reason, HashMap<String, Object> info) { }
}
