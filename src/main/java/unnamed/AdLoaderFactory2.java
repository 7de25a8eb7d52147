/*
 * Builds the ad loader for one ad position from its ad source and its position config item. A
 * loader is returned only when the source is a CSJSource, and the loader class is picked by the
 * config's numeric ad type. Each loader receives the same six arguments unchanged, so the caller
 * keeps ownership of the context, listener and worker params, and the factory holds no state. Any
 * other source, a null source, a null config or an unlisted ad type gives null, so callers must
 * null-check before loading.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.csjcore.CSJSource;

/**
 * 广告加载类工厂类
 */

public class AdLoaderFactory2 {
    /**
     * Returns a new loader on every call. For example, a CSJSource with ad type 22 or 27 gets a
     * RewardVideoAdWorker, while type 2 gets the separate RewardVideoWorker class.
     */
    public static AdLoader createLoader(Context context,
                                        AdSource adSource,
                                        PositionConfigBean.PositionConfigItem develop,
                                        IAdListener iAdListener,
                                        AdWorkerParams mAdWorkerParams,
                                        String mALLianceAdPositionid) {
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        // -1 marks a missing config item; no case below matches it, so a null develop always ends
        // in a null loader.
        int adType = -1;
        if (develop != null) {
            adType = develop.getAdType();
        }

        AdLoader mAdLoader2;
        // instanceof is false for a null adSource, so this one test also covers the null source
        // case.
        if (adSource instanceof CSJSource) {
                switch (adType) {
                    // Several types share a loader: 1, 12 and 15 use NativeInteractionAdLoader,
                    // and 4, 8, 16, 17, 20, 21 and 23 use FeedAdLoader. A new type needs its own
                    // case here or it falls to null.
                    case 1:
                        mAdLoader2 = new NativeInteractionAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 2:
                        mAdLoader2 = new RewardVideoWorker(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 4:
                        mAdLoader2 = new FeedAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 5:
                        // Full-screen video uses three different classes: type 5 gets
                        // FullScreenVideoAdProvider, 25 gets FullScreenVideoAdWorker and 26 gets
                        // TtFullScreenVideoAdapter.
                        mAdLoader2 = new FullScreenVideoAdProvider(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 6:
                        mAdLoader2 = new TtNativeAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 7:
                        mAdLoader2 = new SplashAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 8:
                        mAdLoader2 = new FeedAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 12:
                        mAdLoader2 = new NativeInteractionAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 15:
                        mAdLoader2 = new NativeInteractionAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 16:
                        mAdLoader2 = new FeedAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 17:
                        mAdLoader2 = new FeedAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 20:
                        mAdLoader2 = new FeedAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 21:
                        mAdLoader2 = new FeedAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 22:
                        mAdLoader2 = new RewardVideoAdWorker(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 23:
                        mAdLoader2 = new FeedAdLoader(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 25:
                        mAdLoader2 = new FullScreenVideoAdWorker(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 26:
                        mAdLoader2 = new TtFullScreenVideoAdapter(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    case 27:
                        mAdLoader2 = new RewardVideoAdWorker(context, adSource, develop, iAdListener, mAdWorkerParams, mALLianceAdPositionid);
                        break;
                    // Types with no case, such as 3 or 9 to 11, return null rather than throwing.
                    default:
                        mAdLoader2 = null;
                }
        } else {
                // Sources other than CSJSource are not handled by this factory.
                mAdLoader2 = null;
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return mAdLoader2;
    }
}
