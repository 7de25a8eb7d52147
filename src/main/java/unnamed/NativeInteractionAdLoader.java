/*
 * Feed ad loader variant that changes only how the ad is shown: doShow hands the activity to the
 * inherited renderNativeInteraction, leaving loading and everything else to FeedAdLoader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class NativeInteractionAdLoader
        extends FeedAdLoader {
    /**
     * Passes every argument unchanged to FeedAdLoader.
     */
    public NativeInteractionAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener requestListener, AdWorkerParams adWorkerParams, String sdkSourceCode) {
        super(ctx, adSource, positionConfigItem, requestListener, adWorkerParams, sdkSourceCode);
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
        String bt = "noah";
        String brand = Build.BRAND;
        if (brand.equals(bt) && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }
}
