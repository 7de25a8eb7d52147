package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class AdLoaderFactory {
    public static AdLoader createLoader(Context ctx, AdSource ad,
        PositionConfigBean.PositionConfigItem item, IAdListener loadListener, AdWorkerParams loadParam, String requestId) {

        AdLoader adloader = null;
        String adType = "";
        int adTypeCode = -1;

        if (ad != null) {
            adType = ad.getSourceType();
        }

        if (item != null) {
            adTypeCode = item.getAdType();
        }

        if (adType.equals(com.calvevan.app.StringDecoder.decode("dHVl"))) {
            switch (adTypeCode) {
                case 3:
                    adloader = new AdTypeThreeLoader(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 6:
                    adloader = new AdTypeSixLoader(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 7:
                    adloader = new AdTypeSevenLoader(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 8:
                    adloader = new AdTypeEightLoader(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 9:
                    adloader = new AdTypeNineLoader(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 10:
                    adloader = new AdTypeTenLoader(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 11:
                    adloader = new AdTypeElevenLoader(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 12:
                    adloader = new AdTypeTwelveLoader(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 13:
                    adloader = new AdTypeThirteenLoader(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 22:
                    adloader = new AdTypeTwentyTwoLoader(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
                case 23:
                    adloader = new AdTypeTwentyThreeLoader(ctx, ad, item, loadListener, loadParam, requestId);
                    break;
            }
        }
        if ((java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT))
            System.out.println("i am a java");
        return adloader;
    }

}
