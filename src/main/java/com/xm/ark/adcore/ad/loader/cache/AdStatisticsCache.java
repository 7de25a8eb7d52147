/*
 * Holds StatisticsAdBean objects by string key in one process-wide instance.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdStatisticsCache {

    private LinkedTreeMap<String, StatisticsAdBean> beanMap = new LinkedTreeMap<>();

    private static volatile AdStatisticsCache instance;

    /**
     * Double-checked locking on a volatile field makes concurrent first calls create a single
     * instance.
     */
    public static AdStatisticsCache getInstance() {
        if (instance == null) {
            synchronized (AdStatisticsCache.class) {
                if (instance == null) {
                    instance = new AdStatisticsCache();
                }
            }
        }
        return instance;
    }

    public StatisticsAdBean getBean(String key) {
        // A null or empty key returns null without touching the map.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return beanMap.get(key);
    }

    public void putBean(String key, StatisticsAdBean bean) {
        // Replaces any bean already stored under the key; unlike getBean, the key is not checked
        // for emptiness.
        beanMap.put(key, bean);
    }
}
