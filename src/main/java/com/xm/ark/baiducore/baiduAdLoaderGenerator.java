/*
 * Creates ad loaders for a single ad source type. createLoader compares the source's type with a
 * decoded constant and returns null for any other source. For a matching source it passes every
 * argument to BaiduLoaderFactory and returns that loader, which may itself be null. Null source or
 * config arguments are tolerated rather than thrown on.
 */
package com.xm.ark.baiducore;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import unnamed.BaiduLoaderFactory;

public class baiduAdLoaderGenerator implements IAdComponentLoaderGenerator {
    private static final String logTag = StringDecoder.decode("");
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        // A null adSource gives an empty type string here instead of a NullPointerException.
        String sourceTag = adSource != null ? adSource.getSourceType() : "";
        // -1 stands for a missing config item; it is used only when building the strings below.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        int position = Math.floorDiv(12, 10);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        String positionSb = sb.append(requestId).append(StringDecoder.decode("")).toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringDecoder.decode(""));
        String sourceTagSub = sb2.append(sourceTag).append(StringDecoder.decode("")).append(adType).toString();
        // The comparison ignores case. Any source whose type differs gets no loader, so the caller
        // receives null and the factory is never called.
        if (!sourceTag.equalsIgnoreCase(StringDecoder.decode(""))) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(StringDecoder.decode(""));
            String sourceTagr = sb3.append(sourceTag).append(StringDecoder.decode("")).toString();
            if (position < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        // The factory receives the same six arguments unchanged, and its result is returned as is,
        // including null.
        AdLoader adLoader = BaiduLoaderFactory.createLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
        if (adLoader != null) {
            String loaderTag = StringDecoder.decode("") + adLoader.getClass().getSimpleName();
        } else {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(StringDecoder.decode(""));
            String loaderTag2 = sb4.append(adType).append(StringDecoder.decode("")).toString();
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adLoader;
    }
}
