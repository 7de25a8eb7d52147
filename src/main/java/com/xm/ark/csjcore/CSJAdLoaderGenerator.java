/*
 * Builds the ad loader for one ad position when the given source belongs to this module, passing
 * every argument unchanged to AdLoaderFactory2 and returning its result. A source of any other
 * type gets null without the factory being called. A null source or position item is tolerated and
 * falls back to defaults.
 */
package com.xm.ark.csjcore;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.AdLoaderFactory2;

/**
 * 创建：csj 广告源Loader
 */

public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator{
    private final static String TAG = StringDecoder.decode("");
    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionItem,
            IAdListener appAdListener,
            AdWorkerParams adWorkerParams, String positionId) {
        // An empty default keeps the case-insensitive type comparison below from throwing when
        // source is null.
        String sourceType = "";
        if (source != null){
            sourceType = source.getSourceType();
        }

        // -1 stands in for a missing position item and only feeds the diagnostic strings built
        // here.
        int adType = -1;
        if (positionItem != null){
            adType = positionItem.getAdType();
        }

        String message = StringDecoder.decode("")
                + positionId
                + StringDecoder.decode("");

        String detail = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adType;

        // On a type mismatch the method returns null before the factory is reached, so no loader
        // is built for a foreign source.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))){
            String msg = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }

        //创建loader
        AdLoader loader = AdLoaderFactory2.createLoader(context, source, positionItem, appAdListener, adWorkerParams, positionId);

        if (loader != null){
            String msg = StringDecoder.decode("") + loader.getClass().getSimpleName();
        }else{
            String msg = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // May be null when the factory produces no loader for this ad type.
        return loader;
    }
}
