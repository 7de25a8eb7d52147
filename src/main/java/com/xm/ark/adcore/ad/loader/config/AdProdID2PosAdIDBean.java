/*
 * A plain mapping row; @Keep keeps its public field names through code shrinking.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.Keep;

/**
 * 产品 ID 与广告位 ID 的映射
 */
@Keep
public class AdProdID2PosAdIDBean {

    public String productID;
    public String positionId;
}
