/*
 * Holds the app-wide configuration that a host app passes to the ad SDK at startup: ad-network
 * ids, keys and secrets, channels, privacy and notification switches, callbacks and implementation
 * classes. Instances are made through the nested Builder. Its build() replaces each field whose
 * setter was never called with the value from a private $default$ method, then hands every value
 * to the package-private constructor. Most getters return the stored value directly. The
 * ad-network id, key and secret getters go through get(), which prefers a non-empty value from
 * AdSourceConfigProvider's per-source configs over the built-in one. toBuilder() feeds every field
 * back into a fresh Builder so that a changed copy can be built; lists, the log-config array,
 * callbacks and the mAppKeys map are passed by reference, not copied.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdSourceConfigProvider;
import unnamed.CompletionCallback;
import unnamed.CustomAttributionController;
import unnamed.LaunchPageChecker;
import unnamed.ShuMengInitListener;

/**
 * After build() most fields are fixed. The exceptions are the fields changed by the five setX
 * methods (activity channel, channel, user identity, privacy listener and enableMTrack) and the
 * entries of mAppKeys, which setAppKeysByAdSource edits in place. Each of those writes goes
 * straight to the field with no synchronization.
 */
public class SceneAdParams {
    /**
     * Bit 0 of flags; test it with (getFlags() & FlAG_AUDIT_MODE_AUTO) != 0. Builder.flags has no
     * default hook, so flags stays 0 (no bits set) unless flags(int) is called.
     */
    public static final int FlAG_AUDIT_MODE_AUTO = 1; // 1 << 0
    /**
     * APP_ID, APP_KEY and APP_SECRET are the valueType selectors that get() switches on, each
     * reading the matching field of an AdSourceIDConfig. A valueType of -1 makes get() return the
     * built-in value without any lookup. Any other number matches no case and also ends with the
     * built-in value.
     */
    public final static int APP_ID = 0;
    public final static int APP_KEY = 1;
    public final static int APP_SECRET = 2;

    /**
     * build() sets this to 1 when netMode(int) was never called; an explicit 0 is kept because
     * netModeSet records the call.
     */
    private int netMode;
    private boolean isDebug;
    /**
     * The ad-network ids, keys and secrets from here down hold whatever was given to the builder.
     * Getters such as getGdtAppId pass them to get() only as the fallback, so a non-empty remote
     * config for that source wins. Others, such as getXiaomiAppId, return the field unchanged.
     */
    private String xiaomiAppId;
    private String gdtAppId;
    private String csjAppId;
    private String csjMediationAppId;
    private String ymNovelAppId;
    private String baiduAppId;
    private String uMiAppId;
    private String uMiAppSecret;
    private String dianjoyAppId;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    /**
     * Returned by getPrdid. getMustangAppId does not read this field; it asks
     * AdCoreManager.getPrdid() instead, so the two can differ.
     */
    private String prdid;

    /**
     * Neither URL has a builder default, so each is null unless its builder setter was called.
     */
    private String policyPageUrl;

    private String agreementPageUrl;

    /**
     * Can change after build through setChannel. There is no builder default, so it is null unless
     * channel(String) or the setter supplied one.
     */
    private String channel;

    /**
     * Can change after build through setActivityChannel; null unless supplied, since build()
     * applies no default here.
     */
    private String activityChannel;

    /**
     * Can change after build through setUserIdentify; null unless supplied.
     */
    private String userIdentify;

    private String appName;

    private String appPackageName;

    private String appVersion;

    /**
     * Both version codes come straight from the builder with no default, so an unset one reads as
     * 0.
     */
    private int appVersionCode;

    private int appPversionCode;

    private String wxAppId;

    private String wxSecret;

    private String bQGameAppid;

    private String bQGameAppHost;

    private String rewardUnit;

    /**
     * Stored by reference; getGotoLoginHandler hands back this same object, and it is null unless
     * the builder received one.
     */
    private AdCoreManager.Callback2 gotoLoginHandler;

    private WebBridge requestHeaderHandler;

    private String mobvistaAppId;

    private String mobvistaAppKey;

    private String bingomobiAppId;

    private String tuiaAppId;

    private String tuiaAppKey;

    private String tuiaAppSecret;

    private String tongWanAppKey;

    private String kuaiShouAppId;

    private String kuaiShouAppKey;

    private String kuaiShouAppWebKey;

    private String hongYiAppId;

    private String sigmobAppId;

    private String sigmobAppKey;

    private String adTalkAppKey;

    private String vloveplayerAppId;

    private String vloveplayerApiKey;

    private String kleinAppId;

    private String plbAppKey;

    private String umAppKey;
    private String umAppSecret;
    private String inmobiAppId;
    private String iqiyiAppId;

    private String mobtechAppKey;

    private String mobtechAppSecret;

    /**
     * build() makes this true when needInitOaid(boolean) was never called; only an explicit false
     * turns it off.
     */
    private boolean needInitOaid;

    private boolean specialHuaweiOaid;

    /**
     * When yingyongbaoChannel(String) was never called, build() fills this from
     * $default$yingyongbaoChannel, a decoded constant. An explicit null is kept because the Set
     * flag is raised.
     */
    private String yingyongbaoChannel;

    /**
     * Defaulted the same way as yingyongbaoChannel, from $default$xiaomiChannel; an explicit null
     * stays null.
     */
    private String xiaomiChannel;

    /**
     * The list is held by reference with no default, so it is null unless supplied, and later
     * edits to the caller's list show through the getter.
     */
    private List<String> forbiddenOaidChannels;

    private List<String> privacyDelayCallbackChannels;

    private boolean needRequestIMEI;
    private boolean enableInnerTrack;
    private String mustangAppKey;
    /**
     * Mustang SecurityKey
     */
    private String mustangSecurityKey;

    private String oppoAppId;

    private String vivoAppId;

    private String SplashSlogan;

    /**
     * build() makes this true when enableInnerAttribution(boolean) was never called, so it is on
     * by default.
     */
    private boolean enableInnerAttribution;

    /**
     * No default hook, so this is false unless enableLocationAttribution(true) was called.
     */
    private boolean enableLocationAttribution;

    /**
     * build() makes this false when forceNatureUser(boolean) was never called.
     */
    private boolean forceNatureUser;

    private String wangMaiAppKey;

    /**
     * wangmai apptoken
     */
    private String wangMaiApptoken;

    /**
     * build() makes this false when the deprecated builder setter was never called.
     */
    @Deprecated
    private boolean useTTCustomImei;
    private String notificationContent;
    /**
     * build() makes this true when canShowNotification(boolean) was never called; only an explicit
     * false turns it off.
     */
    private boolean canShowNotification;
    /**
     * getShuMengAppKey replaces a null or empty value here with a decoded fallback, so callers of
     * the getter never see it empty.
     */
    private String shuMengAppKey;
    private String shumeiAppId;
    private String csjGameAppId;
    private String csjGameMinimumAdId;
    private RemoteViews notificationContentView;
    private boolean useLocalAndroid;
    /**
     * build() makes this false when canWriteLogFile(boolean) was never called.
     */
    private boolean canWriteLogFile;
    /**
     * build() uses -1 when maxAdCacheMinute(int) was never called; an explicit value, including 0,
     * is kept.
     */
    private int maxAdCacheMinute;
    /**
     * supportGroupPackages, enableProductId and enableAidRiskManagement each default to false
     * through build() when their setters are not called.
     */
    private boolean supportGroupPackages;
    private boolean enableProductId;
    private String listenUsageTimeActivityFullName;
    private boolean enableAidRiskManagement;
    /**
     * A bit set read through getFlags. Unset means 0; FlAG_AUDIT_MODE_AUTO is bit 0.
     */
    private int flags;
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

    private ResultProvider<String> currentStepHandle;

    private BooleanCallback<Boolean> auditModeHandler;

    private ShuMengInitListener shumengInitListener;

    private CompletionCallback privacyPolicyListener;

    private Class<? extends Activity> mainActivityClass;

    private Class<? extends LaunchPageChecker<Runnable>> launchPageChecker;

    private CustomAttributionController customAttributionController;

    private String companyName;

    private String privacyCategory;

    /**
     * null when logConfig(...) was never called. An explicitly passed array is held by reference.
     */
    private LogConfigE[] logConfig;

    private boolean enableAdClickStatisticsInstall;
    /**
     * privacyMode and privacyDialogStyle each default to 0 through build() when their setters are
     * not called.
     */
    private int privacyMode;
    private List<String> privacyActivityChannel;
    private int privacyDialogStyle;

    /**
     * extra reward param creator
     */
    private ProgressWebChromeClient extraRewardParamCreator;

    /**
     * build() makes this true when existsLoginModule(boolean) was never called.
     */
    private boolean existsLoginModule;

    private String beiZiAppId;
    /**
     * build() makes this false when enableMTrack(boolean) was never called; setEnableMTrack can
     * change it later.
     */
    private boolean enableMTrack;

    /**
     * Per-source lists of keys, keyed by the exact string passed to setAppKeysByAdSource (no case
     * folding). build() gives each instance its own empty HashMap unless the builder received a
     * map, in which case that map is shared.
     */
    private Map<String, List<String>> mAppKeys;

    /**
     * Returns an empty Builder. Calling build() on it straight away yields the $default$ values
     * for the defaulted fields and null, false or 0 for every other one.
     */
    public static SceneAdParams.Builder builder() {
        SceneAdParams.Builder builder = new SceneAdParams.Builder();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return builder;
    }

