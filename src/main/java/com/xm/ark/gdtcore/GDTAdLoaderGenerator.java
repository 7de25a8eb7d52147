/*
 * Builds an ad loader for one ad source. createLoader reads the source type and the position's ad
 * type. It returns null for any source whose type does not match a fixed decoded constant.
 * Otherwise it passes every argument to AdLoaderFactory and returns whatever that factory
 * produces.
 */
package com.xm.ark.gdtcore;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.AdLoaderFactory;

public class GDTAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String extraAdId) {
        // A null adSource or positionConfigItem is tolerated here: the type falls back to an empty
        // string and the ad type to -1, so neither dereference can throw.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        String logHead = StringDecoder.decode("") + extraAdId + StringDecoder.decode("");
        String logStr = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adType;
        // The comparison ignores case, and any source that fails it gets null back before the
        // factory is ever touched.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            logStr = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return null;
        }
        // All six arguments pass through unchanged, and the factory picks the concrete loader. It
        // may return null, which is passed back to the caller as is.
        AdLoader adLoader = AdLoaderFactory.createLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, extraAdId);
        if (adLoader != null) {
            logStr = StringDecoder.decode("") + adLoader.getClass().getSimpleName();
        } else {
            logStr = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adLoader;
    }
}
