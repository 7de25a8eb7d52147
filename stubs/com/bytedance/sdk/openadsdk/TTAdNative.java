/* Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: the ad loader. A load answers later, on the main thread, with one plain ad per requested ad. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.PlainAd;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
        PlainAd.watch(context);
    }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    /** Why a request can't be served (0: it can). */
    private static int refusal(AdSlot slot) {
        if (!TTAdSdk.isInitSuccess()) {
            return 4000;
        }
        return slot == null || slot.codeId == null || slot.codeId.isEmpty() ? 40004 : 0;
    }

    private static String message(int code) {
        return code == 4000 ? "SDK not started" : "no code id in the ad slot";
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        PlainAd.post(() -> {
            int code = refusal(slot);
            if (code != 0) {
                listener.onError(code, message(code));
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTFeedAd(slot.codeId));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadNativeAd(final AdSlot slot, final NativeAdListener listener) {
        PlainAd.post(() -> {
            int code = refusal(slot);
            if (code != 0) {
                listener.onError(code, message(code));
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeAd(slot.codeId));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    /**
     * timeout is ignored: the answer comes on a later main-thread turn. The SDK fails the load
     * once that many milliseconds pass.
     */
    public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener, int timeout) {
        PlainAd.post(() -> {
            int code = refusal(slot);
            if (code != 0) {
                listener.onSplashLoadFail(new CSJAdError(code, message(code)));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context);
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        PlainAd.post(() -> {
            int code = refusal(slot);
            if (code != 0) {
                listener.onError(code, message(code));
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        PlainAd.post(() -> {
            int code = refusal(slot);
            if (code != 0) {
                listener.onError(code, message(code));
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }
}