    /**
     * Calls every builder setter, including those that raise a Set flag, so build() on the result
     * reapplies no defaults. Each field keeps its current value even when null; for example, a
     * null logConfig stays null instead of being replaced. mAppKeys, the lists and the logConfig
     * array go over by reference. A copy built from this builder therefore shares them, and
     * setAppKeysByAdSource on either instance changes what both see.
     */
    public SceneAdParams.Builder toBuilder() {
        SceneAdParams.Builder builder = new SceneAdParams.Builder()
                .netMode(this.netMode)
                .isDebug(this.isDebug)
                .xiaomiAppId(this.xiaomiAppId)
                .gdtAppId(this.gdtAppId)
                .csjAppId(this.csjAppId)
                .csjMediationAppId(this.csjMediationAppId)
                .ymNovelAppId(this.ymNovelAppId)
                .baiduAppId(this.baiduAppId)
                .uMiAppId(this.uMiAppId)
                .uMiAppSecret(this.uMiAppSecret)
                .dianjoyAppId(this.dianjoyAppId)
                .mercuryMediaId(this.mercuryMediaId)
                .mercuryMediaKey(this.mercuryMediaKey)
                .oneWayAppId(this.oneWayAppId)
                .prdid(this.prdid)
                .policyPageUrl(this.policyPageUrl)
                .agreementPageUrl(this.agreementPageUrl)
                .channel(this.channel)
                .activityChannel(this.activityChannel)
                .userIdentify(this.userIdentify)
                .appName(this.appName)
                .appPackageName(this.appPackageName)
                .appVersion(this.appVersion)
                .appVersionCode(this.appVersionCode)
                .appPversionCode(this.appPversionCode)
                .wxAppId(this.wxAppId)
                .wxSecret(this.wxSecret)
                .bQGameAppid(this.bQGameAppid)
                .bQGameAppHost(this.bQGameAppHost)
                .rewardUnit(this.rewardUnit)
                .gotoLoginHandler(this.gotoLoginHandler)
                .requestHeaderHandler(this.requestHeaderHandler)
                .mobvistaAppId(this.mobvistaAppId)
                .mobvistaAppKey(this.mobvistaAppKey)
                .bingomobiAppId(this.bingomobiAppId)
                .tuiaAppId(this.tuiaAppId)
                .tuiaAppKey(this.tuiaAppKey)
                .tuiaAppSecret(this.tuiaAppSecret)
                .tongWanAppKey(this.tongWanAppKey)
                .kuaiShouAppId(this.kuaiShouAppId)
                .kuaiShouAppKey(this.kuaiShouAppKey)
                .kuaiShouAppWebKey(this.kuaiShouAppWebKey)
                .hongYiAppId(this.hongYiAppId)
                .sigmobAppId(this.sigmobAppId)
                .sigmobAppKey(this.sigmobAppKey)
                .adTalkAppKey(this.adTalkAppKey)
                .vloveplayerAppId(this.vloveplayerAppId)
                .vloveplayerApiKey(this.vloveplayerApiKey)
                .kleinAppId(this.kleinAppId)
                .plbAppKey(this.plbAppKey)
                .umAppKey(this.umAppKey)
                .umAppSecret(this.umAppSecret)
                .inmobiAppId(this.inmobiAppId)
                .iqiyiAppId(this.iqiyiAppId)
                .mobtechAppKey(this.mobtechAppKey)
                .mobtechAppSecret(this.mobtechAppSecret)
                .needInitOaid(this.needInitOaid)
                .specialHuaweiOaid(this.specialHuaweiOaid)
                .yingyongbaoChannel(this.yingyongbaoChannel)
                .xiaomiChannel(this.xiaomiChannel)
                .forbiddenOaidChannels(this.forbiddenOaidChannels)
                .privacyDelayCallbackChannels(this.privacyDelayCallbackChannels)
                .needRequestIMEI(this.needRequestIMEI)
                .enableInnerTrack(this.enableInnerTrack)
                .mustangAppKey(this.mustangAppKey)
                .mustangSecurityKey(this.mustangSecurityKey)
                .oppoAppId(this.oppoAppId)
                .vivoAppId(this.vivoAppId)
                .SplashSlogan(SplashSlogan)
                .enableInnerAttribution(this.enableInnerAttribution)
                .enableLocationAttribution(this.enableLocationAttribution)
                .forceNatureUser(this.forceNatureUser)
                .wangMaiAppKey(this.wangMaiAppKey)
                .wangMaiApptoken(this.wangMaiApptoken)
                .useTTCustomImei(this.useTTCustomImei)
                .notificationContent(this.notificationContent)
                .canShowNotification(canShowNotification)
                .shuMengAppKey(this.shuMengAppKey)
                .shumeiAppId(this.shumeiAppId)
                .csjGameAppId(this.csjGameAppId)
                .csjGameMinimumAdId(this.csjGameMinimumAdId)
                .notificationContentView(notificationContentView)
                .useLocalAndroid(this.useLocalAndroid)
                .canWriteLogFile(this.canWriteLogFile)
                .maxAdCacheMinute(this.maxAdCacheMinute)
                .supportGroupPackages(this.supportGroupPackages)
                .enableProductId(this.enableProductId)
                .listenUsageTimeActivityFullName(this.listenUsageTimeActivityFullName)
                .enableAidRiskManagement(this.enableAidRiskManagement)
                .flags(this.flags)
                .thirdPartyStatisticsClass(this.thirdPartyStatisticsClass)
                .beforeLogoutHint(beforeLogoutHint)
                .currentStepHandle(currentStepHandle)
                .auditModeHandler(auditModeHandler)
                .shumengInitListener(shumengInitListener)
                .privacyPolicyListener(privacyPolicyListener)
                .mainActivityClass(mainActivityClass)
                .launchPageChecker(launchPageChecker)
                .customAttributionController(customAttributionController)
                .companyName(companyName)
                .privacyCategory(privacyCategory)
                .logConfig(logConfig)
                .enableAdClickStatisticsInstall(enableAdClickStatisticsInstall)
                .privacyMode(privacyMode)
                .privacyActivityChannel(privacyActivityChannel)
                .privacyDialogStyle(privacyDialogStyle)
                .extraRewardParamCreator(extraRewardParamCreator)
                .existsLoginModule(existsLoginModule)
                .beiZiAppId(beiZiAppId)
                .enableMTrack(enableMTrack)
                .mAppKeys(mAppKeys);
        // Values changed through this instance's setters before this call are carried into the
        // builder; changes made afterwards are not.
        for (int i = 0; i < 10; i++) {}
        return builder;
    }

    /**
     * Replaces the value in place. A builder made earlier by toBuilder() keeps the old value, and
     * getActivityChannel returns the new one at once.
     */
    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Overwrites the channel chosen at build time; getChannel returns the new value from then on.
     */
    public void setChannel(String channel) {
        this.channel = channel;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Replaces the user identity in place; a null argument clears it.
     */
    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Swaps the listener object. Code that already fetched the old one through
     * getPrivacyPolicyListener keeps that reference.
     */
    public void setPrivacyPolicyListener(CompletionCallback privacyPolicyListener) {
        this.privacyPolicyListener = privacyPolicyListener;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Lets the flag change after build; this overrides both the builder value and the false
     * default.
     */
    public void setEnableMTrack(boolean enableMTrack) {
        this.enableMTrack = enableMTrack;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Looks up adSource exactly as given, with no upper-casing as in get(). Returns the stored
     * list itself, so edits to it reach the map. Returns null when there is no entry. A
     * NullPointerException follows if mAppKeys itself is null, which can happen only when
     * mAppKeys(null) was passed to the builder.
     */
    public List<String> getKeysByAdSource(String adSource) {
        List<String> keys = mAppKeys.get(adSource);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return keys;
    }


    /**
     * Replaces any earlier list for adSource with a fresh ArrayList of appIds in argument order.
     * For example, ("X", "k1", "k2") stores [k1, k2], and duplicates are kept as given.
     */
    public void setAppKeysByAdSource(String adSource, String... appIds) {
        List<String> list = new ArrayList<>();
        // A null varargs array or no arguments still stores an empty list rather than removing the
        // entry, so getKeysByAdSource then returns [] instead of null.
        if(appIds != null && appIds.length > 0) {
            list.addAll(Arrays.asList(appIds));
        }
        // Writes into the map this instance holds. That map may be shared with other instances
        // built through toBuilder() or with a map the caller supplied, and it must accept put.
        mAppKeys.put(adSource, list);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns the id, key or secret configured for the ad source if there is one, else the given value.
     */
    private String get(String originValue, String adSource, int valueType) {
        // -1 short-circuits before AdSourceConfigProvider is touched, so the built-in value comes
        // back even when a remote config exists for the source.
        if (valueType == -1) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return originValue;
        }

        // The configs are fetched on each call rather than cached here, so the result reflects
        // what the provider holds at the moment of the call. For example, a built-in "b1" with a
        // config appId of "r1" gives r1, while a config appId that is empty gives b1.
        Map<String, AdSourceIDConfig> adSourceIdConfigs = AdSourceConfigProvider.getInstance().getConfigs();
        // Config keys are matched in upper case, so a source name "abc" is looked up as "ABC". A
        // null adSource throws NullPointerException here.
        String adSourceUpperCase = adSource.toUpperCase();
        if (adSourceIdConfigs.containsKey(adSourceUpperCase)) {
            final AdSourceIDConfig config = adSourceIdConfigs.get(adSourceUpperCase);
            // containsKey alone is not enough: a key mapped to null falls through to the built-in
            // value.
            if (config != null) {
                String value = null;
                // valueType picks the field; for example, APP_KEY (1) reads config.appKey. A value
                // with no case leaves value null, which the emptiness check below turns into the
                // fallback.
                switch (valueType) {
                    case APP_ID:
                        value = config.appId;
                        break;
                    case APP_KEY:
                        value = config.appKey;
                        break;
                    case APP_SECRET:
                        value = config.appSecret;
                        break;
                    default:
                        break;
                }
                // Only a non-empty remote value wins. A null or "" remote field falls through, so
                // it cannot blank out a built-in value.
                if (!TextUtils.isEmpty(value)) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + adSource + StringDecoder.decode("") + value;
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return value;
                }
            }
        }
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + adSource + StringDecoder.decode("") + originValue;
        for (int i = 0; i < 10; i++) {}
        // Reached when the source has no config, the config is null or the chosen field is empty.
        // originValue may itself be null and is returned as is.
        return originValue;
    }

    /**
     * Reflects setActivityChannel calls made after build.
     */
    public String getActivityChannel() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return activityChannel;
    }

    /**
     * Resolved through get() with the built-in adTalkAppKey as the fallback, so a non-empty remote
     * config for this source replaces it.
     */
    public String getAdTalkAppKey() {
        String appKey = get(adTalkAppKey, StringDecoder.decode(""), APP_ID);
        for (int i = 0; i < 10; i++) {}
        return appKey;
    }

    /**
     * Returned as stored; no remote override applies.
     */
    public String getAgreementPageUrl() {
        for (int i = 0; i < 10; i++) {}
        return agreementPageUrl;
    }

    /**
     * Returned as stored from the builder; null when appName(String) was never called.
     */
    public String getAppName() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appName;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getAppPackageName() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appPackageName;
    }

    /**
     * 0 when appPversionCode(int) was never called, since build() has no default for it.
     */
    public int getAppPversionCode() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appPversionCode;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getAppVersion() {
        for (int i = 0; i < 10; i++) {}
        return appVersion;
    }

    /**
     * 0 when appVersionCode(int) was never called.
     */
    public int getAppVersionCode() {
        for (int i = 0; i < 10; i++) {}
        return appVersionCode;
    }

    /**
     * Returns the callback object given to the builder, or null.
     */
    public BooleanCallback<Boolean> getAuditModeHandler() {
        for (int i = 0; i < 10; i++) {}
        return auditModeHandler;
    }

