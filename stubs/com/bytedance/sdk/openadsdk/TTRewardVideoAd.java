/* Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: a loaded rewarded video. It shows over the Activity; the user's tap on its close mark ends the video,
 * earns the reward and closes it, in that order. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class TTRewardVideoAd {
    public static final String REWARD_EXTRA_KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    public static final String REWARD_EXTRA_KEY_ERROR_CODE = "reward_extra_key_error_code";
    public static final String REWARD_EXTRA_KEY_ERROR_MSG = "reward_extra_key_error_msg";

    /** A loaded video may be shown for one hour. */
    private final long expiration = System.currentTimeMillis() + 3600_000L;
    private final Map<String, Object> mediaExtra = new HashMap<>();
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
        void onSkippedVideo();
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    TTRewardVideoAd() {
        mediaExtra.put("request_id", UUID.randomUUID().toString());
    }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtra; }

    public long getExpirationTimestamp() { return expiration; }

    public void setDownloadListener(TTAppDownloadListener listener) { }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // The reward is granted on any close tap, with amount 1 and no name, whereas Pangle grants
        // it after enough playback, with the amount and name set for the slot.
        boolean shown = PlainAd.fullScreen(activity, "CSJ rewarded video", l::onAdShow, l::onAdVideoBarClick, () -> {
            l.onVideoComplete();
            l.onRewardVerify(true, 1, "", 0, "");
            Bundle extra = new Bundle();
            extra.putString(REWARD_EXTRA_KEY_REWARD_NAME, "");
            extra.putInt(REWARD_EXTRA_KEY_REWARD_AMOUNT, 1);
            extra.putInt(REWARD_EXTRA_KEY_ERROR_CODE, 0);
            extra.putString(REWARD_EXTRA_KEY_ERROR_MSG, "");
            // type 0: the basic reward
            l.onRewardArrived(true, 0, extra);
            l.onAdClose();
        });
        if (!shown) {
            l.onVideoError();
        }
    }
}
