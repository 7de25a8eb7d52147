/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: the ad loader. A load answers later, on the main thread, with one plain ad. */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.PlainAd;

public class KsLoadManager {

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoResult(List<KsRewardVideoAd> ads);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    KsLoadManager() {
    }

    /** The token a bid request carries: which placement it is for. */
    public String getBidRequestToken(KsScene scene) {
        // A readable id-based string, not the opaque token Kuaishou generates for bidding.
        return refused(scene) ? null : "ks:" + scene.posId;
    }

    private static boolean refused(KsScene scene) {
        return scene == null || scene.posId <= 0;
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        PlainAd.post(() -> {
            if (refused(scene)) {
                listener.onError(40003, "no placement id");
                return;
            }
            // Every valid load fills with exactly one ad, while Kuaishou may report no fill.
            List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        PlainAd.post(() -> {
            if (refused(scene)) {
                listener.onError(40003, "no placement id");
                return;
            }
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        PlainAd.post(() -> {
            if (refused(scene)) {
                listener.onError(40003, "no placement id");
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        PlainAd.post(() -> {
            if (refused(scene)) {
                listener.onError(40003, "no placement id");
                return;
            }
            listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd()));
        });
    }
}
