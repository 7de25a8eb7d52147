/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: an interstitial ad, as a pop-up or full screen over the Activity. A tap on it is a click; the
 * user's tap on its close mark closes it (a full-screen one ends its video first). */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    /**
     * params and token are dropped here; GDT uses the token to load a server-bid ad.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        this.posId = posId;
        this.listener = listener;
        PlainAd.watch(activity);
    }

    public void setVideoOption(VideoOption option) { }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) { this.mediaListener = listener; }

    /** Loads a pop-up interstitial. */
    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        PlainAd.post(() -> {
            if (destroyed) {
                return;
            }
            AdError error = GDTAdSdk.getGDTAdManger().refusal(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            extraInfo.put("request_id", UUID.randomUUID().toString());
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void show(Activity activity) {
        show(activity, "GDT interstitial ad", false);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, "GDT full-screen ad", true);
    }

    /**
     * Of the media listener only onVideoStart and onVideoComplete are ever called, and only for a
     * full-screen show; GDT also reports onVideoInit, onVideoReady and the rest for a video ad.
     */
    private void show(Activity activity, String word, final boolean video) {
        if (!loaded || destroyed) {
            return;
        }
        PlainAd.fullScreen(activity, word, () -> {
            listener.onADOpened();
            listener.onADExposure();
            if (video && mediaListener != null) mediaListener.onVideoStart();
        }, listener::onADClicked, () -> {
            if (video && mediaListener != null) mediaListener.onVideoComplete();
            listener.onADClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }

    /** No price: the plain ads take part in no auction. */
    public int getECPM() { return -1; }

    public String getECPMLevel() { return ""; }

    public Map<String, Object> getExtraInfo() { return extraInfo; }

    /** The plain ads have no auction server to hear of a win or a loss. */
    public void sendWinNotification(int price) { }

    public void sendLossNotification(int price, int reason, String adnId) { }
}
