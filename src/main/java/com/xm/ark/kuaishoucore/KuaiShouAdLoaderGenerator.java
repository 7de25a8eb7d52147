/*
 * Builds an ad loader for one ad source, in the same way as the other loader generator.
 * createLoader reads the source type and ad type with null fallbacks. It returns null when the
 * type does not match a fixed decoded constant, ignoring case. Otherwise it forwards all six
 * arguments to KuaiShouAdLoaderFactory and returns that loader, which may itself be null.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.KuaiShouAdLoaderFactory;

public class KuaiShouAdLoaderGenerator implements IAdComponentLoaderGenerator {
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String extraAdId) {
        // Null inputs fall back to an empty type and an ad type of -1, so nothing is dereferenced.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        String logHead = StringDecoder.decode("") + extraAdId + StringDecoder.decode("");
        String logStr = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adType;
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            logStr = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        // This line is reached only after the type check, so the factory never sees a source whose
        // type does not match.
        AdLoader adLoader = KuaiShouAdLoaderFactory.createLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, extraAdId);
        if (adLoader != null) {
            logStr = StringDecoder.decode("") + adLoader.getClass().getSimpleName();
        } else {
            logStr = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }
        for (int i = 0; i < 10; i++) {}
        return adLoader;
    }
}
