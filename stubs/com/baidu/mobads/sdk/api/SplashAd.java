/* Stand-in for the Baidu Mobads (com.baidu.mobads.sdk.api) ad SDK, which no registry serves: a splash ad: loaded first, then shown in a container; a tap on it is a click, a tap on its close
 * mark (skip) removes it and dismisses it. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import standin.PlainAd;

public class SplashAd {
    private final String placeId;
    private final SplashInteractionListener listener;
    private boolean loaded;
    private View view;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        this.placeId = placeId;
        this.listener = listener;
        PlainAd.watch(context);
    }

    public void load() {
        PlainAd.post(() -> {
            String refusal = BDAdConfig.refusal(placeId);
            if (refusal != null) {
                listener.onAdFailed(refusal);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded) {
            listener.onAdFailed("not loaded");
            return;
        }
        // A click only calls onAdClick. No landing page opens, as it would in the SDK, so
        // onLpClosed never comes.
        view = PlainAd.view(container.getContext(), "Baidu splash ad", listener::onAdClick, () -> {
            PlainAd.remove(view);
            listener.onAdDismissed();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
    }

    public void destroy() {
        PlainAd.remove(view);
    }

    /** No price: the plain ads take part in no auction. */
    public String getECPMLevel() { return ""; }

    public void biddingSuccess(String price) { }

    public void biddingFail(String reason, HashMap<String, Object> info) { }
}
