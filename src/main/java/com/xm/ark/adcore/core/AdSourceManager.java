/*
 * Builds a single registry of ad sources, keyed by platform name, from the credentials in the
 * scene parameters, and records which platforms got a real implementation. The constructor runs
 * initSources, which registers each platform whose credentials are all non-empty and then,
 * depending on attribution settings, initializes the sources listed in sourceNames. loadConfigs
 * can later add platforms from the config provider that are not yet recorded in loadedNames.
 * Callers reach the shared instance through getInstance first and requireInstance afterwards, and
 * look sources up with getSource.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.AdConfigLoader;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.NamedAdSource;
import com.xm.ark.adcore.ad.source.ReadyAdSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdSourceConfigProvider;
import unnamed.AttributionManager;

public class AdSourceManager {
    private static AdSourceManager instance;
    // 需要在 initAllSources 中初始化的广告源
    private final String[] sourceNames = {StringDecoder.decode("")};
    /**
     * Holds every registered source, including NamedAdSource placeholders for platforms with no
     * implementation, so getSource can return a placeholder rather than null.
     */
    private Map<String, AdSource> sourceMap;
    /**
     * Set once initAllSources has run, so later calls return at once even if some sources were
     * skipped.
     */
    private boolean initialized = false;
    /**
     * Upper-cased names of platforms registered with a real implementation; loadConfigs uses it to
     * skip platforms already present.
     */
    private Set<String> loadedNames;

    private SceneAdParams params;

    /*
     * 平台名到广告源类的映射
     * */
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();

    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        // Must be created before initSources, because registration adds to this set.
        loadedNames = new HashSet<>();
        initSources();
    }

    /**
     * The params are only used by the first call that creates the instance; later calls return the
     * existing instance and ignore their argument.
     */
    public static AdSourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * Throws until getInstance has created the instance, so it only suits code that runs after
     * setup.
     */
    public static AdSourceManager requireInstance() {
        if (instance != null) {
            return instance;
        }
        throw new RuntimeException(StringDecoder.decode(""));
    }

    /**
     * 设定广告信息。
     */
    private void initSources() {
        // Reusing and clearing the map lets a rerun start from an empty registry instead of
        // keeping stale entries.
        if (sourceMap == null) {
            sourceMap = new HashMap<>();
        } else {
            sourceMap.clear();
        }

        // Each call registers a platform only when every credential passed is non-empty, so a
        // platform left unconfigured in params gets no map entry.
        registerAppSource(StringDecoder.decode(""), params.getGdtAppId());
        registerAppSource(StringDecoder.decode(""), params.getCsjAppId());
        registerAppSource(StringDecoder.decode(""), params.getCsjMediationAppId());
        registerAppSource(StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        registerAppSource(StringDecoder.decode(""), params.getTongWanAppKey());
        registerAppSource(StringDecoder.decode(""), params.getAdTalkAppKey());
        registerAppSource(StringDecoder.decode(""), params.getKuaiShouAppId());
        registerAppSource(StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        registerAppSource(StringDecoder.decode(""), params.getPlbAppKey());
        registerAppSource(StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        registerAppSource(StringDecoder.decode(""), params.getHongYiAppId());
        registerAppSource(StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        registerAppSource(StringDecoder.decode(""), params.getOneWayAppId());
        registerAppSource(StringDecoder.decode(""), params.getTuiaAppKey());
        registerAppSource(StringDecoder.decode(""), params.getBaiduAppId());
        registerAppSource(StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        registerAppSource(StringDecoder.decode(""), params.getKleinAppId());
        registerAppSource(StringDecoder.decode(""), params.getMustangAppId());
        registerAppSource(StringDecoder.decode(""), params.getInmobiAppId());
        registerAppSource(StringDecoder.decode(""), params.getBingomobiAppId());
        registerAppSource(StringDecoder.decode(""), params.getIqiyiAppId());
        registerAppSource(StringDecoder.decode(""), StringDecoder.decode(""));
        registerAppSource(StringDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());
        // Registered without any credential check and keyed by the source's own getSourceType
        // rather than by the name passed in.
        registerSource(StringDecoder.decode(""), ReadyAdSource.class);
        registerAppSource(StringDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());
        registerAppSource(StringDecoder.decode(""), params.getOppoAppId());
        registerAppSource(StringDecoder.decode(""), params.getVivoAppId());
        registerAppSource(StringDecoder.decode(""), StringDecoder.decode(""));
        registerAppSource(StringDecoder.decode(""), StringDecoder.decode(""));
        registerAppSource(StringDecoder.decode(""), params.getTuiaAppId());


        // Initialization can be deferred here and triggered later by calling initAllSources
        // directly.
        if (needsAdInit()) {
            initAllSources();
        }
    }

    /**
     * 初始化尚未就绪的广告源。
     */
    public void initAllSources() {
        if (initialized) {

            return;
        }
        // Only names in sourceNames are initialized; sources with no map entry are skipped.
        for (String name : sourceNames) {
            AdSource source = getSource(name);
            if (source != null && !source.isReady()) {
                // The second isReady check inside the lock keeps two threads from both
                // initializing the same source.
                synchronized (name) {
                    if (!source.isReady()) {
                        // Sources that support asynchronous callbacks are not initialized here,
                        // though they still count as handled once initialized is set.
                        if (!source.isSupportAsynCallback()) {
                            source.init(AdCoreManager.getAppContext(),
                                    AdCoreManager.getSceneParams());
                        }
                    }
                }
            }

        }
        initialized = true;
    }


    private boolean needsAdInit() {
        // With no scene params there is nothing to decide from, so initialization is deferred.
        if (AdCoreManager.getSceneParams() == null) {

            return false;
        }

        if (AdCoreManager.getSceneParams()
                .isEnableInnerAttribution()) {
            // With inner attribution on, initialization runs only while the user is not yet
            // attributed; once attributed it is skipped.
            if (AttributionManager.getInstance()
                    .isAttributed()) {

                return false;
            } else {

                return true;
            }
        }

        // Without inner attribution, a forced natural user disables initialization and any other
        // user enables it.
        return !AdCoreManager.getSceneParams()
                .isForceNatureUser();
    }

    /**
     * 注册广告源。
     */
    private boolean registerAndCheck(String adSourceName) {
        // Always stores a source, using a NamedAdSource placeholder when the factory has none, and
        // returns true only for a real implementation despite the variable name.
        AdSource source = createAdSource(adSourceName);
        sourceMap.put(adSourceName, source);
        boolean isFail = !(source instanceof NamedAdSource);

        return isFail;
    }

    private boolean registerAppSource(String adSourceName, String... appIds) {
        // Returns false without registering anything when any credential is empty; for example
        // ("id", "") stops here.
        if (hasEmptyAppId(appIds)) {

            return false;
        }

        boolean isFail = registerAndCheck(adSourceName);
        // checkSdkVersion either returns true or throws, so in practice every real implementation
        // is recorded in loadedNames.
        if (isFail && checkSdkVersion(adSourceName)) {
            loadedNames.add(adSourceName.toUpperCase());
        }

        return isFail;
    }

    private boolean checkSdkVersion(String adSourceName) {
        // The version check only runs in debug builds; for example a loaded version code of 3
        // against a target of 5 throws, stopping startup.
        if (AdCoreManager.isDebug()) {
            AdConfigLoader.SdkVersionInfo sdkVersionInfo = AdConfigLoader.loadVersionInfo(adSourceName);
            AdConfigLoader.SdkVersionInfo targetInfo = AdConfigLoader.getTargetInfo(adSourceName);
            if (sdkVersionInfo != null && sdkVersionInfo.getCode() < targetInfo.getCode()) {
                throw new RuntimeException(StringDecoder.decode("") + adSourceName +
                        StringDecoder.decode("") + targetInfo.getName());
            }
        }

        return true;
    }

    private void registerSource(String name, Class<? extends AdSource> clz) {
        AdSource source = null;
        try {
            // If instantiation fails, the error is printed and the platform is neither stored nor
            // recorded.
            source = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source != null) {
            sourceMap.put(source.getSourceType(), source);
            loadedNames.add(name.toUpperCase());
        }
    }

    private void loadSourceClass(String platform, String... appIds) {
        // A platform without a class in sourceClasses is rejected with an exception before any
        // credential check.
        Class<? extends AdSource> sourceClz = sourceClasses.get(platform);
        if (sourceClz == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (!hasEmptyAppId(appIds)) {
            AdSource adSource = null;
            try {
                adSource = sourceClz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                String className = sourceClz.getSimpleName() + StringDecoder.decode("");
            }
            if (adSource != null) {
                // Keyed by the instance's getSourceType, while loadedNames records the upper-cased
                // platform argument.
                sourceMap.put(adSource.getSourceType(), adSource);
                loadedNames.add(platform.toUpperCase());
                String adSourceClassName = StringDecoder.decode("") + adSource.getClass().getSimpleName();
            }
        } else {
            String invalidClassName = StringDecoder.decode("") + sourceClz.getSimpleName()
                    + StringDecoder.decode("");
        }
    }

    private boolean hasEmptyAppId(String... appIds) {
        // A null or empty array counts as having no empty id, so registration goes ahead with no
        // credentials at all.
        if (appIds == null || appIds.length == 0) {

            return false;
        }
        boolean hasEmpty = false;
        for (String id : appIds) {
            // TextUtils.isEmpty treats both null and "" as empty, and the first one found ends the
            // scan.
            if (TextUtils.isEmpty(id)) {
                hasEmpty = true;
                break;

            }
        }

        return hasEmpty;
    }

    /**
     * 按配置注册尚未加载的广告源
     */
    public void loadConfigs() {
        // Each key is a platform code and each value holds its credentials and platform name.
        final Map<String, AdSourceIDConfig> configs = AdSourceConfigProvider.getInstance()
            .getConfigs();
        Set<String> codes = configs.keySet();
        for (String code : codes) {
            AdSourceIDConfig config = configs.get(code);
            // Codes already in loadedNames, or with no config, are skipped so an existing
            // registration is not replaced.
            if (loadedNames.contains(code) || config == null) {
                StringDecoder.decode("");
                String skipLog = StringDecoder.decode("") + code + StringDecoder.decode("");
                continue;
            }
            // Only non-empty credentials are kept, in the order appId, appKey, appSecret; a config
            // with just appId and appSecret yields two ids, and one with none yields an empty
            // array that hasEmptyAppId accepts.
            List<String> ids = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) {
                ids.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                ids.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                ids.add(config.appSecret);
            }
            String[] appIds = ids.toArray(new String[0]);
            if (AdCoreManager.isDebug()) {
                StringDecoder.decode("");
                String log00 = StringDecoder.decode("") + code + " " + config.toString();
                StringDecoder.decode("");
                String log11 = StringDecoder.decode("") + code + " " + Arrays.toString(appIds);
            }
            // Codes with a mapped class are built from that class; any other code goes through the
            // factory in registerAppSource, which may store a NamedAdSource placeholder.
            if (sourceClasses.containsKey(code)) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                loadSourceClass(config.platform, appIds);
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                registerAppSource(config.platform, appIds);
            }
        }
    }

    /**
     * 加载到的广告平台
     */
    public Set<String> getLoadedNames() {

        // Returns a read-only view that still reflects later additions made by loadConfigs.
        return Collections.unmodifiableSet(loadedNames);
    }

    public AdSource getSource(String source) {

        // Returns null for a name never registered, for example a platform skipped because of an
        // empty credential.
        return sourceMap.get(source);
    }

    /**
     * 如果创建对应广告平台的广告源，那就创建，如不存在当前Sdk中，则用NamedAdSource
     */
    public AdSource createAdSource(String source) {
        // The factory returns null when no implementation exists for the name, which is the case
        // the placeholder covers.
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(source);
        if (adSource != null) {
            StringDecoder.decode("");
            String log = StringDecoder.decode("") + source;
        } else {
            StringDecoder.decode("");
            String log2 = StringDecoder.decode("") + source + StringDecoder.decode("") + source
                    + StringDecoder.decode("") + source + StringDecoder.decode("");
            adSource = new NamedAdSource(source);
        }

        return adSource;
    }
}
