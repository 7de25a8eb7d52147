/*
 * Supplies a minimal AdLoader for loader tests. The constructor builds a PositionConfigItem from
 * the given id, eCPM and position type and passes it, with a PlaceholderAdSource, to the parent.
 * Loading reports success at once through the listener, and showing does nothing.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource;
import com.xm.ark.adcore.global.AdSourceType;

import org.robolectric.RuntimeEnvironment;

/**
 * Test double: an ad of one source that loads at once with the given price.
 */
class LoaderTestAd extends AdLoader {

    LoaderTestAd(String adId, double ecpm, int positionType) {
        super(RuntimeEnvironment.getApplication(), new PlaceholderAdSource(), item(adId, ecpm, positionType),
                null, null, adId);
    }

    /**
     * The ad type is fixed at 1, so only the id, eCPM and position type vary between tests.
     */
    private static PositionConfigBean.PositionConfigItem item(String adId, double ecpm, int positionType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        item.setThirdEcpm(ecpm);
        item.setAdType(1);
        item.setAdPositionType(positionType);
        return item;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {
        // Reports a load right after init without any network work.
        adListener.onAdLoaded();
    }

    @Override
    protected void doShow(Activity activity) {
    }
}
