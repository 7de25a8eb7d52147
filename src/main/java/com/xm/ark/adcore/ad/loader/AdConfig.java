/*
 * Exposes the four switches and two thresholds through static getters; the class has no setters.
 * isValid folds the four switches into one check a caller can make before looking at any of them.
 */
package com.xm.ark.adcore.ad.loader;

/**
 * 分层组的调试行为开关：按父组展示、展示后替换低价广告、按 eCPM 取最优、上报竞价，以及对应的价格门槛
 * （默认全部关闭，门槛为空）
 */
public final class AdConfig {

    private static boolean parentGroup;
    private static boolean postShow;
    private static boolean findBestByEcpm;
    private static boolean reportBidding;
    /**
     * Both thresholds are boxed, so a missing threshold reads as null. Unboxing it straight into a
     * double throws NullPointerException.
     */
    private static Double ecpmThreshold;
    private static Double bidThreshold;

    private AdConfig() {
    }

    public static boolean isParentGroup() {
        return parentGroup;
    }

    public static boolean isPostShow() {
        return postShow;
    }

    public static boolean isFindBestByEcpm() {
        return findBestByEcpm;
    }

    public static boolean isReportBidding() {
        return reportBidding;
    }

    /** 任一行为开关打开 */
    public static boolean isValid() {
        return parentGroup || postShow || findBestByEcpm || reportBidding;
    }

    public static Double getEcpmThreshold() {
        return ecpmThreshold;
    }

    public static Double getBidThreshold() {
        return bidThreshold;
    }
}