    /**
     * Returned as stored; no remote override applies.
     */
    public String getBQGameAppHost() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bQGameAppHost;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getBQGameAppid() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return bQGameAppid;
    }

    /**
     * Looks up the APP_ID slot of this source's remote config through get(); the built-in
     * baiduAppId is used only when that slot is missing or empty.
     */
    public String getBaiduAppId() {
        String appId = get(baiduAppId, StringDecoder.decode(""), APP_ID);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appId;
    }

    /**
     * Returns the Class object, not an instance; callers create the instance themselves.
     */
    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return beforeLogoutHint;
    }

    /**
     * Resolved through get() with the APP_ID slot; the built-in beiZiAppId is returned when no
     * non-empty remote id exists.
     */
    public String getBeiZiAppId() {
        String appId = get(beiZiAppId, StringDecoder.decode(""), APP_ID);
        for (int i = 0; i < 10; i++) {}
        return appId;
    }

    /**
     * APP_ID slot through get(); the built-in bingomobiAppId is the fallback.
     */
    public String getBingomobiAppId() {
        String appId = get(bingomobiAppId, StringDecoder.decode(""), APP_ID);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    /**
     * Reflects any setChannel call made after build.
     */
    public String getChannel() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return channel;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getCompanyName() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return companyName;
    }

    /**
     * APP_ID slot through get(); a non-empty remote id replaces the built-in csjAppId.
     */
    public String getCsjAppId() {
        String appId = get(csjAppId, StringDecoder.decode(""), APP_ID);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    /**
     * Returned as stored. Unlike getCsjAppId, no remote config can replace it.
     */
    public String getCsjGameAppId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return csjGameAppId;
    }

    /**
     * Returned as stored, with no remote override.
     */
    public String getCsjGameMinimumAdId() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return csjGameMinimumAdId;
    }

    /**
     * APP_ID slot through get(); the built-in csjMediationAppId is the fallback.
     */
    public String getCsjMediationAppId() {
        String appId = get(csjMediationAppId, StringDecoder.decode(""), APP_ID);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appId;
    }

    /**
     * Returns the provider object given to the builder, or null.
     */
    public ResultProvider<String> getCurrentStepHandle() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return currentStepHandle;
    }

    /**
     * Returns the controller given to the builder, or null; toBuilder() passes the same object on.
     */
    public CustomAttributionController getCustomAttributionController() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return customAttributionController;
    }

    /**
     * Returned as stored; not passed through get().
     */
    public String getDianjoyAppId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return dianjoyAppId;
    }

    /**
     * Returns the creator given to the builder, or null.
     */
    public ProgressWebChromeClient getExtraRewardParamCreator() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return extraRewardParamCreator;
    }

    /**
     * @see #FlAG_AUDIT_MODE_AUTO
     */
    public int getFlags() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // The raw bit set is returned; this class itself interprets none of the bits.
        return flags;
    }

    /**
     * The caller's list itself, or null when none was supplied.
     */
    public List<String> getForbiddenOaidChannels() {
        for (int i = 0; i < 10; i++) {}
        return forbiddenOaidChannels;
    }

    /**
     * APP_ID slot through get(); a non-empty remote id replaces the built-in gdtAppId.
     */
    public String getGdtAppId() {
        String appId = get(gdtAppId, StringDecoder.decode(""), APP_ID);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appId;
    }

    /**
     * Returns the handler given to the builder, or null.
     */
    public AdCoreManager.Callback2 getGotoLoginHandler() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return gotoLoginHandler;
    }

    /**
     * APP_ID slot through get(); the built-in hongYiAppId is the fallback.
     */
    public String getHongYiAppId() {
        String appId = get(hongYiAppId, StringDecoder.decode(""), APP_ID);
        for (int i = 0; i < 10; i++) {}
        return appId;
    }

    /**
     * APP_ID slot through get(); the built-in inmobiAppId is the fallback.
     */
    public String getInmobiAppId() {
        String appId = get(inmobiAppId, StringDecoder.decode(""), APP_ID);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    /**
     * APP_ID slot through get(); the built-in iqiyiAppId is the fallback.
     */
    public String getIqiyiAppId() {
        String appId = get(iqiyiAppId, StringDecoder.decode(""), APP_ID);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return appId;
    }

    /**
     * APP_ID slot through get(); the built-in kleinAppId is the fallback.
     */
    public String getKleinAppId() {
        String appId = get(kleinAppId, StringDecoder.decode(""), APP_ID);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    /**
     * APP_ID slot through get(). getkuaiShouAppKey uses the APP_KEY slot of the same source, and
     * getkuaiShouAppWebKey uses no remote lookup at all.
     */
    public String getKuaiShouAppId() {
        String appId = get(kuaiShouAppId, StringDecoder.decode(""), APP_ID);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    /**
     * Returns the Class object given to the builder, or null.
     */
    public Class<? extends LaunchPageChecker<Runnable>> getLaunchPageChecker() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return launchPageChecker;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getListenUsageTimeActivityFullName() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return listenUsageTimeActivityFullName;
    }

    /**
     * null when logConfig(...) was never called, because $default$logConfig returns null. Callers
     * must handle the null.
     */
    public LogConfigE[] getLogConfig() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return logConfig;
    }

    /**
     * Returns the live map rather than a copy, so changes through it affect getKeysByAdSource and
     * setAppKeysByAdSource.
     */
    public Map<String, List<String>> getMAppKeys() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return mAppKeys;
    }

    /**
     * Returns the Class object given to the builder, or null.
     */
    public Class<? extends Activity> getMainActivityClass() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mainActivityClass;
    }

    /**
     * -1 when maxAdCacheMinute(int) was never called.
     */
    public int getMaxAdCacheMinute() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return maxAdCacheMinute;
    }

    /**
     * APP_ID slot through get(); the built-in mercuryMediaId is the fallback.
     */
    public String getMercuryMediaId() {
        String mediaId = get(mercuryMediaId, StringDecoder.decode(""), APP_ID);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return mediaId;
    }

    /**
     * APP_KEY slot through get(), so the remote appKey, when non-empty, replaces mercuryMediaKey.
     */
    public String getMercuryMediaKey() {
        String mediaKey = get(mercuryMediaKey, StringDecoder.decode(""), APP_KEY);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return mediaKey;
    }

    /**
     * APP_KEY slot through get(); the built-in mobtechAppKey is the fallback.
     */
    public String getMobTechAppKey() {
        String appKey = get(mobtechAppKey, StringDecoder.decode(""), APP_KEY);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appKey;
    }

    /**
     * APP_SECRET slot through get(); the built-in mobtechAppSecret is the fallback.
     */
    public String getMobTechAppSecret() {
        String appSecret = get(mobtechAppSecret, StringDecoder.decode(""), APP_SECRET);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return appSecret;
    }

    /**
     * APP_ID slot through get(); the built-in mobvistaAppId is the fallback.
     */
    public String getMobvistaAppId() {
        String appId = get(mobvistaAppId, StringDecoder.decode(""), APP_ID);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    /**
     * APP_KEY slot through get(); the built-in mobvistaAppKey is the fallback.
     */
    public String getMobvistaAppKey() {
        String appKey = get(mobvistaAppKey, StringDecoder.decode(""), APP_KEY);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appKey;
    }

    /**
     * Does not read any field of this instance: the id comes from AdCoreManager.getPrdid(), so it
     * can differ from getPrdid() here.
     */
    public String getMustangAppId() {
        String appId = AdCoreManager.getPrdid();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    /**
     * Returned as stored, with no remote override.
     */
    public String getMustangAppKey() {
        for (int i = 0; i < 10; i++) {}
        return mustangAppKey;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getMustangSecurityKey() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return mustangSecurityKey;
    }

    /**
     * 1 when netMode(int) was never called on the builder.
     */
    public int getNetMode() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return netMode;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getNotificationContent() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return notificationContent;
    }

    /**
     * Returns the RemoteViews object given to the builder, or null.
     */
    public RemoteViews getNotificationContentView() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return notificationContentView;
    }

    /**
     * APP_ID slot through get(); the built-in oneWayAppId is the fallback.
     */
    public String getOneWayAppId() {
        String appId = get(oneWayAppId, StringDecoder.decode(""), APP_ID);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return appId;
    }

    /**
     * APP_ID slot through get(); the built-in oppoAppId is the fallback.
     */
    public String getOppoAppId() {
        String appId = get(oppoAppId, StringDecoder.decode(""), APP_ID);
        for (int i = 0; i < 10; i++) {}
        return appId;
    }

    /**
     * Resolved through get() with the built-in plbAppKey as the fallback.
     */
    public String getPlbAppKey() {
        String appKey = get(plbAppKey, StringDecoder.decode(""), APP_ID);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appKey;
    }

    /**
     * Returned as stored; no remote override.
     */
    public String getPolicyPageUrl() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return policyPageUrl;
    }

    /**
     * The builder's prdid, unlike getMustangAppId, which asks AdCoreManager.
     */
    public String getPrdid() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return prdid;
    }

    /**
     * The caller's list itself, or null when none was supplied.
     */
    public List<String> getPrivacyActivityChannel() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return privacyActivityChannel;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getPrivacyCategory() {
        for (int i = 0; i < 10; i++) {}
        return privacyCategory;
    }

    /**
     * The caller's list itself, or null.
     */
    public List<String> getPrivacyDelayCallbackChannels() {
        for (int i = 0; i < 10; i++) {}
        return privacyDelayCallbackChannels;
    }

    /**
     * 0 when privacyDialogStyle(int) was never called.
     */
    public int getPrivacyDialogStyle() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return privacyDialogStyle;
    }

    /**
     * 0 when privacyMode(int) was never called.
     */
    public int getPrivacyMode() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return privacyMode;
    }

    /**
     * Reflects any setPrivacyPolicyListener call made after build.
     */
    public CompletionCallback getPrivacyPolicyListener() {
        for (int i = 0; i < 10; i++) {}
        return privacyPolicyListener;
    }

    /**
     * Returns the object given to the builder, or null.
     */
    public WebBridge getRequestHeaderHandler() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return requestHeaderHandler;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getRewardUnit() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return rewardUnit;
    }

    public String getShuMengAppKey() {
        // Both null and "" count as empty, so either one yields the decoded fallback; a non-empty
        // key is returned unchanged.
        String appKey = TextUtils.isEmpty(shuMengAppKey) ? StringDecoder.decode("") : shuMengAppKey;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appKey;
    }

    /**
     * Returned as stored, with no remote override.
     */
    public String getShumeiAppId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return shumeiAppId;
    }

    /**
     * Returns the listener given to the builder, or null.
     */
    public ShuMengInitListener getShumengInitListener() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return shumengInitListener;
    }

    /**
     * APP_ID slot through get(); the built-in sigmobAppId is the fallback.
     */
    public String getSigmobAppId() {
        String appId = get(sigmobAppId, StringDecoder.decode(""), APP_ID);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appId;
    }

    /**
     * APP_KEY slot through get(); the built-in sigmobAppKey is the fallback.
     */
    public String getSigmobAppKey() {
        String appKey = get(sigmobAppKey, StringDecoder.decode(""), APP_KEY);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appKey;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getSplashSlogan() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return SplashSlogan;
    }

    /**
     * Returns the Class object given to the builder, or null.
     */
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return thirdPartyStatisticsClass;
    }

    /**
     * Resolved through get() with the built-in tongWanAppKey as the fallback.
     */
    public String getTongWanAppKey() {
        String appKey = get(tongWanAppKey, StringDecoder.decode(""), APP_ID);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appKey;
    }

    /**
     * APP_ID slot through get(); the built-in tuiaAppId is the fallback.
     */
    public String getTuiaAppId() {
        String appId = get(tuiaAppId, StringDecoder.decode(""), APP_ID);
        for (int i = 0; i < 10; i++) {}
        return appId;
    }

    /**
     * APP_KEY slot through get(); the built-in tuiaAppKey is the fallback.
     */
    public String getTuiaAppKey() {
        String appKey = get(tuiaAppKey, StringDecoder.decode(""), APP_KEY);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appKey;
    }

    /**
     * APP_SECRET slot through get(); the built-in tuiaAppSecret is the fallback.
     */
    public String getTuiaAppSecret() {
        String appSecret = get(tuiaAppSecret, StringDecoder.decode(""), APP_SECRET);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return appSecret;
    }

    /**
     * Returned as stored; not passed through get().
     */
    public String getUMiAppId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return uMiAppId;
    }

    /**
     * Returned as stored, with no remote override.
     */
    public String getUMiAppSecret() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return uMiAppSecret;
    }

    /**
     * Resolved through get() with the built-in umAppKey as the fallback.
     */
    public String getUmAppKey() {
        String appKey = get(umAppKey, StringDecoder.decode(""), APP_ID);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appKey;
    }

    /**
     * Resolved through get() with the built-in umAppSecret as the fallback.
     */
    public String getUmAppSecret() {
        String appSecret = get(umAppSecret, StringDecoder.decode(""), APP_KEY);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appSecret;
    }


    /**
     * Reflects any setUserIdentify call made after build.
     */
    public String getUserIdentify() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return userIdentify;
    }

    /**
     * APP_ID slot through get(); the built-in vivoAppId is the fallback.
     */
    public String getVivoAppId() {
        String appId = get(vivoAppId, StringDecoder.decode(""), APP_ID);
        for (int i = 0; i < 10; i++) {}
        return appId;
    }

    /**
     * APP_KEY slot through get(); the built-in vloveplayerApiKey is the fallback.
     */
    public String getVloveplayerApiKey() {
        String apiKey = get(vloveplayerApiKey, StringDecoder.decode(""), APP_KEY);
        for (int i = 0; i < 10; i++) {}
        return apiKey;
    }

    /**
     * APP_ID slot through get(); the built-in vloveplayerAppId is the fallback.
     */
    public String getVloveplayerAppId() {
        String appId = get(vloveplayerAppId, StringDecoder.decode(""), APP_ID);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return appId;
    }

    /**
     * Returned as stored; no remote override.
     */
    public String getWangMaiAppKey() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return wangMaiAppKey;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getWangMaiApptoken() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return wangMaiApptoken;
    }

    /**
     * Returned as stored, with no remote override.
     */
    public String getWxAppId() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return wxAppId;
    }

    /**
     * Returned as stored; null when never supplied.
     */
    public String getWxSecret() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return wxSecret;
    }

    /**
     * Returned as stored. Unlike most ad-network ids, it never goes through get().
     */
    public String getXiaomiAppId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return xiaomiAppId;
    }

    /**
     * The decoded default from $default$xiaomiChannel when xiaomiChannel(String) was never called.
     */
    public String getXiaomiChannel() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return xiaomiChannel;
    }

    /**
     * The decoded default from $default$yingyongbaoChannel when yingyongbaoChannel(String) was
     * never called.
     */
    public String getYingyongbaoChannel() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return yingyongbaoChannel;
    }

    /**
     * Returned as stored, with no remote override.
     */
    public String getYmNovelAppId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ymNovelAppId;
    }

    /**
     * APP_KEY slot through get(); the built-in kuaiShouAppKey is the fallback.
     */
    public String getkuaiShouAppKey() {
        String appKey = get(kuaiShouAppKey, StringDecoder.decode(""), APP_KEY);
        for (int i = 0; i < 10; i++) {}
        return appKey;
    }

    /**
     * Returned as stored; unlike the other two kuaiShou getters, it has no remote override.
     */
    public String getkuaiShouAppWebKey() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return kuaiShouAppWebKey;
    }

    /**
     * true unless canShowNotification(false) was passed to the builder.
     */
    public boolean isCanShowNotification() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return canShowNotification;
    }

    /**
     * false unless canWriteLogFile(true) was passed to the builder.
     */
    public boolean isCanWriteLogFile() {
        for (int i = 0; i < 10; i++) {}
        return canWriteLogFile;
    }

    /**
     * false unless isDebug(true) was passed, since build() applies no default here.
     */
    public boolean isDebug() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isDebug;
    }

    /**
     * false unless enableAdClickStatisticsInstall(true) was passed.
     */
    public boolean isEnableAdClickStatisticsInstall() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enableAdClickStatisticsInstall;
    }

    /**
     * false unless enableAidRiskManagement(true) was passed.
     */
    public boolean isEnableAidRiskManagement() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return enableAidRiskManagement;
    }

    /**
     * true unless enableInnerAttribution(false) was passed.
     */
    public boolean isEnableInnerAttribution() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enableInnerAttribution;
    }

    /**
     * false unless enableInnerTrack(true) was passed.
     */
    public boolean isEnableInnerTrack() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enableInnerTrack;
    }

    /**
     * false unless enableLocationAttribution(true) was passed.
     */
    public boolean isEnableLocationAttribution() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enableLocationAttribution;
    }

    /**
     * false by default; reflects setEnableMTrack calls made after build.
     */
    public boolean isEnableMTrack() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return enableMTrack;
    }

    /**
     * false unless enableProductId(true) was passed.
     */
    public boolean isEnableProductId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enableProductId;
    }

    /**
     * true unless existsLoginModule(false) was passed.
     */
    public boolean isExistsLoginModule() {
        for (int i = 0; i < 10; i++) {}
        return existsLoginModule;
    }

    /**
     * false unless forceNatureUser(true) was passed.
     */
    public boolean isForceNatureUser() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return forceNatureUser;
    }

    /**
     * true unless needInitOaid(false) was passed.
     */
    public boolean isNeedInitOaid() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return needInitOaid;
    }

    /**
     * false unless needRequestIMEI(true) was passed.
     */
    public boolean isNeedRequestIMEI() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return needRequestIMEI;
    }

    /**
     * false unless specialHuaweiOaid(true) was passed.
     */
    public boolean isSpecialHuaweiOaid() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return specialHuaweiOaid;
    }

    /**
     * false unless supportGroupPackages(true) was passed.
     */
    public boolean isSupportGroupPackages() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return supportGroupPackages;
    }

    /**
     * false unless useLocalAndroid(true) was passed.
     */
    public boolean isUseLocalAndroid() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return useLocalAndroid;
    }

    /**
     * false unless the deprecated builder setter received true.
     */
    @Deprecated
    public boolean isUseTTCustomImei() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return useTTCustomImei;
    }

    /**
     * Collects values through chained setters, each returning this, then turns them into a
     * SceneAdParams in build(). A builder can be built more than once. Each build gets a new
     * default map for mAppKeys when none was set, but every explicitly set reference is shared
     * among the results.
     */
    public static class Builder {
        private int netMode;
        // Each xxxSet flag records an explicit value; without it build() falls back to the default.
        private boolean netModeSet;
        /**
         * Fields without a matching Set flag, such as isDebug, reach build() as they are, so an
         * unset one gives false, 0 or null.
         */
        private boolean isDebug;
        private String xiaomiAppId;
        private String gdtAppId;
        private String csjAppId;
        private String csjMediationAppId;
        private String ymNovelAppId;
        private String baiduAppId;
        private String uMiAppId;
        private String uMiAppSecret;
        private String dianjoyAppId;
        private String mercuryMediaId;
        private String mercuryMediaKey;
        private String oneWayAppId;
        private String prdid;
        private String policyPageUrl;
        private String agreementPageUrl;
        private String channel;
        private String activityChannel;
        private String userIdentify;
        private String appName;
        private String appPackageName;
        private String appVersion;
        private int appVersionCode;
        private int appPversionCode;
        private String wxAppId;
        private String wxSecret;
        private String bQGameAppid;
        private String bQGameAppHost;
        private String rewardUnit;
        private AdCoreManager.Callback2 gotoLoginHandler;
        private WebBridge requestHeaderHandler;

        private String mobvistaAppId;

        private String mobvistaAppKey;

        private String bingomobiAppId;

        private String tuiaAppId;

        private String tuiaAppKey;

        private String tuiaAppSecret;

        private String tongWanAppKey;

        private String kuaiShouAppId;

        private String kuaiShouAppKey;

        private String kuaiShouAppWebKey;

        private String hongYiAppId;

        private String sigmobAppId;

        private String sigmobAppKey;

        private String adTalkAppKey;

        private String vloveplayerAppId;
        private String vloveplayerApiKey;

        private String kleinAppId;
        private String plbAppKey;
        private String umAppKey;
        private String umAppSecret;
        private String inmobiAppId;
        private String iqiyiAppId;
        private String mobtechAppKey;
        private String mobtechAppSecret;
        private boolean needInitOaid;
        /**
         * needInitOaidSet and the other Set flags below are raised only by their own setters and
         * are never cleared, so calling the same setter twice keeps the last value.
         */
        private boolean needInitOaidSet;
        private boolean specialHuaweiOaid;
        private String yingyongbaoChannel;
        private boolean yingyongbaoChannelSet;
        private String xiaomiChannel;
        private boolean xiaomiChannelSet;
        private List<String> forbiddenOaidChannels;
        private List<String> privacyDelayCallbackChannels;
        private boolean needRequestIMEI;
        private boolean enableInnerTrack;
        private String mustangAppKey;
        private String mustangSecurityKey;
        private String oppoAppId;
        private String vivoAppId;
        private String SplashSlogan;

        /**
         * enableInnerAttributionSet lets an explicit false survive build(), where the default is
         * true.
         */
        private boolean enableInnerAttributionSet;
        private boolean enableInnerAttribution;

        private boolean enableLocationAttribution;
        private boolean forceNatureUser;
        private boolean forceNatureUserSet;
        private String wangMaiAppKey;
        private String wangMaiApptoken;
        @Deprecated
        private boolean useTTCustomImei;
        private boolean useTTCustomImeiSet;
        private String notificationContent;
        private boolean canShowNotification;
        private boolean canShowNotificationSet;
        private String shuMengAppKey;
        private String shumeiAppId;
        private String csjGameAppId;
        private String csjGameMinimumAdId;
        private RemoteViews notificationContentView;
        private boolean useLocalAndroid;
        private boolean canWriteLogFile;
        private boolean canWriteLogFileSet;
        private int maxAdCacheMinute;
        private boolean maxAdCacheMinuteSet;
        private boolean supportGroupPackages;
        private boolean supportGroupPackagesSet;
        private boolean enableProductId;
        private boolean enableProductIdSet;
        private String listenUsageTimeActivityFullName;
        private boolean enableAidRiskManagement;
        private boolean enableAidRiskManagementSet;
        private int flags;
        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
        private ResultProvider<String> currentStepHandle;
        private BooleanCallback<Boolean> auditModeHandler;
        private ShuMengInitListener shumengInitListener;
        private CompletionCallback privacyPolicyListener;
        private Class<? extends Activity> mainActivityClass;
        private Class<? extends LaunchPageChecker<Runnable>> launchPageChecker;
        private CustomAttributionController customAttributionController;
        private String companyName;
        private String privacyCategory;
        private LogConfigE[] logConfig;
        private boolean logConfigSet;
        private boolean enableAdClickStatisticsInstall;
        private int privacyMode;
        private boolean privacyModeSet;
        private List<String> privacyActivityChannel;
        private int privacyDialogStyle;
        private boolean privacyDialogStyleSet;
        private ProgressWebChromeClient extraRewardParamCreator;
        private boolean existsLoginModule;
        private boolean existsLoginModuleSet;
        private String beiZiAppId;
        private boolean enableMTrack;
        private boolean enableMTrackSet;
        private Map<String, List<String>> mAppKeys;
        /**
         * Without this flag build() creates a new HashMap for every build, so separately built
         * instances never share a map unless one was supplied.
         */
        private boolean mAppKeysSet;

        /**
         * Package-private: outside code gets a builder from SceneAdParams.builder() or
         * toBuilder().
         */
        Builder() {}

        @Override
        public String toString() {
            // Appends every field in builder order, each after a decoded label, and ends with one
            // more label. logConfig goes through Arrays.deepToString, so the array's elements
            // print rather than its identity hash; a null array prints as "null".
            return new StringBuilder()
                    .append(StringDecoder.decode("")).append(netMode)
                    .append(StringDecoder.decode("")).append(isDebug)
                    .append(StringDecoder.decode("")).append(xiaomiAppId)
                    .append(StringDecoder.decode("")).append(gdtAppId)
                    .append(StringDecoder.decode("")).append(csjAppId)
                    .append(StringDecoder.decode("")).append(csjMediationAppId)
                    .append(StringDecoder.decode("")).append(ymNovelAppId)
                    .append(StringDecoder.decode("")).append(baiduAppId)
                    .append(StringDecoder.decode("")).append(uMiAppId)
                    .append(StringDecoder.decode("")).append(uMiAppSecret)
                    .append(StringDecoder.decode("")).append(dianjoyAppId)
                    .append(StringDecoder.decode("")).append(mercuryMediaId)
                    .append(StringDecoder.decode("")).append(mercuryMediaKey)
                    .append(StringDecoder.decode("")).append(oneWayAppId)
                    .append(StringDecoder.decode("")).append(prdid)
                    .append(StringDecoder.decode("")).append(policyPageUrl)
                    .append(StringDecoder.decode("")).append(agreementPageUrl)
                    .append(StringDecoder.decode("")).append(channel)
                    .append(StringDecoder.decode("")).append(activityChannel)
                    .append(StringDecoder.decode("")).append(userIdentify)
                    .append(StringDecoder.decode("")).append(appName)
                    .append(StringDecoder.decode("")).append(appPackageName)
                    .append(StringDecoder.decode("")).append(appVersion)
                    .append(StringDecoder.decode("")).append(appVersionCode)
                    .append(StringDecoder.decode("")).append(appPversionCode)
                    .append(StringDecoder.decode("")).append(wxAppId)
                    .append(StringDecoder.decode("")).append(wxSecret)
                    .append(StringDecoder.decode("")).append(bQGameAppid)
                    .append(StringDecoder.decode("")).append(bQGameAppHost)
                    .append(StringDecoder.decode("")).append(rewardUnit)
                    .append(StringDecoder.decode("")).append(gotoLoginHandler)
                    .append(StringDecoder.decode("")).append(requestHeaderHandler)
                    .append(StringDecoder.decode("")).append(mobvistaAppId)
                    .append(StringDecoder.decode("")).append(mobvistaAppKey)
                    .append(StringDecoder.decode("")).append(bingomobiAppId)
                    .append(StringDecoder.decode("")).append(tuiaAppId)
                    .append(StringDecoder.decode("")).append(tuiaAppKey)
                    .append(StringDecoder.decode("")).append(tuiaAppSecret)
                    .append(StringDecoder.decode("")).append(tongWanAppKey)
                    .append(StringDecoder.decode("")).append(kuaiShouAppId)
                    .append(StringDecoder.decode("")).append(kuaiShouAppKey)
                    .append(StringDecoder.decode("")).append(kuaiShouAppWebKey)
                    .append(StringDecoder.decode("")).append(hongYiAppId)
                    .append(StringDecoder.decode("")).append(sigmobAppId)
                    .append(StringDecoder.decode("")).append(sigmobAppKey)
                    .append(StringDecoder.decode("")).append(adTalkAppKey)
                    .append(StringDecoder.decode("")).append(vloveplayerAppId)
                    .append(StringDecoder.decode("")).append(vloveplayerApiKey)
                    .append(StringDecoder.decode("")).append(kleinAppId)
                    .append(StringDecoder.decode("")).append(plbAppKey)
                    .append(StringDecoder.decode("")).append(umAppKey)
                    .append(StringDecoder.decode("")).append(umAppSecret)
                    .append(StringDecoder.decode("")).append(inmobiAppId)
                    .append(StringDecoder.decode("")).append(iqiyiAppId)
                    .append(StringDecoder.decode("")).append(mobtechAppKey)
                    .append(StringDecoder.decode("")).append(mobtechAppSecret)
                    .append(StringDecoder.decode("")).append(needInitOaid)
                    .append(StringDecoder.decode("")).append(specialHuaweiOaid)
                    .append(StringDecoder.decode("")).append(yingyongbaoChannel)
                    .append(StringDecoder.decode("")).append(xiaomiChannel)
                    .append(StringDecoder.decode("")).append(forbiddenOaidChannels)
                    .append(StringDecoder.decode("")).append(privacyDelayCallbackChannels)
                    .append(StringDecoder.decode("")).append(needRequestIMEI)
                    .append(StringDecoder.decode("")).append(enableInnerTrack)
                    .append(StringDecoder.decode("")).append(mustangAppKey)
                    .append(StringDecoder.decode("")).append(mustangSecurityKey)
                    .append(StringDecoder.decode("")).append(oppoAppId)
                    .append(StringDecoder.decode("")).append(vivoAppId)
                    .append(StringDecoder.decode("")).append(SplashSlogan)
                    .append(StringDecoder.decode("")).append(enableInnerAttribution)
                    .append(StringDecoder.decode("")).append(enableLocationAttribution)
                    .append(StringDecoder.decode("")).append(forceNatureUser)
                    .append(StringDecoder.decode("")).append(wangMaiAppKey)
                    .append(StringDecoder.decode("")).append(wangMaiApptoken)
                    .append(StringDecoder.decode("")).append(useTTCustomImei)
                    .append(StringDecoder.decode("")).append(notificationContent)
                    .append(StringDecoder.decode("")).append(canShowNotification)
                    .append(StringDecoder.decode("")).append(shuMengAppKey)
                    .append(StringDecoder.decode("")).append(shumeiAppId)
                    .append(StringDecoder.decode("")).append(csjGameAppId)
                    .append(StringDecoder.decode("")).append(csjGameMinimumAdId)
                    .append(StringDecoder.decode("")).append(notificationContentView)
                    .append(StringDecoder.decode("")).append(useLocalAndroid)
                    .append(StringDecoder.decode("")).append(canWriteLogFile)
                    .append(StringDecoder.decode("")).append(maxAdCacheMinute)
                    .append(StringDecoder.decode("")).append(supportGroupPackages)
                    .append(StringDecoder.decode("")).append(enableProductId)
                    .append(StringDecoder.decode("")).append(listenUsageTimeActivityFullName)
                    .append(StringDecoder.decode("")).append(enableAidRiskManagement)
                    .append(StringDecoder.decode("")).append(flags)
                    .append(StringDecoder.decode("")).append(thirdPartyStatisticsClass)
                    .append(StringDecoder.decode("")).append(beforeLogoutHint)
                    .append(StringDecoder.decode("")).append(currentStepHandle)
                    .append(StringDecoder.decode("")).append(auditModeHandler)
                    .append(StringDecoder.decode("")).append(shumengInitListener)
                    .append(StringDecoder.decode("")).append(privacyPolicyListener)
                    .append(StringDecoder.decode("")).append(mainActivityClass)
                    .append(StringDecoder.decode("")).append(launchPageChecker)
                    .append(StringDecoder.decode("")).append(customAttributionController)
                    .append(StringDecoder.decode("")).append(companyName)
                    .append(StringDecoder.decode("")).append(privacyCategory)
                    .append(StringDecoder.decode("")).append(Arrays.deepToString(logConfig))
                    .append(StringDecoder.decode("")).append(enableAdClickStatisticsInstall)
                    .append(StringDecoder.decode("")).append(privacyMode)
                    .append(StringDecoder.decode("")).append(privacyActivityChannel)
                    .append(StringDecoder.decode("")).append(privacyDialogStyle)
                    .append(StringDecoder.decode("")).append(extraRewardParamCreator)
                    .append(StringDecoder.decode("")).append(existsLoginModule)
                    .append(StringDecoder.decode("")).append(beiZiAppId)
                    .append(StringDecoder.decode("")).append(enableMTrack)
                    .append(StringDecoder.decode("")).append(mAppKeys)
                    .append(StringDecoder.decode("")).toString();
        }

        /**
         * Built-in fallback; getMercuryMediaId prefers a non-empty remote APP_ID for the source.
         */
        public Builder mercuryMediaId(String mercuryMediaId) {
            this.mercuryMediaId = mercuryMediaId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Stores the controller by reference; the built instance returns this same object.
         */
        public Builder customAttributionController(CustomAttributionController customAttributionController) {
            this.customAttributionController = customAttributionController;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * No Set flag, so leaving this out gives false.
         */
        public Builder enableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Initial channel; setChannel on the built instance can replace it later.
         */
        public Builder channel(String channel) {
            this.channel = channel;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Built-in fallback for getVloveplayerAppId, which prefers a non-empty remote APP_ID.
         */
        public Builder vloveplayerAppId(String vloveplayerAppId) {
            this.vloveplayerAppId = vloveplayerAppId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * No Set flag, so leaving this out gives false.
         */
        public Builder needRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Returned unchanged by getYmNovelAppId; no remote override applies.
         */
        public Builder ymNovelAppId(String ymNovelAppId) {
            this.ymNovelAppId = ymNovelAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Built-in fallback for getTuiaAppId.
         */
        public Builder tuiaAppId(String tuiaAppId) {
            this.tuiaAppId = tuiaAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Stores the Class object, not an instance.
         */
        public Builder beforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Stores the Class object, not an instance.
         */
        public Builder launchPageChecker(Class<? extends LaunchPageChecker<Runnable>> launchPageChecker) {
            this.launchPageChecker = launchPageChecker;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Returned unchanged by getAgreementPageUrl.
         */
        public Builder agreementPageUrl(String agreementPageUrl) {
            this.agreementPageUrl = agreementPageUrl;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Returned unchanged by getDianjoyAppId.
         */
        public Builder dianjoyAppId(String dianjoyAppId) {
            this.dianjoyAppId = dianjoyAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Returned unchanged by getMustangSecurityKey.
         */
        public Builder mustangSecurityKey(String securityKey) {
            this.mustangSecurityKey = securityKey;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Raises enableProductIdSet, so build() keeps this value even when it equals the default
         * false.
         */
        public Builder enableProductId(boolean enableProductId) {
            this.enableProductId = enableProductId;
            enableProductIdSet = true;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Built-in fallback for getMobTechAppKey, which prefers a non-empty remote APP_KEY.
         */
        public Builder mobtechAppKey(String mobtechAppKey) {
            this.mobtechAppKey = mobtechAppKey;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * An explicit false here survives build(), whereas leaving it unset gives true.
         */
        public Builder canShowNotification(boolean canShowNotification) {
            this.canShowNotification = canShowNotification;
            canShowNotificationSet = true;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Stores the Class object; nothing checks it here.
         */
        public Builder mainActivityClass(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Built-in fallback for getOneWayAppId.
         */
        public Builder oneWayAppId(String oneWayAppId) {
            this.oneWayAppId = oneWayAppId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Raises privacyDialogStyleSet, so any int, including 0, is kept as given.
         */
        public Builder privacyDialogStyle(int style) {
            this.privacyDialogStyle = style;
            privacyDialogStyleSet = true;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Built-in fallback for getMobvistaAppId.
         */
        public Builder mobvistaAppId(String mobvistaAppId) {
            this.mobvistaAppId = mobvistaAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Returned unchanged by getWangMaiAppKey.
         */
        public Builder wangMaiAppKey(String wangMaiAppKey) {
            this.wangMaiAppKey = wangMaiAppKey;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Returned unchanged; no format is checked here.
         */
        public Builder listenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Built-in fallback for getKleinAppId.
         */
        public Builder kleinAppId(String appId) {
            this.kleinAppId = appId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }


        /**
         * Returned unchanged by getUMiAppSecret.
         */
        public Builder uMiAppSecret(String uMiAppSecret) {
            this.uMiAppSecret = uMiAppSecret;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Returned unchanged by getCompanyName.
         */
        public Builder companyName(String companyName) {
            this.companyName = companyName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Stores the caller's map without copying, and raises mAppKeysSet so no default map
         * replaces it. Later setAppKeysByAdSource calls write into this map, so it must accept
         * put. A null passed here is kept as null.
         */
        public Builder mAppKeys(Map<String, List<String>> mAppKeys) {
            this.mAppKeys = mAppKeys;
            this.mAppKeysSet = true;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Returned unchanged by getWxAppId.
         */
        public Builder wxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Stores the RemoteViews by reference.
         */
        public Builder notificationContentView(RemoteViews notificationContentView) {
            this.notificationContentView = notificationContentView;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Built-in fallback for getBaiduAppId, which prefers a non-empty remote APP_ID.
         */
        public Builder baiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * No Set flag, so leaving this out gives false.
         */
        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Returned unchanged by getCsjGameAppId.
         */
        public Builder csjGameAppId(String csjGameAppId) {
            this.csjGameAppId = csjGameAppId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Built-in fallback for getIqiyiAppId.
         */
        public Builder iqiyiAppId(String iqiyiAppId) {
            this.iqiyiAppId = iqiyiAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Initial value; setActivityChannel on the built instance can replace it.
         */
        public Builder activityChannel(String activityChannel) {
            this.activityChannel = activityChannel;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Raises maxAdCacheMinuteSet so that any value, including 0, replaces the -1 default.
         */
        public Builder maxAdCacheMinute(int maxAdCacheMinute) {
            this.maxAdCacheMinute = maxAdCacheMinute;
            maxAdCacheMinuteSet = true;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Built-in fallback for getCsjMediationAppId.
         */
        public Builder csjMediationAppId(String csjMediationAppId) {
            this.csjMediationAppId = csjMediationAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Returned unchanged by getBQGameAppid.
         */
        public Builder bQGameAppid(String bQGameAppid) {
            this.bQGameAppid = bQGameAppid;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Raises useTTCustomImeiSet so an explicit value replaces the false default.
         */
        @Deprecated
        public Builder useTTCustomImei(boolean useTTCustomImei) {
            this.useTTCustomImei = useTTCustomImei;
            useTTCustomImeiSet = true;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Read by getPrdid; getMustangAppId does not use it.
         */
        public Builder prdid(String prdid) {
            this.prdid = prdid;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * A null or empty key here makes getShuMengAppKey return its decoded fallback instead.
         */
        public Builder shuMengAppKey(String shuMengAppKey) {
            this.shuMengAppKey = shuMengAppKey;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Raises enableMTrackSet so an explicit value replaces the false default; setEnableMTrack
         * can still change it after build.
         */
        public Builder enableMTrack(boolean enableMTrack) {
            this.enableMTrack = enableMTrack;
            this.enableMTrackSet = true;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Returned unchanged by getSplashSlogan.
         */
        public Builder SplashSlogan(String SplashSlogan) {
            this.SplashSlogan = SplashSlogan;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Built-in fallback for getAdTalkAppKey.
         */
        public Builder adTalkAppKey(String appKey) {
            this.adTalkAppKey = appKey;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Built-in fallback for getTuiaAppKey, which prefers a non-empty remote APP_KEY.
         */
        public Builder tuiaAppKey(String tuiaAppKey) {
            this.tuiaAppKey = tuiaAppKey;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Stores the handler by reference.
         */
        public Builder gotoLoginHandler(AdCoreManager.Callback2 gotoLoginHandler) {
            this.gotoLoginHandler = gotoLoginHandler;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Built-in fallback for getBeiZiAppId.
         */
        public Builder beiZiAppId(String beiZiAppId) {
            this.beiZiAppId = beiZiAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Returned unchanged by getPolicyPageUrl.
         */
        public Builder policyPageUrl(String policyPageUrl) {
            this.policyPageUrl = policyPageUrl;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * No Set flag, so leaving this out gives false.
         */
        public Builder useLocalAndroid(boolean useLocalAndroid) {
            this.useLocalAndroid = useLocalAndroid;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Returned unchanged by getUMiAppId.
         */
        public Builder uMiAppId(String uMiAppId) {
            this.uMiAppId = uMiAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Returned unchanged by getAppName.
         */
        public Builder appName(String appName) {
            this.appName = appName;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Returned unchanged by getRewardUnit.
         */
        public Builder rewardUnit(String rewardUnit) {
            this.rewardUnit = rewardUnit;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Returned unchanged by getAppPackageName.
         */
        public Builder appPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Built-in fallback for getInmobiAppId.
         */
        public Builder inmobiAppId(String inmobiAppId) {
            this.inmobiAppId = inmobiAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Raises logConfigSet, so even a null array is kept as given. The array is held by
         * reference, so later changes to its elements show through getLogConfig.
         */
        public Builder logConfig(LogConfigE[] logConfig) {
            this.logConfig = logConfig;
            logConfigSet = true;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Stores the handler by reference.
         */
        public Builder requestHeaderHandler(WebBridge requestHeaderHandler) {
            this.requestHeaderHandler = requestHeaderHandler;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Raises xiaomiChannelSet, so a null passed here is kept rather than replaced by the
         * decoded default.
         */
        public Builder xiaomiChannel(String xiaomiChannel) {
            this.xiaomiChannel = xiaomiChannel;
            xiaomiChannelSet = true;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Built-in fallback for getPlbAppKey.
         */
        public Builder plbAppKey(String plbAppKey) {
            this.plbAppKey = plbAppKey;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Returned unchanged by getCsjGameMinimumAdId.
         */
        public Builder csjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * No default, so leaving this out gives 0.
         */
        public Builder appPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Stores the provider by reference.
         */
        public Builder currentStepHandle(ResultProvider<String> currentStepHandle) {
            this.currentStepHandle = currentStepHandle;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Built-in fallback for getVivoAppId.
         */
        public Builder vivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Raises netModeSet so any int, including 0, replaces the default 1.
         */
        public Builder netMode(int netMode) {
            this.netMode = netMode;
            netModeSet = true;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Returned unchanged by getShumeiAppId.
         */
        public Builder shumeiAppId(String shumeiAppId) {
            this.shumeiAppId = shumeiAppId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Returned unchanged by getXiaomiAppId; no remote override applies.
         */
        public Builder xiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * An explicit false here survives build(), whereas leaving it unset gives true.
         */
        public Builder needInitOaid(boolean needInitOaid) {
            this.needInitOaid = needInitOaid;
            needInitOaidSet = true;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Built-in fallback for getUmAppSecret.
         */
        public Builder umAppSecret(String umAppSecret) {
            this.umAppSecret = umAppSecret;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Built-in fallback for getOppoAppId.
         */
        public Builder oppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Built-in fallback for getSigmobAppKey, which prefers a non-empty remote APP_KEY.
         */
        public Builder sigmobAppKey(String sigmobAppKey) {
            this.sigmobAppKey = sigmobAppKey;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public SceneAdParams build() {

            // Each local starts from the builder field and is swapped for the $default$ value only
            // when its setter was never called. So builder().needInitOaid(false).build() keeps
            // false, while builder().build() gets true.
            int netMode = this.netMode;
            if (!netModeSet) {
                // Gives 1 for an unset netMode.
                netMode = SceneAdParams.$default$netMode();
            }

            boolean needInitOaid = this.needInitOaid;
            if (!needInitOaidSet) {
                needInitOaid = SceneAdParams.$default$needInitOaid();
            }

            String yingyongbaoChannel = this.yingyongbaoChannel;
            if (!yingyongbaoChannelSet) {
                // An unset channel takes the decoded constant from $default$yingyongbaoChannel.
                yingyongbaoChannel = SceneAdParams.$default$yingyongbaoChannel();
            }


            String xiaomiChannel = this.xiaomiChannel;
            if (!xiaomiChannelSet) {
                xiaomiChannel = SceneAdParams.$default$xiaomiChannel();
            }

            boolean enableInnerAttribution = this.enableInnerAttribution;
            if (!enableInnerAttributionSet) {
                // An unset value becomes true, so attribution is on by default.
                enableInnerAttribution = SceneAdParams.$default$enableInnerAttribution();
            }

            boolean forceNatureUser = this.forceNatureUser;
            if (!forceNatureUserSet) {
                forceNatureUser = SceneAdParams.$default$forceNatureUser();
            }

            boolean useTTCustomImei = this.useTTCustomImei;
            if (!useTTCustomImeiSet) {
                useTTCustomImei = SceneAdParams.$default$useTTCustomImei();
            }

            boolean canShowNotification = this.canShowNotification;
            if (!canShowNotificationSet) {
                // An unset value becomes true.
                canShowNotification = SceneAdParams.$default$canShowNotification();
            }

            boolean canWriteLogFile = this.canWriteLogFile;
            if (!canWriteLogFileSet) {
                canWriteLogFile = SceneAdParams.$default$canWriteLogFile();
            }

            int maxAdCacheMinute = this.maxAdCacheMinute;
            if (!maxAdCacheMinuteSet) {
                // An unset value becomes -1.
                maxAdCacheMinute = SceneAdParams.$default$maxAdCacheMinute();
            }

            boolean supportGroupPackages = this.supportGroupPackages;
            if (!supportGroupPackagesSet) {
                supportGroupPackages = SceneAdParams.$default$supportGroupPackages();
            }

            boolean enableProductId = this.enableProductId;
            if (!enableProductIdSet) {
                enableProductId = SceneAdParams.$default$enableProductId();
            }

            boolean enableAidRiskManagement = this.enableAidRiskManagement;
            if (!enableAidRiskManagementSet) {
                enableAidRiskManagement = SceneAdParams.$default$enableAidRiskManagement();
            }

            LogConfigE[] logConfig = this.logConfig;
            if (!logConfigSet) {
                // An unset array stays null, because the default is null.
                logConfig = SceneAdParams.$default$logConfig();
            }

            int privacyMode = this.privacyMode;
            if (!privacyModeSet) {
                privacyMode = SceneAdParams.$default$privacyMode();
            }

            int privacyDialogStyle = this.privacyDialogStyle;
            if (!privacyDialogStyleSet) {
                privacyDialogStyle = SceneAdParams.$default$privacyDialogStyle();
            }

            boolean existsLoginModule = this.existsLoginModule;
            if (!existsLoginModuleSet) {
                // An unset value becomes true.
                existsLoginModule = SceneAdParams.$default$existsLoginModule();
            }

            boolean enableMTrack = this.enableMTrack;
            if (!enableMTrackSet) {
                enableMTrack = SceneAdParams.$default$enableMTrack();
            }

            Map<String, List<String>> mAppKeys = this.mAppKeys;
            if (!mAppKeysSet) {
                // A new HashMap per build, so instances built without mAppKeys(...) never share a
                // map.
                mAppKeys = SceneAdParams.$default$mAppKeys();
            }

            // Arguments must stay in the constructor's parameter order. Most neighbours share a
            // type (String or boolean), so swapping two would still compile and silently exchange
            // their values.
            SceneAdParams res = new SceneAdParams(netMode, isDebug, xiaomiAppId, gdtAppId, csjAppId, csjMediationAppId, ymNovelAppId, baiduAppId, uMiAppId, uMiAppSecret, dianjoyAppId, mercuryMediaId, mercuryMediaKey, oneWayAppId, prdid, policyPageUrl, agreementPageUrl, channel, activityChannel, userIdentify, appName, appPackageName, appVersion, appVersionCode, appPversionCode, wxAppId, wxSecret, bQGameAppid, bQGameAppHost, rewardUnit, gotoLoginHandler, requestHeaderHandler, mobvistaAppId, mobvistaAppKey, bingomobiAppId, tuiaAppId, tuiaAppKey, tuiaAppSecret, tongWanAppKey, kuaiShouAppId, kuaiShouAppKey, kuaiShouAppWebKey, hongYiAppId,
                    sigmobAppId, sigmobAppKey, adTalkAppKey, vloveplayerAppId, vloveplayerApiKey, kleinAppId, plbAppKey, umAppKey, umAppSecret, inmobiAppId, iqiyiAppId, mobtechAppKey, mobtechAppSecret, needInitOaid, specialHuaweiOaid, yingyongbaoChannel, xiaomiChannel, forbiddenOaidChannels, privacyDelayCallbackChannels, needRequestIMEI, enableInnerTrack, mustangAppKey, mustangSecurityKey, oppoAppId, vivoAppId, SplashSlogan, enableInnerAttribution, enableLocationAttribution, forceNatureUser, wangMaiAppKey, wangMaiApptoken,
                    useTTCustomImei, notificationContent, canShowNotification, shuMengAppKey, shumeiAppId, csjGameAppId, csjGameMinimumAdId, notificationContentView, useLocalAndroid, canWriteLogFile, maxAdCacheMinute, supportGroupPackages, enableProductId, listenUsageTimeActivityFullName, enableAidRiskManagement, flags, thirdPartyStatisticsClass, beforeLogoutHint, currentStepHandle,
                    auditModeHandler,
                    shumengInitListener, privacyPolicyListener, mainActivityClass, launchPageChecker, customAttributionController, companyName, privacyCategory, logConfig, enableAdClickStatisticsInstall, privacyMode, privacyActivityChannel, privacyDialogStyle, extraRewardParamCreator, existsLoginModule, beiZiAppId, enableMTrack, mAppKeys);

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return res;
        }

        /**
         * Raises forceNatureUserSet so an explicit value replaces the false default.
         */
        public Builder forceNatureUser(boolean forceNatureUser) {
            this.forceNatureUser = forceNatureUser;
            forceNatureUserSet = true;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Returned unchanged by getMustangAppKey; getMustangAppId does not read it.
         */
        public Builder mustangAppKey(String appKey) {
            this.mustangAppKey = appKey;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * No Set flag, so leaving this out gives false.
         */
        public Builder specialHuaweiOaid(boolean specialHuaweiOaid) {
            this.specialHuaweiOaid = specialHuaweiOaid;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Raises yingyongbaoChannelSet, so a null passed here is kept instead of the decoded
         * default.
         */
        public Builder yingyongbaoChannel(String yingyongbaoChannel) {
            this.yingyongbaoChannel = yingyongbaoChannel;
            yingyongbaoChannelSet = true;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Built-in fallback for getMercuryMediaKey, which prefers a non-empty remote APP_KEY.
         */
        public Builder mercuryMediaKey(String mercuryMediaKey) {
            this.mercuryMediaKey = mercuryMediaKey;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * An explicit false here survives build(), whereas leaving it unset gives true.
         */
        public Builder enableInnerAttribution(boolean enableInnerAttribution) {
            this.enableInnerAttribution = enableInnerAttribution;
            enableInnerAttributionSet = true;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Built-in fallback for getTongWanAppKey.
         */
        public Builder tongWanAppKey(String tongWanAppKey) {
            this.tongWanAppKey = tongWanAppKey;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * No default, so leaving this out gives 0.
         */
        public Builder appVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Raises privacyModeSet so any int is kept; unset gives 0.
         */
        public Builder privacyMode(int privacyMode) {
            this.privacyMode = privacyMode;
            privacyModeSet = true;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Built-in fallback for getTuiaAppSecret, which prefers a non-empty remote APP_SECRET.
         */
        public Builder tuiaAppSecret(String tuiaAppSecret) {
            this.tuiaAppSecret = tuiaAppSecret;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Initial listener; setPrivacyPolicyListener on the built instance can replace it.
         */
        public Builder privacyPolicyListener(CompletionCallback privacyPolicyListener) {
            this.privacyPolicyListener = privacyPolicyListener;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * No Set flag, so leaving this out gives 0 (no bits). Combine bits with |; for example,
         * flags(FlAG_AUDIT_MODE_AUTO) sets only bit 0.
         */
        public Builder flags(int flags) {
            this.flags = flags;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Built-in fallback for getGdtAppId, which prefers a non-empty remote APP_ID.
         */
        public Builder gdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Returned unchanged by getkuaiShouAppWebKey.
         */
        public Builder kuaiShouAppWebKey(String kuaiShouAppWebKey) {
            this.kuaiShouAppWebKey = kuaiShouAppWebKey;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Stores the callback by reference.
         */
        public Builder auditModeHandler(BooleanCallback<Boolean> auditModeHandler) {
            this.auditModeHandler = auditModeHandler;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * set extra reward param creator
         */
        public Builder extraRewardParamCreator(ProgressWebChromeClient extraRewardParamCreator) {
            // Stored by reference and returned unchanged by getExtraRewardParamCreator.
            this.extraRewardParamCreator = extraRewardParamCreator;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The list is stored by reference, not copied.
         */
        public Builder privacyDelayCallbackChannels(List<String> privacyDelayCallbackChannels) {
            this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Initial value; setUserIdentify on the built instance can replace it.
         */
        public Builder userIdentify(String userIdentify) {
            this.userIdentify = userIdentify;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Built-in fallback for getBingomobiAppId.
         */
        public Builder bingomobiAppId(String bingomobiAppId) {
            this.bingomobiAppId = bingomobiAppId;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Built-in fallback for getMobTechAppSecret, which prefers a non-empty remote APP_SECRET.
         */
        public Builder mobtechAppSecret(String mobtechAppSecret) {
            this.mobtechAppSecret = mobtechAppSecret;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Built-in fallback for getMobvistaAppKey.
         */
        public Builder mobvistaAppKey(String mobvistaAppKey) {
            this.mobvistaAppKey = mobvistaAppKey;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Raises canWriteLogFileSet so an explicit value replaces the false default.
         */
        public Builder canWriteLogFile(boolean canWriteLogFile) {
            this.canWriteLogFile = canWriteLogFile;
            canWriteLogFileSet = true;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Returned unchanged by getWxSecret.
         */
        public Builder wxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Returned unchanged by getNotificationContent.
         */
        public Builder notificationContent(String notificationContent) {
            this.notificationContent = notificationContent;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Returned unchanged by getAppVersion.
         */
        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Built-in fallback for getSigmobAppId.
         */
        public Builder sigmobAppId(String sigmobAppId) {
            this.sigmobAppId = sigmobAppId;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Stores the listener by reference.
         */
        public Builder shumengInitListener(ShuMengInitListener shumengInitListener) {
            this.shumengInitListener = shumengInitListener;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Built-in fallback for getKuaiShouAppId, which prefers a non-empty remote APP_ID.
         */
        public Builder kuaiShouAppId(String kuaiShouAppId) {
            this.kuaiShouAppId = kuaiShouAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Built-in fallback for getHongYiAppId.
         */
        public Builder hongYiAppId(String hongYiAppId) {
            this.hongYiAppId = hongYiAppId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Built-in fallback for getkuaiShouAppKey, which prefers a non-empty remote APP_KEY.
         */
        public Builder kuaiShouAppKey(String kuaiShouAppKey) {
            this.kuaiShouAppKey = kuaiShouAppKey;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * An explicit false here survives build(), whereas leaving it unset gives true.
         */
        public Builder existsLoginModule(boolean existsLoginModule) {
            this.existsLoginModule = existsLoginModule;
            existsLoginModuleSet = true;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Built-in fallback for getUmAppKey.
         */
        public Builder umAppKey(String umAppKey) {
            this.umAppKey = umAppKey;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The list is stored by reference, not copied.
         */
        public Builder forbiddenOaidChannels(List<String> forbiddenOaidChannels) {
            this.forbiddenOaidChannels = forbiddenOaidChannels;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Built-in fallback for getVloveplayerApiKey.
         */
        public Builder vloveplayerApiKey(String vloveplayerApiKey) {
            this.vloveplayerApiKey = vloveplayerApiKey;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Built-in fallback for getCsjAppId, which prefers a non-empty remote APP_ID.
         */
        public Builder csjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * No Set flag, so leaving this out gives false.
         */
        public Builder enableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Returned unchanged by getBQGameAppHost.
         */
        public Builder bQGameAppHost(String bQGameAppHost) {
            this.bQGameAppHost = bQGameAppHost;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * No Set flag, so leaving this out gives false.
         */
        public Builder enableLocationAttribution(boolean enableLocationAttribution) {
            this.enableLocationAttribution = enableLocationAttribution;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Returned unchanged by getWangMaiApptoken.
         */
        public Builder wangMaiApptoken(String wangMaiApptoken) {
            this.wangMaiApptoken = wangMaiApptoken;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Raises supportGroupPackagesSet so an explicit value replaces the false default.
         */
        public Builder supportGroupPackages(boolean supportGroupPackages) {
            this.supportGroupPackages = supportGroupPackages;
            supportGroupPackagesSet = true;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Raises enableAidRiskManagementSet so an explicit value replaces the false default.
         */
        public Builder enableAidRiskManagement(boolean enableAidRiskManagement) {
            this.enableAidRiskManagement = enableAidRiskManagement;
            enableAidRiskManagementSet = true;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        /**
         * Stores the Class object, not an instance.
         */
        public Builder thirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        public Builder privacyCategory(String privacyCategory) {
            this.privacyCategory = privacyCategory;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The list is stored by reference, not copied.
         */
        public Builder privacyActivityChannel(List<String> privacyActivityChannel) {
            this.privacyActivityChannel = privacyActivityChannel;
            for (int i = 0; i < 10; i++) {}
            return this;
        }
    }

    /**
     * Package-private and reached from build(). It assigns each argument straight to its field
     * with no null checks, defaults or copies, so the instance shares its lists, array and map
     * with whatever the builder held.
     */
    SceneAdParams(int netMode, boolean isDebug, String xiaomiAppId, String gdtAppId, String csjAppId, String csjMediationAppId, String ymNovelAppId, String baiduAppId, String uMiAppId, String uMiAppSecret, String dianjoyAppId, String mercuryMediaId, String mercuryMediaKey, String oneWayAppId, String prdid, String policyPageUrl, String agreementPageUrl, String channel, String activityChannel, String userIdentify, String appName, String appPackageName, String appVersion, int appVersionCode, int appPversionCode, String wxAppId, String wxSecret, String bQGameAppid, String bQGameAppHost, String rewardUnit, AdCoreManager.Callback2 gotoLoginHandler, WebBridge requestHeaderHandler, String mobvistaAppId, String mobvistaAppKey, String bingomobiAppId, String tuiaAppId, String tuiaAppKey, String tuiaAppSecret, String tongWanAppKey, String kuaiShouAppId, String kuaiShouAppKey, String kuaiShouAppWebKey, String hongYiAppId, String sigmobAppId, String sigmobAppKey, String adTalkAppKey, String vloveplayerAppId, String vloveplayerApiKey, String kleinAppId, String plbAppKey, String umAppKey, String umAppSecret, String inmobiAppId, String iqiyiAppId, String mobtechAppKey, String mobtechAppSecret, boolean needInitOaid, boolean specialHuaweiOaid, String yingyongbaoChannel, String xiaomiChannel, List<String> forbiddenOaidChannels, List<String> privacyDelayCallbackChannels, boolean needRequestIMEI, boolean enableInnerTrack, String mustangAppKey, String mustangSecurityKey, String oppoAppId, String vivoAppId, String SplashSlogan, boolean enableInnerAttribution, boolean enableLocationAttribution, boolean forceNatureUser, String wangMaiAppKey, String wangMaiApptoken, boolean useTTCustomImei, String notificationContent, boolean canShowNotification, String shuMengAppKey, String shumeiAppId, String csjGameAppId, String csjGameMinimumAdId, RemoteViews notificationContentView, boolean useLocalAndroid, boolean canWriteLogFile, int maxAdCacheMinute, boolean supportGroupPackages, boolean enableProductId, String listenUsageTimeActivityFullName, boolean enableAidRiskManagement, int flags, Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass, Class<? extends IBeforeLogoutHint> beforeLogoutHint, ResultProvider<String> currentStepHandle, BooleanCallback<Boolean> auditModeHandler, ShuMengInitListener shumengInitListener, CompletionCallback privacyPolicyListener, Class<? extends Activity> mainActivityClass, Class<? extends LaunchPageChecker<Runnable>> launchPageChecker, CustomAttributionController customAttributionController, String companyName, String privacyCategory, LogConfigE[] logConfig, boolean enableAdClickStatisticsInstall, int privacyMode, List<String> privacyActivityChannel, int privacyDialogStyle, ProgressWebChromeClient extraRewardParamCreator, boolean existsLoginModule, String beiZiAppId, boolean enableMTrack, Map<String, List<String>> mAppKeys) {
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.ymNovelAppId = ymNovelAppId;
        this.baiduAppId = baiduAppId;
        this.uMiAppId = uMiAppId;
        this.uMiAppSecret = uMiAppSecret;
        this.dianjoyAppId = dianjoyAppId;
        this.mercuryMediaId = mercuryMediaId;
        this.mercuryMediaKey = mercuryMediaKey;
        this.oneWayAppId = oneWayAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.userIdentify = userIdentify;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.bQGameAppid = bQGameAppid;
        this.bQGameAppHost = bQGameAppHost;
        this.rewardUnit = rewardUnit;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.tuiaAppId = tuiaAppId;
        this.tuiaAppKey = tuiaAppKey;
        this.tuiaAppSecret = tuiaAppSecret;
        this.tongWanAppKey = tongWanAppKey;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.hongYiAppId = hongYiAppId;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.adTalkAppKey = adTalkAppKey;
        this.vloveplayerAppId = vloveplayerAppId;
        this.vloveplayerApiKey = vloveplayerApiKey;
        this.kleinAppId = kleinAppId;
        this.plbAppKey = plbAppKey;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.inmobiAppId = inmobiAppId;
        this.iqiyiAppId = iqiyiAppId;
        this.mobtechAppKey = mobtechAppKey;
        this.mobtechAppSecret = mobtechAppSecret;
        this.needInitOaid = needInitOaid;
        this.specialHuaweiOaid = specialHuaweiOaid;
        this.yingyongbaoChannel = yingyongbaoChannel;
        this.xiaomiChannel = xiaomiChannel;
        this.forbiddenOaidChannels = forbiddenOaidChannels;
        this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        this.SplashSlogan = SplashSlogan;
        this.enableInnerAttribution = enableInnerAttribution;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.wangMaiAppKey = wangMaiAppKey;
        this.wangMaiApptoken = wangMaiApptoken;
        this.useTTCustomImei = useTTCustomImei;
        this.notificationContent = notificationContent;
        this.canShowNotification = canShowNotification;
        this.shuMengAppKey = shuMengAppKey;
        this.shumeiAppId = shumeiAppId;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.notificationContentView = notificationContentView;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.enableProductId = enableProductId;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        this.flags = flags;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.currentStepHandle = currentStepHandle;
        this.auditModeHandler = auditModeHandler;
        this.shumengInitListener = shumengInitListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.launchPageChecker = launchPageChecker;
        this.customAttributionController = customAttributionController;
        this.companyName = companyName;
        this.privacyCategory = privacyCategory;
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.extraRewardParamCreator = extraRewardParamCreator;
        this.existsLoginModule = existsLoginModule;
        this.beiZiAppId = beiZiAppId;
        this.enableMTrack = enableMTrack;
        this.mAppKeys = mAppKeys;
    }

    /**
     * Used when canShowNotification(boolean) was never called; notifications are allowed by
     * default.
     */
    private static boolean $default$canShowNotification() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    /**
     * Used when canWriteLogFile(boolean) was never called.
     */
    private static boolean $default$canWriteLogFile() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    private static boolean $default$enableAidRiskManagement() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * Used when enableInnerAttribution(boolean) was never called; this is one of the few defaults
     * that is true.
     */
    private static boolean $default$enableInnerAttribution() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    private static boolean $default$enableMTrack() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    private static boolean $default$enableProductId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * Used when existsLoginModule(boolean) was never called.
     */
    private static boolean $default$existsLoginModule() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    private static boolean $default$forceNatureUser() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    /**
     * Used when logConfig(...) was never called, which is why getLogConfig can return null.
     */
    private static LogConfigE[] $default$logConfig() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    /**
     * A fresh mutable HashMap per call, so setAppKeysByAdSource can write to instances built
     * without an explicit map and none of them share it.
     */
    private static Map<String, List<String>> $default$mAppKeys() {
        HashMap<String, List<String>> map = new HashMap<>();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return map;
    }

    /**
     * Used when maxAdCacheMinute(int) was never called.
     */
    private static int $default$maxAdCacheMinute() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return -1;
    }

    /**
     * Used when needInitOaid(boolean) was never called.
     */
    private static boolean $default$needInitOaid() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    /**
     * Used when netMode(int) was never called.
     */
    private static int $default$netMode() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return 1;
    }

    private static int $default$privacyDialogStyle() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 0;
    }

    private static int $default$privacyMode() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 0;
    }

    private static boolean $default$supportGroupPackages() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    private static boolean $default$useTTCustomImei() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * Used when xiaomiChannel(String) was never called; the value is a decoded constant.
     */
    private static String $default$xiaomiChannel() {
        String channel = StringDecoder.decode("");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return channel;
    }

    /**
     * Used when yingyongbaoChannel(String) was never called; the value is a decoded constant.
     */
    private static String $default$yingyongbaoChannel() {
        String channel = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return channel;
    }


}
