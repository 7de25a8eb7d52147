/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: a banner view. Loaded, it holds the plain ad; it counts as shown once on screen; a tap on it is a
 * click, a tap on its close mark removes it and closes it. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private boolean loaded;
    private boolean exposed;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        // The params and token are dropped, while GDT uses the token to load a bid-won ad.
        super(activity);
        this.posId = posId;
        this.listener = listener;
        PlainAd.watch(activity);
    }

    /** Seconds between refreshes; the plain banner doesn't change. */
    public void setRefresh(int seconds) { }

    public void loadAD() {
        PlainAd.post(() -> {
            if (destroyed) {
                return;
            }
            AdError error = GDTAdSdk.getGDTAdManger().refusal(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            extraInfo.put("request_id", UUID.randomUUID().toString());
            removeAllViews();
            // onADLeftApplication is never called here, while GDT calls it when a click takes the
            // user out of the app.
            addView(PlainAd.view(getContext(), "GDT banner ad", listener::onADClicked, () -> {
                PlainAd.remove(this);
                listener.onADClosed();
            }));
            loaded = true;
            listener.onADReceive();
            if (isAttachedToWindow()) {
                expose();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private void expose() {
        if (loaded && !exposed && !destroyed) {
            exposed = true;
            listener.onADExposure();
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    /** No price: the plain ads take part in no auction. */
    public int getECPM() { return -1; }

    public String getECPMLevel() { return ""; }

    public Map<String, Object> getExtraInfo() { return extraInfo; }

    /** The plain ads have no auction server to hear of a win or a loss. */
    public void sendWinNotification(int price) { }

    public void sendLossNotification(int price, int reason, String adnId) { }
}
