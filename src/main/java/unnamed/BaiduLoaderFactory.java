/*
 * Maps a position config item's ad type to a concrete loader class, but only when the source is a
 * baiduSource. Any other source, a null item or an unlisted type gives null, so callers must
 * handle a null loader. Every loader gets the same six constructor arguments, so the switch only
 * picks the class.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.baiducore.baiduSource;

/**
 * 广告加载类工厂类: creates the loader of one ad type of the baidu source.
 */
public class BaiduLoaderFactory {
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String positionId) {
        // A null item becomes -1, which matches no case, so the result is null rather than a
        // NullPointerException.
        int adType = item != null ? item.getAdType() : -1;
        AdLoader loader = null;
        if (adSource instanceof baiduSource) {
            // For example, getAdType() of 6 with a baiduSource returns a BaiduRewardVideoWorker,
            // while 6 with any other source returns null.
            switch (adType) {
                case 2:
                    loader = new SplashAdAdapter(context, adSource, item, listener, params, positionId);
                    break;
                case 3:
                    loader = new BaiduFeedAd3(context, adSource, item, listener, params, positionId);
                    break;
                case 4:
                    loader = new BaiduFeedAdLoader(context, adSource, item, listener, params, positionId);
                    break;
                case 5:
                    loader = new BaiduFeedAd(context, adSource, item, listener, params, positionId);
                    break;
                case 6:
                    loader = new BaiduRewardVideoWorker(context, adSource, item, listener, params, positionId);
                    break;
                case 8:
                    // Types 8 and 10 both build BaiduExpressInterstitialAdapter; editing one case
                    // leaves the other unchanged.
                    loader = new BaiduExpressInterstitialAdapter(context, adSource, item, listener, params, positionId);
                    break;
                case 9:
                    loader = new BaiduExpressAdLoader(context, adSource, item, listener, params, positionId);
                    break;
                case 10:
                    loader = new BaiduExpressInterstitialAdapter(context, adSource, item, listener, params, positionId);
                    break;
                case 11:
                    loader = new FullScreenVideoWorker(context, adSource, item, listener, params, positionId);
                    break;
                case 12:
                    loader = new FullVideoAdWorker(context, adSource, item, listener, params, positionId);
                    break;
                case 13:
                    loader = new BaiduFeedAd2(context, adSource, item, listener, params, positionId);
                    break;
                // Types 1 and 7, values below 1 and values above 13 all land here and leave loader
                // null.
                default:
                    break;
            }
        }
        return loader;
    }
}
