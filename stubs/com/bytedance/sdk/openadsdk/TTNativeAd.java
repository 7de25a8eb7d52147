/* Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: a loaded native ad, whose views the app draws itself and registers: a tap on a registered view is
 * the ad's click; the ad counts as shown once its container is on screen. */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TTNativeAd {
    final String codeId;
    private final Map<String, Object> mediaExtra = new HashMap<>();
    private boolean shown;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(String codeId) {
        this.codeId = codeId;
        mediaExtra.put("request_id", UUID.randomUUID().toString());
    }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtra; }

    /**
     * Title, description, source and button text are fixed strings here, while Pangle returns the
     * served ad's own content.
     */
    public String getTitle() { return "CSJ ad"; }

    public String getDescription() { return "A plain ad of slot " + codeId; }

    public String getSource() { return "CSJ"; }

    public String getButtonText() { return "Open"; }

    /** 3: opens a landing page (4 would download an app). */
    public int getInteractionType() { return 3; }

    /** The plain ad has no pictures on a server. */
    public TTImage getIcon() { return null; }

    /**
     * Always empty, unlike Pangle, which gives the served ad's images.
     */
    public List<TTImage> getImageList() { return new ArrayList<>(); }

    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> listener.onAdClicked(view, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(view -> listener.onAdCreativeClick(view, this));
            }
        }
        Runnable show = () -> {
            if (!shown) {
                shown = true;
                listener.onAdShow(this);
            }
        };
        if (container.isAttachedToWindow()) {
            show.run();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    show.run();
                }

                public void onViewDetachedFromWindow(View v) { }
            });
        }
    }

    public void destroy() { }
}
