/*
 * Ad worker that reuses BaiduExpressInterstitialAdapter's construction and behavior but reports
 * its source type as AdSourceType.SPLASH.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class SplashAdWorker extends BaiduExpressInterstitialAdapter {
    /**
     * Passes all six arguments to the superclass unchanged and adds no state of its own.
     */
    public SplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerLoadListener, AdWorkerParams adWorkerParams, String sdkSupplier) {
        super(context, adSource, positionConfigItem, adWorkerLoadListener, adWorkerParams, sdkSupplier);
    }

    /**
     * Returns SPLASH whatever the constructor arguments were, replacing the superclass's own
     * source type.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType type = AdSourceType.SPLASH;
        for (int i = 0; i < 10; i++) {
        }
        return type;
    }
}
