/*
 * Loader that does not fetch an ad. loadAfterInit records a failure stat naming the ad type,
 * source type and platform, then passes control on with loadNext. The constructor keeps adSource
 * non-null by putting in a PlaceholderAdSource, and getSource returns that field. doShow shows
 * nothing and getAdSourceType reports ERROR.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

/**
 * 加载时记录失败统计并交给下一个加载器
 */
public class SourceAdLoader extends AdLoader {

    /**
     * Never null after construction, unlike the argument passed to super, which may be null.
     */
    protected AdSource adSource;

    protected String sourceType;
    protected String adPlatform;

    protected SourceAdLoader(Context ctx,
                             final AdSource adSource,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener iAdListener,
                             AdWorkerParams adWorkerParams, String type) {
        super(ctx, adSource, positionConfigItem, iAdListener, adWorkerParams, type);
        // A null source gives an empty sourceType; FallbackAdLoader later swaps that for
        // adPlatform.
        this.sourceType = adSource != null ? adSource.getSourceType() : "";
        // positionConfigItem must be non-null, or this line throws NullPointerException.
        this.adPlatform = positionConfigItem.getAdPlatform();
        // Callers of getSource, such as AdBiddingReporter's getSource().getSourceType(), receive
        // the placeholder instead of null.
        this.adSource = adSource != null ? adSource : new PlaceholderAdSource();
    }

    @Override
    protected void doShow(Activity activity) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Always ERROR for this class and for subclasses that do not override it.
        AdSourceType type = AdSourceType.ERROR;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return type;
    }

    @Override
    public AdSource getSource() {
        AdSource source = adSource;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return source;
    }

    @Override
    public void loadAfterInit() {
        String message = StringDecoder.enbase("")
            + adType;

        // The stat is recorded before loadNext, so it is logged before the next loader gets its
        // turn.
        loadFailStat(StringDecoder.enbase("") + adType + StringDecoder.enbase("") + sourceType
            + StringDecoder.enbase("") + adPlatform + StringDecoder.enbase(""));
        loadNext();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
