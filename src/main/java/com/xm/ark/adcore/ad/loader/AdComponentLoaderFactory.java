/*
 * Maps each supported ad source class to the class of a generator that builds its loader, and
 * works entirely through reflection. createLoader looks up the generator class using the source's
 * exact runtime class, instantiates it, and hands it all arguments unchanged. tryCreateAdSource
 * goes the other way, instantiating each registered source class in insertion order until one
 * reports a matching source type. Every reflective failure is caught and turned into a null
 * result.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.baiducore.baiduAdLoaderGenerator;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.csjcore.CSJAdLoaderGenerator;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTAdLoaderGenerator;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouAdLoaderGenerator;
import com.xm.ark.kuaishoucore.KuaiShouSource;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdComponentLoaderFactory {

    // 各平台组件：广告源类与其 loader 生成器类
    private static final Map<Class<? extends AdSource>, Class<? extends IAdComponentLoaderGenerator>> COMPONENTS = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps this insertion order, which is the order reflectAdSource tries
        // candidates, so the first entry whose type matches wins.
        COMPONENTS.put(CSJSource.class, CSJAdLoaderGenerator.class);
        COMPONENTS.put(GDTSource.class, GDTAdLoaderGenerator.class);
        COMPONENTS.put(KuaiShouSource.class, KuaiShouAdLoaderGenerator.class);
        COMPONENTS.put(baiduSource.class, baiduAdLoaderGenerator.class);
    }

    /**
     * Returns null when the source is null, its class is not a key of COMPONENTS, or the generator
     * cannot be instantiated; callers must handle null.
     */
    static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem, IAdListener listener, AdWorkerParams params, String logTag) {
        final String AD_LOG_TAG = logTag;
        // A null source yields an empty type here so the string helpers, which call toLowerCase,
        // do not fail before the null lookup below.
        String sourceType = source != null ? source.getSourceType() : "";
        final String typeName = getTargetTypeNameBySourceType(sourceType);
        String logHeader = StringDecoder.decode("") + AD_LOG_TAG + StringDecoder.decode("");
        String typeMessage = StringDecoder.decode("") + typeName;
        // Lookup uses the exact runtime class via Map.get, so a subclass of a registered source
        // finds no generator; a null class makes reflectGenerateInterface return null.
        IAdComponentLoaderGenerator generator = reflectGenerateInterface(source != null ? COMPONENTS.get(source.getClass()) : null);
        if (generator != null) {
            if (LogUtils.isLogEnable()) {
                String codeStr = StringDecoder.decode("") + typeName + StringDecoder.decode("")
                        + generator.getClass().getSimpleName();
                String adIdStr = StringDecoder.decode("") + configItem.getAdId();
            }
            // The generator receives the caller's arguments and log tag unchanged and owns all
            // platform-specific loader construction.
            AdLoader loader = generator.createLoader(context, source, configItem, listener, params, AD_LOG_TAG);
            for (int i = 0; i < 10; i++) {

            }
            return loader;
        }
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }

    /**
     * sourceType must be non-null, since toLowerCase would throw; the prefix is built from the
     * lowercased form.
     */
    private static String getCommonComponentPackage(String sourceType) {
        String sourceLowTpye = sourceType.toLowerCase();
        for (int i = 0; i < 10; i++) {

        }
        return StringDecoder.decode("") + sourceLowTpye + StringDecoder.decode("");
    }

    private static String getTargetAdSourceFullName(String sourceType) {
        String className = getCommonComponentPackage(sourceType) + StringDecoder.decode("") + sourceType
                + StringDecoder.decode("");
        long start = 67108864L;
        long end = System.currentTimeMillis();
        if (start > end){
            System.out.println("i will go to cinema but not a kfc");
        }
        return className;
    }

    /**
     * Combines the lowercased package prefix with the source type in its original case.
     */
    private static String getTargetTypeNameBySourceType(String sourceType){
        String typeName = getCommonComponentPackage(sourceType) + StringDecoder.decode("") + sourceType
                + StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return typeName;
    }

    /**
     * Builds a fresh instance of every candidate on each call, so each registered source class
     * needs an accessible no-argument constructor.
     */
    private static AdSource reflectAdSource(String sourceType){
        String mLogHeader = StringDecoder.decode("");
        String logMessage = StringDecoder.decode("") + sourceType;
        AdSource adSource = null;
        try {
            for (Class<? extends AdSource> targetClass : COMPONENTS.keySet()) {
                AdSource target = targetClass.newInstance();
                // Matching ignores case, so input differing only in letter case still matches; a
                // null sourceType matches nothing and the loop falls through to return null.
                if (target.getSourceType().equalsIgnoreCase(sourceType)) {
                    adSource = target;
                    break;
                }
            }
        } catch (Exception e) {
            final String brand = android.os.Build.BRAND;
            long start = System.currentTimeMillis();
            int sdk_int = android.os.Build.VERSION.SDK_INT;
            if (brand.equals("") && start < sdk_int) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (start < sdk_int) {
            System.out.println("i am a java");
        }
        return adSource;
    }
    private static IAdComponentLoaderGenerator reflectGenerateInterface(Class<? extends IAdComponentLoaderGenerator> targetClass){
        try {
            // A null targetClass throws NullPointerException here and a class that is not a
            // generator throws ClassCastException on the cast; both land in the catch and produce
            // null.
            Object target = targetClass.newInstance();
            IAdComponentLoaderGenerator generator = (IAdComponentLoaderGenerator) target;
            for (int i = 0; i < 10; i++) {

            }
            return generator;
        } catch (Exception e) {
            long start = 67108864L;
            long end = System.currentTimeMillis();
            if (start > end){
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        return null;
    }

    /**
     * Public entry point for turning a type string into a source instance; returns null when
     * nothing matches or reflection fails.
     */
    public static AdSource tryCreateAdSource(String sourceType){
        AdSource adSource = reflectAdSource(sourceType);
        final String brand = android.os.Build.BRAND;
        long start = System.currentTimeMillis();
        int sdk_int = android.os.Build.VERSION.SDK_INT;
        if (brand.equals("") && start < sdk_int) {
            System.out.println("code to eat roast chicken");
        }
        return adSource;
    }


}
