/* Stand-in for the Baidu Mobads (com.baidu.mobads.sdk.api) ad SDK, which no registry serves: the SDK's feed ad. Its registered views' taps are clicks; it counts as shown once its container is
 * on screen. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final String placeId;
    private boolean exposed;

    XAdNativeResponse(String placeId) {
        this.placeId = placeId;
    }

    public String getTitle() { return "Baidu ad"; }
    public String getDesc() { return "A plain ad of placement " + placeId; }
    public String getBrandName() { return "Baidu"; }
    /** The plain ad has no pictures on a server. */
    public String getIconUrl() { return ""; }
    public String getImageUrl() { return ""; }
    public List<String> getMultiPicUrls() { return new ArrayList<>(); }
    public String getBaiduLogoUrl() { return ""; }
    /** 1: opens a landing page (2 would download an app). */
    public int getAdActionType() { return 1; }
    /** 28: one large picture with a title (37 would be a video). */
    public int getStyleType() { return 28; }
    /** No price: the plain ads take part in no auction. */
    public String getECPMLevel() { return ""; }
    public void biddingSuccess(String price) { }
    public void biddingFail(String reason, HashMap<String, Object> info) { }

    /** The plain ad has no video material to fetch. */
    public void preloadVideoMaterial() { }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        List<View> all = new ArrayList<>();
        if (clickViews != null) all.addAll(clickViews);
        if (creativeViews != null) all.addAll(creativeViews);
        for (View v : all) {
            // A tap only calls onAdClick. No landing page or download starts, as it would in the
            // SDK.
            v.setOnClickListener(view -> listener.onAdClick());
        }
        if (container == null) {
            listener.onADExposureFailed(1);
        } else if (container.isAttachedToWindow()) {
            expose(listener);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    expose(listener);
                }

                public void onViewDetachedFromWindow(View v) { }
            });
        }
    }

    private void expose(AdInteractionListener listener) {
        if (!exposed) {
            exposed = true;
            listener.onADExposed();
        }
    }

    /** Counts the ad as shown in the given view. */
    public void recordImpression(View view) {
        exposed = true;
    }
}
