/* Stand-in for the Baidu Mobads (com.baidu.mobads.sdk.api) ad SDK, which no registry serves: a loaded rendered (express) feed ad: render() draws the plain ad; it counts as shown once on
 * screen; a tap on it is a click. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import standin.PlainAd;

public class ExpressResponse {
    private final Context context;
    private ExpressInteractionListener listener;
    private View view;
    private boolean exposed;

    public interface ExpressInteractionListener {
        void onAdClick();
        void onAdExposed();
        void onAdRenderFail(View view, String msg, int code);
        void onAdRenderSuccess(View view, float width, float height);
        void onAdUnionClick();
    }

    ExpressResponse(Context context) {
        this.context = context;
    }

    public void setInteractionListener(ExpressInteractionListener listener) { this.listener = listener; }

    public void render() {
        if (view == null) {
            view = PlainAd.view(context, "Baidu feed ad", () -> {
                if (listener != null) listener.onAdClick();
            }, null);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    if (!exposed && listener != null) {
                        exposed = true;
                        listener.onAdExposed();
                    }
                }

                public void onViewDetachedFromWindow(View v) { }
            });
        }
        if (listener != null) {
            float density = context.getResources().getDisplayMetrics().density;
            // The reported size is always the screen width in dp by a fixed 120, whatever was
            // asked for. The SDK reports the size its template rendered to.
            listener.onAdRenderSuccess(view, context.getResources().getDisplayMetrics().widthPixels / density, 120);
        }
    }

    public View getExpressAdView() { return view; }

    public boolean isAdAvailable() { return view != null; }

    /** 28: one large picture with a title. */
    public int getStyleType() { return 28; }

    public void bindInteractionActivity(Activity activity) { }

    /** No price: the plain ads take part in no auction. */
    public String getECPMLevel() { return ""; }

    public void biddingSuccess(String price) { }

    public void biddingFail(String reason, HashMap<String, Object> info) { }
}
