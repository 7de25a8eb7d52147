/*
 * onAdLoaded has an empty default, so implementers need only supply the failure, click and close
 * callbacks.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

/**
 * 互动广告的加载与交互回调
 */
public interface HdAdListener {

    default void onAdLoaded(HdAdData adData) {
    }

    void onFail(String msg);

    void onAdClick();

    void onClose();
}
