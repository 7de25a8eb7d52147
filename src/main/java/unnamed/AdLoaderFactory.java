/*
 * Chooses which concrete ad loader to build for one ad position. Only a GDTSource leads to a
 * loader, and the ad type code from the position config item picks its class. Each loader receives
 * the same six arguments, passed through unchanged. Any other source, a null item or a type code
 * without a case yields null, so callers must be ready for a null loader.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.gdtcore.GDTSource;

public class AdLoaderFactory {
    /**
     * Loaders are only constructed here, not started; the listener, the params and requestId go to
     * the chosen constructor exactly as given.
     */
    public static AdLoader createLoader(Context ctx, AdSource ad,
        PositionConfigBean.PositionConfigItem item, IAdListener loadListener, AdWorkerParams loadParam, String requestId) {

        AdLoader adloader = null;
        String sourceType = "";
        // -1 stands for a missing item; no case matches it, so a null item always ends in a null
        // loader.
        int adTypeCode = -1;

        if (ad != null) {
            sourceType = ad.getSourceType();
        }

        if (item != null) {
            adTypeCode = item.getAdType();
        }

        // The choice rests on instanceof rather than on sourceType, so a null ad fails this test
        // and the switch is skipped.
        if (ad instanceof GDTSource) {
            // Several codes share one class: 3 and 7 give ExpressBannerAd, 11 and 12 give
            // GdtInterstitialAdapter, and 13, 22 and 23 give GdtInterstitialAd.
            switch (adTypeCode) {
                case 3:
                    adloader = new ExpressBannerAd(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 6:
                    adloader = new RewardVideoAd2(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 7:
                    adloader = new ExpressBannerAd(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 8:
                    adloader = new GdtSplashAd(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 9:
                    adloader = new GdtInterstitialAdapter2(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 10:
                    adloader = new BannerAdWorker(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 11:
                    adloader = new GdtInterstitialAdapter(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 12:
                    adloader = new GdtInterstitialAdapter(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 13:
                    adloader = new GdtInterstitialAd(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 22:
                    adloader = new GdtInterstitialAd(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 23:
                    adloader = new GdtInterstitialAd(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
            }
        }
        if ((java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT))
            System.out.println("i am a java");
        return adloader;
    }

}
