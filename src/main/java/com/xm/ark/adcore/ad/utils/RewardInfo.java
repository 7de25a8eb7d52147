package com.xm.ark.adcore.ad.utils;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励信息: what the CSJ reward callback's extra bundle says of a reward (its name and amount) or of its failure.
 */
public class RewardInfo {
    private final String rewardName;
    private final int rewardAmount;
    private final int errorCode;
    private final String errorMessage;
    private final Bundle extra;

    public RewardInfo(Bundle extra) {
        this.extra = extra != null ? extra : new Bundle();
        this.rewardName = this.extra.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_NAME);
        this.rewardAmount = this.extra.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_AMOUNT);
        this.errorCode = this.extra.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_CODE);
        this.errorMessage = this.extra.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_MSG);
    }

    public String getRewardName() {
        return rewardName;
    }

    /** The kind of reward: its amount of the named reward. */
    public int getRewardType() {
        return rewardAmount;
    }

    public Bundle getExtra() {
        return extra;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
