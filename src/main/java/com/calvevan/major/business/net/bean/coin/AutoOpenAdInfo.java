/*
 * Holds values only: every field stays null or false until its setter runs, and no method checks,
 * parses or converts anything. Reward therefore remains text, and callers do any arithmetic or
 * formatting themselves.
 */
package com.calvevan.major.business.net.bean.coin;

/**
 * What the auto-open-ad dialog shows (the route's infoJson): reward, buttons, its ad position.
 */
public class AutoOpenAdInfo {
    private String reward;
    private String rewardUnit;
    private String btnContent;
    private String subBtnContent;
    /**
     * The ad position is kept as an opaque string and handed on as received.
     */
    private String flowAd;
    /**
     * It is false unless set, so a JSON without the key leaves the ad closed.
     */
    private boolean autoOpenAd;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getBtnContent() {
        return btnContent;
    }

    public void setBtnContent(String btnContent) {
        this.btnContent = btnContent;
    }

    public String getSubBtnContent() {
        return subBtnContent;
    }

    public void setSubBtnContent(String subBtnContent) {
        this.subBtnContent = subBtnContent;
    }

    public String getFlowAd() {
        return flowAd;
    }

    public void setFlowAd(String flowAd) {
        this.flowAd = flowAd;
    }

    public boolean isAutoOpenAd() {
        return autoOpenAd;
    }

    public void setAutoOpenAd(boolean autoOpenAd) {
        this.autoOpenAd = autoOpenAd;
    }
}
