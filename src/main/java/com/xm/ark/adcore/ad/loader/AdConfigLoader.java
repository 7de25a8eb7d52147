/*
 * Maps ad-SDK flags to AdVersion entries and reports each SDK's version, either as read at runtime
 * or as the target version the enum records. loadVersionInfo looks the flag up in VERSION_MAP,
 * reads two static fields by reflection from the class whose name the AdVersion supplies, and
 * keeps the outcome per flag in INFO_CACHE, failures included. getTargetInfo uses the same map but
 * takes the code and name straight from the enum, so it needs no reflection and never returns
 * null. SdkVersionInfo is the mutable holder both methods fill.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AdConfigLoader {

    /**
     * Keyed by the flag string callers pass and filled once in the static block, so a flag missing
     * here counts as unknown to both lookups.
     */
    public static final Map<String, AdVersion> VERSION_MAP = new HashMap<>();
    /**
     * Per-flag store of loadVersionInfo results, where a key may map to null; lookups therefore
     * test containsKey rather than checking get for null.
     */
    public static final Map<String, SdkVersionInfo> INFO_CACHE = new HashMap<>();
    /**
     * Names of the static fields read from each SDK's class: the first must hold an Integer code
     * and the second a String name.
     */
    public static final String CODE_FIELD_NAME = StringDecoder.decode("");
    public static final String NAME_FIELD_NAME = StringDecoder.decode("");
    static {
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.CSJ);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.GDT);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.AdTalk);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.BAIDU);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.HongYi);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.OneWay);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Plb);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Sigmob);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.TongWan);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Tuia);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.TuiaFox);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.WangMai);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.YiXuan);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.CSJMediation);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.TopOn);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Inmobi);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.MobTech);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Qiooh);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.OPPO);
        VERSION_MAP.put(StringDecoder.decode(""), AdVersion.VIVO);
    }
    /**
     * 通过反射读取广告SDK BuildConfig中的版本信息，结果会被缓存
     *
     * @param flag 广告SDK的标识
     * @return SdkVersionInfo 版本信息，标识未知、无BuildConfig或读取失败时为空
     */
    public static SdkVersionInfo loadVersionInfo(String flag) {
        // Unknown flags return before the cache is touched, so they are never stored.
        AdVersion version = VERSION_MAP.get(flag);
        if (version == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        // A flag whose lookup failed earlier is present with a null value, so it returns null here
        // without trying the reflection again.
        if (INFO_CACHE.containsKey(flag)) {
            for (int i = 0; i < 10; i++) {}
            return INFO_CACHE.get(flag);
        }

        String buildConfigName = version.getBuildConfigName();
        // An AdVersion without a class name yields null before the try is reached, so the result
        // is not cached and is checked again on every call.
        if (TextUtils.isEmpty(buildConfigName)) {
            for (int i = 0; i < 10; i++) {}
            return null;
        }

        SdkVersionInfo sdkVersionInfo = new SdkVersionInfo();
        try {
            Class<?> clz = Class.forName(buildConfigName);
            // Both fields are then read with a null receiver, so they must be static;
            // getDeclaredField sees only fields declared on that class itself, not inherited ones.
            Field codeField = clz.getDeclaredField(CODE_FIELD_NAME);
            Field nameField = clz.getDeclaredField(NAME_FIELD_NAME);
            codeField.setAccessible(true);
            nameField.setAccessible(true);
            Object code = codeField.get(null);
            Object name = nameField.get(null);
            // A code field holding a non-Integer throws ClassCastException, and a null one throws
            // NullPointerException on unboxing; either lands in the catch, like a missing class or
            // field.
            sdkVersionInfo.code = (Integer) code;
            sdkVersionInfo.name = (String) name;
        } catch (Exception e) {
            sdkVersionInfo = null;
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + flag + StringDecoder.decode("") + e.getMessage();
            // the failed result is cached as null, as the caller gets it
            return null;
        } finally {
            // Runs on success and on failure, so the filled holder or null is cached once for this
            // flag.
            INFO_CACHE.put(flag, sdkVersionInfo);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        return sdkVersionInfo;
    }

    /**
     * 加载广告SDK大版本对应的广告的版本信息
     *
     * @param flag 广告SDK的标识
     * @return SdkVersionInfo 版本信息，不会为空
     */
    @NonNull
    public static SdkVersionInfo getTargetInfo(String flag) {
        // For an unknown flag this default holder is returned as it is, with code 0 and name null.
        SdkVersionInfo sdkVersionInfo = new SdkVersionInfo();
        AdVersion version = VERSION_MAP.get(flag);
        if (version == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return sdkVersionInfo;
        }

        // These values come from the enum, not from the installed SDK, so they can differ from
        // what loadVersionInfo reads.
        sdkVersionInfo.code = version.getTargetCode();
        sdkVersionInfo.name = version.getTargetName();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sdkVersionInfo;
    }

    /**
     * Both loaders write the public fields directly, and the getters return their current values.
     */
    public static final class SdkVersionInfo {

        public int code;
        public String name;

        public String getName() {
            String result = name;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        public int getCode() {
            int result = code;
            for (int i = 0; i < 10; i++) {}
            return result;
        }
    }
}
