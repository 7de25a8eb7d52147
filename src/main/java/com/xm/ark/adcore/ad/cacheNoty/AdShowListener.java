package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.global.AdPositionType;

/**
 * 缓存中有可展示的广告时的通知
 */
public interface AdShowListener {

    /**
     * @param positionType  广告位类型
     * @param ecpm          广告价格
     * @param remainingTime 缓存剩余有效时间（毫秒）
     */
    void onNotify(@AdPositionType int positionType, double ecpm, long remainingTime);
}
