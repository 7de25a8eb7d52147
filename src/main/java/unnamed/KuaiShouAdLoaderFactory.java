/*
 * Follows the same shape as the other loader factory: for a KuaiShouSource, the item's ad type
 * picks a loader class. Other sources, a null item or an unlisted type give null. Every loader
 * gets the same arguments.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.kuaishoucore.KuaiShouSource;

/**
 * 广告加载类工厂类: creates the loader of one ad type of the KuaiShou source.
 */
public class KuaiShouAdLoaderFactory {
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String positionId) {
        // A null item gives -1, which no case matches.
        int adType = item != null ? item.getAdType() : -1;
        AdLoader loader = null;
        if (adSource instanceof KuaiShouSource) {
            // For example, type 1 with a KuaiShouSource returns a RewardVideoAdWrapper, while type
            // 1 with any other source returns null.
            switch (adType) {
                case 1:
                    loader = new RewardVideoAdWrapper(context, adSource, item, listener, params, positionId);
                    break;
                case 2:
                    loader = new KsFullScreenVideoWorker(context, adSource, item, listener, params, positionId);
                    break;
                case 3:
                    // Types 3, 4 and 5 all build KsDrawAdProvider with identical arguments.
                    loader = new KsDrawAdProvider(context, adSource, item, listener, params, positionId);
                    break;
                case 4:
                    loader = new KsDrawAdProvider(context, adSource, item, listener, params, positionId);
                    break;
                case 5:
                    loader = new KsDrawAdProvider(context, adSource, item, listener, params, positionId);
                    break;
                case 6:
                    loader = new KsInterstitialAdapter(context, adSource, item, listener, params, positionId);
                    break;
                case 8:
                    loader = new FullScreenVideoAdSource(context, adSource, item, listener, params, positionId);
                    break;
                // Type 7 and anything outside 1 to 8 leave loader null.
                default:
                    break;
            }
        }
        return loader;
    }
}
