/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: a splash ad: fetched first, then shown in a container; a tap on it is a click, a tap on its close
 * mark (skip) removes it and dismisses it. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        PlainAd.watch(context);
    }

    public void fetchAdOnly() {
        PlainAd.post(() -> {
            AdError error = GDTAdSdk.getGDTAdManger().refusal(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            extraInfo.put("request_id", UUID.randomUUID().toString());
            // a fetched splash may be shown for half an hour
            listener.onADLoaded(System.currentTimeMillis() + 1800_000L);
        });
    }

    /**
     * No countdown runs here: fetchDelay is ignored, onADTick is never called and the ad stays
     * until its close mark is tapped, unlike GDT, whose splash counts down and dismisses itself
     * when time runs out.
     */
    public void showAd(final ViewGroup container) {
        if (!loaded) {
            listener.onNoAD(new AdError(4005, "no ad fetched"));
            return;
        }
        final View[] view = new View[1];
        view[0] = PlainAd.view(container.getContext(), "GDT splash ad", listener::onADClicked, () -> {
            PlainAd.remove(view[0]);
            listener.onADDismissed();
        });
        container.addView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
    }

    /** No price: the plain ads take part in no auction. */
    public int getECPM() { return -1; }

    public String getECPMLevel() { return ""; }

    public Map<String, Object> getExtraInfo() { return extraInfo; }

    /** The plain ads have no auction server to hear of a win or a loss. */
    public void sendWinNotification(int price) { }

    public void sendLossNotification(int price, int reason, String adnId) { }
}
