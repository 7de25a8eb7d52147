/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: a loaded rewarded video. It shows over the Activity; the user's tap on its close mark ends the
 * video, earns the reward and dismisses it, in that order. */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class KsRewardVideoAd {
    private final Map<String, Object> mediaExtra = new HashMap<>();
    private RewardAdInteractionListener listener;
    private boolean shown;

    public interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayStart();
        void onVideoPlayEnd();
        void onVideoSkipToEnd(long playTime);
        void onRewardVerify();
        void onExtraRewardVerify(int extraRewardType);
        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    KsRewardVideoAd() {
        mediaExtra.put("llsid", UUID.randomUUID().toString());
    }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtra; }

    /** A video shows once. */
    public boolean isAdEnable() { return !shown; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        if (l == null || shown) {
            return;
        }
        // The reward is verified on any close tap, not after the required playback as in
        // Kuaishou's SDK, and skip or extra-reward callbacks never fire.
        shown = PlainAd.fullScreen(activity, "Kuaishou rewarded video", l::onVideoPlayStart, l::onAdClicked, () -> {
            l.onVideoPlayEnd();
            l.onRewardVerify();
            l.onPageDismiss();
        });
        if (!shown) {
            l.onVideoPlayError(-1, 0);
        }
    }
}
