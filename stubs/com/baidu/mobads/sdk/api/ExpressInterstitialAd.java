/* Stand-in for the Baidu Mobads (com.baidu.mobads.sdk.api) ad SDK, which no registry serves: an interstitial ad. It shows over the Activity; a tap on it is a click, the user's tap on its close
 * mark closes it. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import standin.PlainAd;

public class ExpressInterstitialAd {
    private final String placeId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String placeId) {
        this.placeId = placeId;
        PlainAd.watch(context);
    }

    public void setLoadListener(ExpressInterstitialListener listener) { this.listener = listener; }

    public void setRequestParameters(RequestParameters parameters) { }

    public void load() {
        PlainAd.post(() -> {
            String refusal = BDAdConfig.refusal(placeId);
            if (refusal != null) {
                listener.onAdFailed(-1, refusal);
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onVideoDownloadSuccess();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() { return ready; }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        // A click only calls onAdClick. No landing page opens, as it would in the SDK, so
        // onLpClosed never comes.
        if (!PlainAd.fullScreen(activity, "Baidu interstitial ad", listener::onADExposed, listener::onAdClick,
                listener::onAdClose)) {
            listener.onADExposureFailed();
        }
    }

    /** No price: the plain ads take part in no auction. */
    public String getECPMLevel() { return ""; }

    public void biddingFail(String reason, HashMap<String, Object> info) { }
}
