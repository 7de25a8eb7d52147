/*
 * Mutable holder describing the current ad, filled in through setters; only ecpm and the ad source
 * type can be read back.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.global.AdSourceType;

/**
 * 当前广告的信息：广告源、广告位、价格、策略、会话
 */
public class AdInfo2 {

    private String sourceType;
    private int positionType;
    private double ecpm;
    private String stgId;
    private String sessionId;
    private String positionId;
    /**
     * Stays true until setStimulated is called.
     */
    private boolean stimulated = true;
    private AdSourceType adSourceType;
    private String appPackageName;
    /**
     * Boxed, so it stays null until set, distinct from false.
     */
    private Boolean sameResource;

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(Double ecpm) {
        // A null ecpm is stored as 0, so getEcpm never returns null; ValidCache reads it as its
        // sort score.
        this.ecpm = ecpm == null ? 0 : ecpm;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setStimulated(boolean stimulated) {
        this.stimulated = stimulated;
    }

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setSameResource(Boolean sameResource) {
        this.sameResource = sameResource;
    }
}
