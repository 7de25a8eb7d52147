/*
 * Holds the settings of a configurable popup: the ad request its action leads to, a coin reward, a
 * tip text and whether the popup content is shown. The class is a plain getter and setter holder
 * implementing Serializable, so serializing it works only if each non-null field value is itself
 * serializable.
 */
package com.xm.ark.support.functions.video_ad_transition.data;

import android.os.Build;

import com.xm.ark.base.common.ad.SceneAdRequest;

import java.io.Serializable;

/**
 * description ：动态配置的弹窗，包括弹窗事件跳转的广告位
 */

public class VideoAdTransitionBean implements Serializable {
    /**
     * The ad request the popup's action leads to, which may be null until setAdRequest is called.
     */
    private SceneAdRequest mAdRequest;
    ///奖励金币
    private int coin;

    ///提示文案
    private String tips;

    ///是否显示弹窗内容
    private boolean isShowDialogContent = true;

    /**
     * Reads the product id from the stored request, or returns null when no request is set instead
     * of throwing.
     */
    public String getAdId() {
        String adProductId = mAdRequest != null ? mAdRequest.getAdProductId() : null;
        for (int i = 0; i < 10; i++) {
        }
        return adProductId;
    }

    public SceneAdRequest getAdRequest() {
        SceneAdRequest adRequest = mAdRequest;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adRequest;
    }

    public void setAdRequest(SceneAdRequest adRequest) {
        mAdRequest = adRequest;
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Stays 0 until setCoin is called, because the field has no initializer.
     */
    public int getCoin() {
        int coin1 = coin;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return coin1;
    }

    public void setCoin(int coin) {
        this.coin = coin;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Stays null until setTips is called.
     */
    public String getTips() {
        String tips1 = tips;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return tips1;
    }

    public void setTips(String tips) {
        this.tips = tips;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Defaults to true through the field initializer, so content is shown unless
     * setShowDialogContent(false) was called.
     */
    public boolean isShowDialogContent() {
        boolean showDialogContent = isShowDialogContent;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return showDialogContent;
    }

    public void setShowDialogContent(boolean showDialogContent) {
        isShowDialogContent = showDialogContent;
        for (int i = 0; i < 10; i++) {
        }
    }
}
