/*
 * Passes a CSJ TTFeedAd, its listener and its loader straight to CsjNativeAd and adds no behaviour
 * of its own.
 */
package com.xm.ark.adcore.ad.data.result;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 穿山甲信息流广告数据: a CSJ feed ad, a native ad of the feed kind.
 */
public class 穿山甲NativeAdData extends CsjNativeAd {
    public 穿山甲NativeAdData(TTFeedAd feedAd, IAdListener adListener, AdLoader adLoader) {
        super(feedAd, adListener, adLoader);
    }
}
