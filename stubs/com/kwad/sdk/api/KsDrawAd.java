/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: a loaded draw (full-height feed) ad: its view is the plain ad, which counts as shown once on screen;
 * a tap on it is a click. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class KsDrawAd {
    private final Map<String, Object> mediaExtra = new HashMap<>();
    private AdInteractionListener listener;
    private View drawView;
    private boolean shown;

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onVideoPlayStart();
        void onVideoPlayPause();
        void onVideoPlayResume();
        void onVideoPlayEnd();
        void onVideoPlayError();
    }

    KsDrawAd() {
        mediaExtra.put("llsid", UUID.randomUUID().toString());
    }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtra; }

    public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = PlainAd.view(context, "Kuaishou draw ad", () -> {
                if (listener != null) listener.onAdClicked();
            }, null);
            drawView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    if (!shown && listener != null) {
                        shown = true;
                        listener.onAdShow();
                        // Only playback start is reported; pause, resume, end and error never
                        // fire, unlike Kuaishou's video draw ads.
                        listener.onVideoPlayStart();
                    }
                }

                public void onViewDetachedFromWindow(View v) { }
            });
        }
        return drawView;
    }
}
