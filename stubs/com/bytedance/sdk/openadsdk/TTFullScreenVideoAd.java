/* Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: a loaded full-screen video. It shows over the Activity; the user's tap on its close mark ends the
 * video and closes it. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class TTFullScreenVideoAd {
    private final Map<String, Object> mediaExtra = new HashMap<>();
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    TTFullScreenVideoAd() {
        mediaExtra.put("request_id", UUID.randomUUID().toString());
    }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtra; }

    public void setDownloadListener(TTAppDownloadListener listener) { }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // Any close tap reports a completed video, and onSkippedVideo never fires, unlike Pangle,
        // where completion follows real playback.
        PlainAd.fullScreen(activity, "CSJ full-screen video", l::onAdShow, l::onAdVideoBarClick, () -> {
            l.onVideoComplete();
            l.onAdClose();
        });
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        showFullScreenVideoAd(activity);
    }
}
