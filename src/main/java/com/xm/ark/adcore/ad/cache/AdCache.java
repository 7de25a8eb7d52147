/*
 * Process-wide singleton holding the host's maximum ad cache time in minutes, which stays -1 until
 * setMaxCacheMinute is called.
 */
package com.xm.ark.adcore.ad.cache;

/**
 * 广告缓存的全局设置：接入方给出的最长缓存时间
 */
public class AdCache {

    private static final AdCache INSTANCE = new AdCache();

    private int maxCacheMinute = -1;

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public void setMaxCacheMinute(int maxCacheMinute) {
        this.maxCacheMinute = maxCacheMinute;
    }
}
