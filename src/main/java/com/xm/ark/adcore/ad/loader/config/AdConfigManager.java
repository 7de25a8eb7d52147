/*
 * Keeps the process-wide ad configuration in one singleton: a global config fetched from the
 * server or read from a local cache, an auto-strategy config loaded through AdController, and a
 * productID-to-positionID map taken from the network, the cache or an assets file. The global
 * config goes through requestRemoteConfig or loadCachedConfig into applyConfig, which copies its
 * fields into this object, reloads the dependent source configs and posts a ConfigLoadedEvent.
 * Strategy loading is gated by configLoadingFlag, so only one AdController.loadConfig call is in
 * flight at a time. shouldRequest uses lastUpdateTime and lastRequestTime to start 12-hour
 * refreshes of both configs. Reads and writes of the position maps go through cacheLock.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdController;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.controller.GlobalConfigManager;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.AutoStrategyFormatter;
import com.xm.ark.adcore.ad.loader.cache.GlobalConfigCache;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.ImpressionLimitCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.utils.common.MmkvStore;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdSourceConfigProvider;
import unnamed.AdStatsReporter2;
import unnamed.ConfigLoadedEvent;
import unnamed.FrequencyReporter;

public class AdConfigManager {
    /**
     * Guards the two position maps: hasPositionId and getPositionId take the read lock, and the
     * asset and network loaders take the write lock.
     */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Filled by fetchPositionConfig; once it is non-empty, lookups use it instead of
     * localPositionMap.
     */
    private final Map<String, String> networkPositionMap = new HashMap<>();
    /**
     * 本地资源配置的productID - positionID 映射
     */
    private final Map<String, String> localPositionMap = new HashMap<>();
    /**
     * Copied from adFrequencyConfig in applyConfig and checked by isAllowedAd.
     */
    private List<String> allowedAdIds;
    /**
     * Parsed from the bean's strings in applyConfig; if parsing throws, the earlier values stay,
     * and the getters substitute 1 while a value is null.
     */
    private BigDecimal winPrice, lossPrice;
    /**
     * Stays null until loadBidType finds a source config, and getBidType reports 1 in that case.
     */
    private Integer bidType;
    private String projectId;
    /**
     * Keyed by AdConfigItem.type; applyConfig only adds or replaces entries, so a type missing
     * from a later config keeps its earlier item.
     */
    private final Map<Integer, GlobalConfigBean.AdConfigItem> adConfigByType = new HashMap<>();
    public List<String> uploadMissPositions;
    /**
     * Percentage of draws that shouldRequest lets through; 100 until a config says otherwise.
     */
    public int sourceRequestRate = 100;
    /**
     * Raw value copied from the bean; getBidCacheLimit maps anything below 1 to 3.
     */
    public int bidCacheLimit = 3;
    private boolean frequencyFlag;
    private boolean overrideEnabled; // 是否使用复写模式
    /**
     * -1 means no global config has been applied yet, so shouldRequest skips its 12-hour check;
     * after a failed fetch it is 0, and the check fires once elapsedRealtime (time since boot)
     * passes 12 hours.
     */
    private long lastUpdateTime = -1;
    /**
     * -1 before any strategy load, so refreshIfExpired does nothing; 0 after a strategy error, so
     * the next refreshIfExpired retries at once; positive after a success or a deliberate skip,
     * which starts a 12-hour wait.
     */
    private long lastRequestTime = -1;
    /**
     * Set only on the success path of requestRemoteConfig, never from the cache.
     */
    private final AtomicBoolean remoteLoadedFlag = new AtomicBoolean(false);
    private final AtomicBoolean requestingFlag = new AtomicBoolean(false);

    // 已请求过配置的位置记录
    private static final Set<String> requestedIds = new HashSet<>();

    // 配置加载状态锁，防止loadConfig并发执行
    private final AtomicBoolean configLoadingFlag = new AtomicBoolean(false);

    /**
     * 是否正在请求配置
     * @return true表示正在请求配置
     */
    public boolean isRequesting() {
        return requestingFlag.get();
    }

    /**
     * The holder idiom creates the instance on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final AdConfigManager instance = new AdConfigManager();
    }

    private AdConfigManager() {
        // 私有构造函数
    }

    public static AdConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Loads the source configs and the cached position map first; the network fetch of the map is
     * posted to the UI thread 3000 ms later, and only when the scene params enable product IDs.
     */
    public void init() {
        AdSourceConfigProvider.loadConfigs();
        loadPositionMapsFromCache();
        if (AdCoreManager.getSceneParams().isEnableProductId()) {
            ThreadUtils.runInUIThreadDelayed(this::fetchPositionConfig, 3000L);
        }
    }

    /**
     * Reads the cached global config on every call; returns null when there is no config or it has
     * no frequency section.
     */
    public static Double getFrequencyRate() {
        GlobalConfigBean bean = AdConfigCache.loadGlobalConfig();
        if (bean == null || bean.adFrequencyConfig == null) return null;
        return bean.adFrequencyConfig.frequencyRate;
    }

    /**
     * 获取全局配置
     */
    public GlobalConfigBean.AdConfigItem getAdConfig(int type) {
        // Returns the item applyConfig stored for this type, otherwise a default item built by
        // AdConfigItem.decode().
        return adConfigByType.containsKey(type) ? adConfigByType.get(type) : GlobalConfigBean.AdConfigItem.decode();
    }

    /**
     * 主动请求配置，去请求最新的
     */
    public void requestRemoteConfig() {
        requestingFlag.set(true);
        GlobalConfigManager.getInstance(AdCoreManager.getAppContext()).fetchGlobalConfig(new ICommonRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                GlobalConfigBean bean = (GlobalConfigBean) obj;
                onConfigLoaded(bean);
            }

            // The flags are updated before applyConfig posts its event, so handlers already see
            // hasRemoteLoaded true and isRequesting false; the bean is then persisted so the
            // static readers that load the cached config see it.
            void onConfigLoaded(GlobalConfigBean bean) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                remoteLoadedFlag.set(true);
                requestingFlag.set(false);
                applyConfig(bean);
                AdConfigCache.saveGlobalConfig(bean);
                // 记录远程配置加载成功时间
                lastUpdateTime = SystemClock.elapsedRealtime();

                GlobalConfigBean.AdFrequencyConfig frequencyConfig = bean.adFrequencyConfig;
                // The frequency settings are reported only when the config carries a frequency
                // section.
                if (frequencyConfig != null) {
                    FrequencyReporter.reportFrequency(frequencyConfig.rateType, frequencyConfig.limitCount, frequencyConfig.intervalSeconds, frequencyConfig.windowSeconds);
                }
            }

            @Override
            public void onFail(String message) {
                requestingFlag.set(false);
                // Falls back to the last cached bean; if that is null, applyConfig restores the
                // default rate and an empty miss list.
                GlobalConfigBean bean = AdConfigCache.loadGlobalConfig();
                applyConfig(bean);
                // 获取远程配置失败，设置lastUpdateTime为0
                lastUpdateTime = 0;
            }
        });
    }

    /**
     * A null bean resets only uploadMissPositions and sourceRequestRate and leaves the other
     * fields as they were; the ConfigLoadedEvent is posted in both branches, carrying null in the
     * second.
     */
    private void applyConfig(GlobalConfigBean bean) {
        if (bean != null) {
            uploadMissPositions = bean.sourceRequestUploadMissPosition;
            sourceRequestRate = bean.sourceRequestRate != null ? bean.sourceRequestRate : 100;
            // allowedAdIds and frequencyFlag are replaced only when the frequency section is
            // present.
            if (bean.adFrequencyConfig != null) {
                allowedAdIds = bean.adFrequencyConfig.allowedAdIds;
                frequencyFlag = bean.adFrequencyConfig.overrideEnabled;
            }
            // Both parses share one try block: if winPrice parses but lossPrice throws, winPrice
            // takes the new value while lossPrice keeps the old one.
            try {
                winPrice = new BigDecimal(bean.winPrice);
                lossPrice = new BigDecimal(bean.lossPrice);
            } catch (Exception ignore) {
            }

            String appSourceConfig = bean.appSourceConfig;
            projectId = bean.projectId;
            // The strategy JSON is saved and the provider reset before AdSourceManager reloads, so
            // loadBidType reads the new source configs; any exception from the reload is
            // swallowed.
            if (!TextUtils.isEmpty(appSourceConfig)) {
                AdConfigCache.saveAutoStrategyJson(appSourceConfig);
                AdSourceConfigProvider.reset();
                try {
                    AdSourceManager.requireInstance().loadConfigs();
                    loadBidType();
                } catch (Exception ignore) {
                }
            }
            if (bean.configs != null && !bean.configs.isEmpty()) {
                for (GlobalConfigBean.AdConfigItem configItem : bean.configs) {
                    adConfigByType.put(configItem.type, configItem);
                }
            }
            ImpressionLimitCache.updateConfig(bean);
            // Copied without validation; getBidCacheLimit applies the fallback.
            bidCacheLimit = bean.bidCacheLimit;
        } else {
            uploadMissPositions = new ArrayList<>();
            sourceRequestRate = 100;
        }
        EventBus.getDefault().post(new ConfigLoadedEvent(bean));
    }

    public static boolean isFrequencyEnabled() {
        GlobalConfigBean bean = AdConfigCache.loadGlobalConfig();
        if (bean == null || bean.adFrequencyConfig == null) return false;
        return bean.adFrequencyConfig.frequencyEnabled;
    }

    /**
     * 是否成功获取广告全局配置
     */
    public boolean hasRemoteLoaded() {
        return remoteLoadedFlag.get();
    }

    public boolean isFrequencyFlag() {
        return frequencyFlag;
    }

    public boolean isLossReportEnabled() {
        GlobalConfigBean bean = AdConfigCache.loadGlobalConfig();
        if (bean == null || bean.adFrequencyConfig == null) return false;
        return bean.adFrequencyConfig.lossReportEnabled;
    }

    public String getKsMediaId() {
        GlobalConfigBean bean = AdConfigCache.loadGlobalConfig();
        // Returns an empty string when no config is cached.
        String ksMediaId = (bean != null) ? bean.ksMediaId : "";
        return ksMediaId;
    }

    @Deprecated
    public int getBidType() {
        // Loads the bid type lazily on first use; if no config provides one, the result is 1.
        if (bidType == null) {
            loadBidType();
        }
        return bidType == null ? 1 : bidType;
    }

    /**
     * 每个位置只触发一次策略配置加载
     */
    public synchronized void markRequested(String positionID) {
        if (StringDecoder.decode("").equals(positionID)) {
            return;
        }
        if (requestedIds.contains(positionID)) {
            return;
        }

        // 检查配置是否正在加载，防止loadConfig并发执行
        if (configLoadingFlag.get()) {
            return;
        }

        if (!Machine.isNetworkOK(AdCoreManager.getAppContext())) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + positionID + StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + positionID + StringDecoder.decode("");
        requestedIds.add(positionID);
        startAdLoad();
    }

    /**
     * 加载策略配置，同一时间只允许一次
     */
    public void startAdLoad() {
        // compareAndSet lets only one caller start a load; onStrategyLoaded or onConfigError
        // clears the flag.
        if (configLoadingFlag.compareAndSet(false, true)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            AdController.getInstance().loadConfig(this::onStrategyLoaded, this::onConfigError);
        }
    }

    /**
     * 按远程配置的比例决定是否请求
     */
    public boolean shouldRequest(String positionId) {
        long now = SystemClock.elapsedRealtime();
        // 12 * 60 * 60 * 1000 = 43,200,000 ms since the last global config was applied.
        if (lastUpdateTime >= 0 && (now - lastUpdateTime) > 12 * 60 * 60 * 1000) {
            requestRemoteConfig();
        }
        // Also restarts the strategy load when it failed or is more than 12 hours old.
        refreshIfExpired();

        // Positions in the server's miss list always pass and skip the random sampling.
        if (uploadMissPositions != null && uploadMissPositions.contains(positionId)) {
            String message = positionId + StringDecoder.decode("");
            return true;
        }

        // nextInt(99) yields 0 to 98, so with a rate of 100 every draw passes, a rate of 30 passes
        // for draws 0 to 29 (30 of 99 values), and a rate of 0 blocks every draw.
        int curRequestRate = new Random().nextInt(99);
        System.out.println(curRequestRate);
        String rateMessage = positionId + StringDecoder.decode("") + sourceRequestRate;
        if (curRequestRate < sourceRequestRate) {
            String message = positionId + StringDecoder.decode("");
            return true;
        } else {
            String message = positionId + StringDecoder.decode("");

            return false;
        }
    }

    /**
     * 是否需要进行频控
     */
    public boolean isFrequencyLimited() {
        // Override mode set by enableOverride forces limiting whatever the cached config says.
        if (overrideEnabled) {
            StringDecoder.decode("");
            return true;
        }
        GlobalConfigBean bean = AdConfigCache.loadGlobalConfig();
        if (bean == null || bean.adFrequencyConfig == null) return false;
        return bean.adFrequencyConfig.frequencyLimited;
    }

    /**
     * 是否在白名单广告Id列表中
     */
    public boolean isAllowedAd(String adId) {
        // An empty ID, or a missing or empty whitelist, gives false.
        if (TextUtils.isEmpty(adId)) return false;
        if (allowedAdIds != null && allowedAdIds.size() > 0) {
            boolean isAllow = allowedAdIds.contains(adId);
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + adId + StringDecoder.decode("") + isAllow;
            return isAllow;
        }
        return false;
    }

    public BigDecimal getWinPrice() {
        if (winPrice == null) winPrice = BigDecimal.valueOf(1);
        return winPrice;
    }

    public BigDecimal getLossPrice() {
        if (lossPrice == null) lossPrice = BigDecimal.valueOf(1);
        return lossPrice;
    }

    public int getBidCacheLimit() {
        // 未配置或配置无效时默认为 3
        return bidCacheLimit < 1 ? 3 : bidCacheLimit;
    }

    public String getIp() {
        GlobalConfigBean bean = AdConfigCache.loadGlobalConfig();
        String ip = (bean != null) ? bean.ip : "";
        return ip;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Reads a JSON array from an assets file; a parse failure leaves list null and the map
     * untouched, and a duplicate productID keeps the last positionId in the array.
     */
    private void loadAssetPositions() {
        String str = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        if (str != null) {
            List<AdProdID2PosAdIDBean> list = null;
            try {
                list = JSON.parseArray(str, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list != null) {
                try {
                    cacheLock.writeLock().lock();
                    // 转为map
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean bean = list.get(i);
                        localPositionMap.put(bean.productID, bean.positionId);
                    }
                } finally {
                    cacheLock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * A map saved by an earlier network fetch is preferred; otherwise the asset file is parsed on
     * a background thread, so the map can still be empty just after init.
     */
    private void loadPositionMapsFromCache() {
        Map<String, String> cached = AdConfigCache.loadExtraParams();
        if (cached != null && !cached.isEmpty()) {
            localPositionMap.putAll(cached);
        } else {
            // fallback 到 assets 文件加载
            CommonCachedExecutors.runInThread(this::loadAssetPositions);
        }
    }

    /**
     * Checks the network map when it is non-empty, otherwise the local map.
     */
    public boolean hasPositionId(String productId) {
        try {
            cacheLock.readLock().lock();
            // 网络映射不为空时优先使用
            Map<String, String> map = localPositionMap;
            if (networkPositionMap != null && !networkPositionMap.isEmpty()) {
                map = networkPositionMap;
            }
            return map != null && map.containsKey(productId);
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    public String getPositionId(String productId) {
        String result = null;
        try {
            cacheLock.readLock().lock();
            // 网络映射不为空时优先使用
            Map<String, String> map = localPositionMap;
            if (networkPositionMap != null && !networkPositionMap.isEmpty()) {
                map = networkPositionMap;
            }
            if (map != null && map.containsKey(productId)) {
                String positionId = map.get(productId);
                if (!TextUtils.isEmpty(positionId)) result = positionId;
            }
        } finally {
            cacheLock.readLock().unlock();
        }
        // An unmapped product ID, or one mapped to an empty value, is returned unchanged: "p1"
        // with no entry gives "p1".
        return result == null ? productId : result;
    }

    // 从服务端获取 productID - positionID 映射
    private void fetchPositionConfig() {
        // Records request timing with uptimeMillis and reports result code 0 or -1 through
        // AdStatsReporter2.
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setStartRequestTime(SystemClock.uptimeMillis());
        PositionConfigController.getInstance(AdCoreManager.getAppContext()).loadAdProdIdList(new ICommonRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                List<AdProdID2PosAdIDBean> list = (List<AdProdID2PosAdIDBean>) obj;
                onPositionListLoaded(list);
            }

            @Override
            public void onFail(String message) {
                bean.setConfigResultCode(-1);
                bean.setFinishRequestTime(SystemClock.uptimeMillis());
                AdStatsReporter2.checkDeviceState(bean);
            }

            void onPositionListLoaded(List<AdProdID2PosAdIDBean> list) {
                // An empty list returns before any stats report, and both maps stay unchanged.
                if (list.isEmpty()) return;
                bean.setFinishRequestTime(SystemClock.uptimeMillis());
                bean.setConfigResultCode(0);
                AdStatsReporter2.checkDeviceState(bean);

                try {
                    cacheLock.writeLock().lock();
                    // 转为map
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean productIdBean = list.get(i);
                        // Entries are added without clearing first, so mappings from earlier
                        // fetches in the same process remain.
                        networkPositionMap.put(productIdBean.productID, productIdBean.positionId);
                    }

                    // After a fetch with entries, the local map is emptied and the network map is
                    // saved, which loadPositionMapsFromCache then reads as the local map at the
                    // next start.
                    if (!networkPositionMap.isEmpty()) {
                        localPositionMap.clear();
                        AdConfigCache.saveExtraParams(networkPositionMap);
                    }
                } finally {
                    cacheLock.writeLock().unlock();
                }
            }
        });
    }

    private void loadBidType() {
        // bidType keeps its value when the provider has no config for this key.
        AdSourceIDConfig config = AdSourceConfigProvider.getInstance().getConfig(StringDecoder.decode(""));
        if (config != null) bidType = config.bidType;
    }

    // 从缓存加载配置，没有缓存数据则从远程获取
    public void loadCachedConfig() {
        // 设置正在请求配置标志
        requestingFlag.set(true);
        
        // The cache counts as valid when a bean exists and the wall-clock age is under 30 minutes
        // (1,800,000 ms); for example, a bean cached 10 minutes ago is applied and lastUpdateTime
        // is set, while one cached 40 minutes ago leads to a remote fetch.
        GlobalConfigCache cached = AdConfigCache.loadGlobalConfigCache();
        if (cached != null && (System.currentTimeMillis() - cached.cacheTimestamp) < 30 * 60 * 1000 && cached.bean != null) {
            // 缓存有效，直接使用
            requestingFlag.set(false);
            applyConfig(cached.bean);
            // 记录缓存加载时间
            lastUpdateTime = SystemClock.elapsedRealtime();
            StringDecoder.decode("");
        } else {
            // 缓存不存在或超过30分钟，从远程获取
            requestingFlag.set(false);
            // requestRemoteConfig sets requestingFlag again for the duration of the fetch.
            requestRemoteConfig();
        }
    }


    // 以12小时为间隔刷新如果配置过期了
    private static final long MIN_INTERVAL = 12 * 60 * 60 * 1000L; // 12小时

    /**
     * Triggers when lastRequestTime is 0 (last load failed) or is positive and older than
     * MIN_INTERVAL; the initial -1 never triggers, and startAdLoad itself drops calls while a load
     * runs.
     */
    private void refreshIfExpired() {
        if (lastRequestTime == 0 ||
                (lastRequestTime > 0 && SystemClock.elapsedRealtime() - lastRequestTime > MIN_INTERVAL)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            startAdLoad();
        }
    }

    /**
     * 开启OVERRIDE模式
     */
    public void enableOverride() {
        overrideEnabled = true;
    }

    /**
     * 有策略缓存时，vivo手机00:00-00:10或两小时内已请求过则跳过加载
     */
    public void checkVivoMidnightRefresh() {
        // Loads can be skipped only when a strategy cache exists; without one, startAdLoad is
        // called directly.
        if (AdConfigCache.hasAutoStrategyCache()) {
            Calendar now = Calendar.getInstance();
            int currentHour = now.get(Calendar.HOUR_OF_DAY);
            int currentMinute = now.get(Calendar.MINUTE);
            // In the 00:00 to 00:10 local-time window on devices matched by the brand check, the
            // load is skipped, and lastRequestTime starts a fresh 12-hour wait for
            // refreshIfExpired.
            if (Machine.isVivoPhone() && currentHour == 0 && currentMinute >= 0 && currentMinute <= 10) {
                StringDecoder.decode("");
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }

            // 两小时内启动过 无需执行
            long benchRequestTime = MmkvStore.getMmkv(StringDecoder.decode("")).decodeLong(StringDecoder.decode(""));
            if (benchRequestTime > 0 && System.currentTimeMillis() - benchRequestTime < 2 * 60 * 60 * 1000) {
                StringDecoder.decode("");
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }
        }
        startAdLoad();
    }

    // 策略配置加载成功的回调
    private void onStrategyLoaded(AutoStrategyConfig autoStrategyConfig) {
        if (LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + AutoStrategyFormatter.format(autoStrategyConfig);
        }
        // Clearing the flag lets the next markRequested or refresh start a new load, and
        // lastRequestTime restarts the 12-hour window.
        configLoadingFlag.set(false);
        AdConfigCache.saveAutoStrategyConfig(autoStrategyConfig);
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    // 策略配置加载失败的回调
    private void onConfigError(VolleyError volleyError) {
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + volleyError.getMessage();
        configLoadingFlag.set(false); // 重置标志
        // Setting 0 makes the next refreshIfExpired call, reached from shouldRequest, retry the
        // load at once.
        lastRequestTime = 0;
    }
}
