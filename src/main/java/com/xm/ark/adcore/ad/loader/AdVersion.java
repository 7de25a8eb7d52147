/*
 * Lists the ad network SDKs the core knows about. Each constant carries a BuildConfig class name,
 * a numeric target code and a target name. All three are fixed when the enum is constructed and
 * are only read back through getters, so any comparison with an installed SDK happens in the
 * caller. The strings are run through StringDecoder.decode during enum class initialisation. An
 * exception there surfaces as ExceptionInInitializerError on the first use of any constant.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;

/**
 * 各广告平台 SDK：版本信息所在的 BuildConfig 类名，以及接入时对应的目标版本
 */
public enum AdVersion {
    /**
     * Each constant decodes its two strings once, when the class initialises. The declaration
     * order fixes ordinal() and the order values() returns.
     */
    CSJ(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    GDT(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    KuaiShou(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    MOBVISTA(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    AdTalk(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    BAIDU(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    HongYi(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    OneWay(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    Plb(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    Sigmob(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    TongWan(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    Tuia(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    TuiaFox(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    Vloveplay(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    WangMai(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    YiXuan(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    MUSTANG(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    CSJMediation(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    TopOn(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    Bingomobi(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    Inmobi(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    MobTech(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    Qiooh(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    OPPO(StringDecoder.decode(""), 0, StringDecoder.decode("")),
    VIVO(StringDecoder.decode(""), 0, StringDecoder.decode(""));

    private final String buildConfigName;
    /**
     * Kept as an int, so callers compare it numerically rather than parsing the target name.
     */
    private final int targetCode;
    private final String targetName;

    AdVersion(String buildConfigName, int targetCode, String targetName) {
        this.buildConfigName = buildConfigName;
        this.targetCode = targetCode;
        this.targetName = targetName;
    }

    public String getBuildConfigName() {
        return buildConfigName;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }
}
