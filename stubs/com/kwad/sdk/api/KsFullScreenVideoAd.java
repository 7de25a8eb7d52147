/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: a loaded full-screen video. It shows over the Activity; the user's tap on its close mark ends the
 * video and dismisses it. */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class KsFullScreenVideoAd {
    private final Map<String, Object> mediaExtra = new HashMap<>();
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onSkippedVideo();
        void onVideoPlayEnd();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayStart();
    }

    KsFullScreenVideoAd() {
        mediaExtra.put("llsid", UUID.randomUUID().toString());
    }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtra; }

    /** No price: the plain ads take part in no auction. */
    public int getECPM() { return 0; }

    /** A video shows once. */
    public boolean isAdEnable() { return !shown; }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null || shown) {
            return;
        }
        // Completion is reported on any close tap and onSkippedVideo never fires, unlike Kuaishou,
        // where these follow playback.
        shown = PlainAd.fullScreen(activity, "Kuaishou full-screen video", l::onVideoPlayStart, l::onAdClicked, () -> {
            l.onVideoPlayEnd();
            l.onPageDismiss();
        });
        if (!shown) {
            l.onVideoPlayError(-1, 0);
        }
    }
}
