/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: a rendered native ad view. render() draws the plain ad; it counts as shown once on screen; a tap on
 * it is a click, a tap on its close mark removes it and closes it. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        extraInfo.put("request_id", UUID.randomUUID().toString());
    }

    /** No price: the plain ads take part in no auction. */
    public AdData getBoundData() {
        return new AdData() {
            public int getECPM() { return -1; }
            public String getECPMLevel() { return ""; }
        };
    }

    /**
     * Render here succeeds at once and synchronously, calling onRenderSuccess on every call and
     * never onRenderFail; GDT renders asynchronously and can fail with onRenderFail.
     */
    public void render() {
        if (!rendered) {
            rendered = true;
            addView(PlainAd.view(getContext(), "GDT native ad", () -> listener.onADClicked(this), () -> {
                PlainAd.remove(this);
                listener.onADClosed(this);
            }));
        }
        listener.onRenderSuccess(this);
        if (isAttachedToWindow()) {
            expose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private void expose() {
        if (rendered && !exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        removeAllViews();
    }

    public Map<String, Object> getExtraInfo() { return extraInfo; }

    /** The plain ads have no auction server to hear of a win or a loss. */
    public void sendWinNotification(int price) { }

    public void sendLossNotification(int price, int reason, String adnId) { }
}
