/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: a loaded interstitial ad. It shows over the Activity; a tap on it is a click, the user's tap on
 * its close mark closes and dismisses it. */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class KsInterstitialAd {
    private final Map<String, Object> mediaExtra = new HashMap<>();
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdClosed();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedAd();
    }

    KsInterstitialAd() {
        mediaExtra.put("llsid", UUID.randomUUID().toString());
    }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtra; }

    public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        final AdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // Video start, end, error and skip callbacks never fire here, unlike Kuaishou's video
        // interstitials.
        PlainAd.fullScreen(activity, "Kuaishou interstitial ad", l::onAdShow, l::onAdClicked, () -> {
            l.onAdClosed();
            l.onPageDismiss();
        });
    }
}
