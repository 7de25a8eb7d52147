/*
 * Holds values only: the reward, coin total and money figures stay strings as received. No method
 * parses or checks them. Fields remain null or false until their setters run.
 */
package com.calvevan.major.business.net.bean.coin;

/**
 * What the coin-award dialog shows (the route's infoJson): reward, coin total, money, button, ad positions.
 */
public class CoinAwardInfo {
    private String reward;
    private String allCoin;
    private String exchangeMoney;
    private String btnContent;
    private String rewardUnit;
    /**
     * There are two separate ad positions: flowAd for one ad and videoAd for the video.
     */
    private String flowAd;
    private String videoAd;
    /**
     * It is false unless the JSON sets it. Nothing here acts on it, and readers decide what the
     * flag triggers.
     */
    private boolean autoAddVideoAward;
    /**
     * It is false by default, the same as in AutoOpenAdInfo.
     */
    private boolean autoOpenAd;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getAllCoin() {
        return allCoin;
    }

    public void setAllCoin(String allCoin) {
        this.allCoin = allCoin;
    }

    public String getExchangeMoney() {
        return exchangeMoney;
    }

    public void setExchangeMoney(String exchangeMoney) {
        this.exchangeMoney = exchangeMoney;
    }

    public String getBtnContent() {
        return btnContent;
    }

    public void setBtnContent(String btnContent) {
        this.btnContent = btnContent;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getFlowAd() {
        return flowAd;
    }

    public void setFlowAd(String flowAd) {
        this.flowAd = flowAd;
    }

    public String getVideoAd() {
        return videoAd;
    }

    public void setVideoAd(String videoAd) {
        this.videoAd = videoAd;
    }

    public boolean isAutoAddVideoAward() {
        return autoAddVideoAward;
    }

    public void setAutoAddVideoAward(boolean autoAddVideoAward) {
        this.autoAddVideoAward = autoAddVideoAward;
    }

    public boolean isAutoOpenAd() {
        return autoOpenAd;
    }

    public void setAutoOpenAd(boolean autoOpenAd) {
        this.autoOpenAd = autoOpenAd;
    }
}
