/*
 * Holds ad statistics reports until a per-source strategy map is available, then fills bid and
 * ecpm-interval fields on each StatisticsAdBean before passing it to AdStatsReporter2. addLoad and
 * addTimedStatistics either report at once or queue a PendingLoad, depending on shouldDefer.
 * initialize sets loaderMap once, from the caller's map or from a default price map, and then
 * flushPending drains every queue. handleLoader fills the same bid fields on a live loader once
 * the map exists. The queues and the flush share the instance lock, and loaderMap being null is
 * the signal that reports must still wait.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calvevan.app.DecryptUtil;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.AdSessionInfo;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatsReporter2;

public class AdLoaderManager {
    private static final String TAG = DecryptUtil.decode(""); // 日志标签
    /**
     * Filled only by addLoad while loaderMap is null; replayed through reportSourceRequest in
     * flushPending.
     */
    private final List<PendingLoad> pendingRequests = new ArrayList<>(); // 待上报的加载请求集合
    /**
     * Filled only by addTimedStatistics while loaderMap is null; replayed through reportAdLoad in
     * flushPending.
     */
    private final List<PendingLoad> pendingTimed = new ArrayList<>(); // 待上报的加载耗时集合
    private final List<PendingLoad> pendingExposures = new ArrayList<>(); // 待上报的曝光明细集合
    /**
     * Makes initialize take effect only on its first call, so loaderMap is set once and the queues
     * are flushed once.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false); // 是否初始化过策略数据
    private final AtomicBoolean refreshing = new AtomicBoolean(false); // 是否已开始加载
    /**
     * Keyed by source id, as normalizeSourceId looks it up; stays null until initialize, and
     * shouldDefer and handleLoader treat null as not ready.
     */
    private Map<String, AdStrategyManager.StrategySelection> loaderMap; // 记录已选择策略的数据

    /**
     * 判断是否需要延迟上报数据
     */
    private boolean shouldDefer(StatisticsAdBean adBean, String from) {
        logDebug(DecryptUtil.decode("")
                + from
                + DecryptUtil.decode(""));
        // 非直接策略、没有竞价区间且策略数据未初始化时，延迟到初始化后上报
        boolean hasBidRange = !TextUtils.isEmpty(adBean.getBidRange());
        // Direct-strategy beans are never deferred, whatever their bid range or the map state.
        boolean isDirectStrategy = isDirectStrategy(adBean);
        // Deferral needs all three conditions at once; a bean that already carries a bid range is
        // reported immediately even before initialization.
        if (!isDirectStrategy && !hasBidRange && loaderMap == null) {
            logPlacement(DecryptUtil.decode("")
                    + adBean.getPlacementId()
                    + DecryptUtil.decode(""));
            return true;
        }
        if (isDirectStrategy) {
            logDebug(DecryptUtil.decode(""));
        } else {
            logDebug(DecryptUtil.decode("")
                    + adBean.getPlacementId()
                    + DecryptUtil.decode(""));
        }
        return false;
    }

    /**
     * 更新统计对象的竞价信息统计字段
     *
     * @param statsInfo 广告统计对象
     * @param sf        策略选择结果
     * @param wtf       ecpm区间
     */
    private void applyBidInfo(StatisticsAdBean statsInfo,
                              AdStrategyManager.StrategySelection sf,
                              AutoStrategyConfig.EcpmInterval wtf) {
        // 如果对象为空则没有对应的参数，不需要应用
        if (sf == null || statsInfo == null) {
            return;
        }

        // The bean's source id falls back to the selection's platform when sourceName is empty.
        statsInfo.setBidSourceId(
                !TextUtils.isEmpty(sf.sourceName)
                        ? sf.sourceName
                        : sf.platform
        );
        statsInfo.setBidSourceIdMax(sf.targetName);
        statsInfo.setBidPrice(sf.bidPrice);
        // The bean's maximum bid price is taken from the selection's minPrice field.
        statsInfo.setBidPriceMax(sf.minPrice);

        // Level and range fields change only when the selection carries an item, so the bean keeps
        // any earlier values otherwise.
        if (sf.item != null) {
            statsInfo.setBidLevel(sf.item.getAbscissa());
            statsInfo.setBidRange(
                    sf.item.getBidPriceLow(),
                    sf.item.getBidPriceHigh()
            );
        }

        // A null interval, as passed for bidding loaders or skipped priorities, leaves the wtf
        // fields unchanged.
        if (wtf != null) {
            statsInfo.setWtfLevel(wtf.getOrdinate());
            statsInfo.setWtfRange(
                    wtf.getEcpmGapLow(),
                    wtf.getEcpmGapHigh()
            );
        }
    }

    /**
     * 遍历各个集合中缓存的上报数据进行相应的上报<br/>
     * 注意：该方法最后会清理各个集合中缓存的数据，调用前注意
     */
    private synchronized void flushPending() {
        // These two variables are reused across both loops; the first loop resets the interval
        // each pass so one entry's interval never leaks into the next.
        AdStrategyManager.StrategySelection selection = null;
        AutoStrategyConfig.EcpmInterval interval = null;
        for (PendingLoad pending : pendingRequests) {
            String sourceId = normalizeSourceId(pending.adBean.getSourceId());
            // This requires loaderMap to be non-null, which holds because initialize assigns it
            // before calling this method.
            selection = loaderMap.get(sourceId);
            interval = null;

            // The ecpm interval is looked up only when a selection was found and the bean's
            // priority is not the excluded decoded value; otherwise only the selection fields are
            // applied.
            if (selection != null && !pending.adBean.getPriority()
                    .equals(DecryptUtil.decode(""))) {
                interval = AdStrategyManager.findEcpmInterval(pending.adBean.getAdEcpm(), selection);
            }

            applyBidInfo(pending.adBean, selection, interval);
            logPlacement(DecryptUtil.decode("")
                    + pending.adBean.getPlacementId()
                    + DecryptUtil.decode(""));
            AdStatsReporter2.reportSourceRequest(pending.adBean, pending.position, pending.sourceId);
        }
        for (PendingLoad pending : pendingTimed) {
            // Timed entries whose bean already has a bid range are reported as they are, without a
            // new lookup.
            if (TextUtils.isEmpty(pending.adBean.getBidRange())) {
                selection = loaderMap.get(normalizeSourceId(pending.adBean.getSourceId()));
                interval = selection != null && !pending.adBean.getPriority().equals(DecryptUtil.decode(""))
                        ? AdStrategyManager.findEcpmInterval(pending.adBean.getAdEcpm(), selection) : null;
                applyBidInfo(pending.adBean, selection, interval);
            }
            AdStatsReporter2.reportAdLoad(pending.adBean, pending.exposureTime, pending.startTime, pending.endTime);
        }
        for (PendingLoad pending : pendingExposures) {
            AdStatsReporter2.reportAdShowDetail(pending.adBean, pending.statsInfo, pending.position, pending.sourceId);
        }
        // The queues are cleared only after every entry has been reported, so a report call that
        // throws leaves all three lists intact.
        pendingRequests.clear();
        pendingTimed.clear();
        pendingExposures.clear();
    }

    /**
     * 创建默认分层策略选择工具类的缓存集合数据
     *
     * @param priceMap ssp名称与ecpm的对应关系
     */
    private Map<String, AdStrategyManager.StrategySelection> buildCaches(Map<String, Double> priceMap, int ecpm) {
        Map<String, AdStrategyManager.StrategySelection> caches = new HashMap<>();

        long start = System.currentTimeMillis();
        for (Map.Entry<String, Double> entry : priceMap.entrySet()) {
            String name = entry.getKey();
            // 价格为空或为负时按0处理；记录的原价格为空时统一为-1d
            double price = entry.getValue() != null && entry.getValue() >= 0 ? entry.getValue() : 0d;
            double existPrice = entry.getValue() == null ? -1d : entry.getValue();
            AdStrategyManager.StrategySelection selection = AdStrategyManager.selectStrategyOrDefault(5, null, ecpm, price, name);
            // Set after selectStrategyOrDefault returns, so any bidPrice that call assigned is
            // replaced by existPrice.
            selection.bidPrice = existPrice;
            caches.put(name, selection);
        }
        logDebug(DecryptUtil.decode("")
                + (System.currentTimeMillis() - start)
                + DecryptUtil.decode(""));
        return caches;
    }

    /**
     * 创建默认的ssp集合及ecpm数据
     */
    private Map<String, Double> defaultPriceMap() {
        // A single source entry priced at 0, used when initialize receives no map.
        Map<String, Double> priceMap = new HashMap<>();
        priceMap.put(DecryptUtil.decode(""), 0d);
        return priceMap;
    }

    /**
     * 规整sourceId数据，未知的sourceId替换为默认值
     */
    private String normalizeSourceId(String sourceId) {
        // Unknown ids are replaced with one fixed decoded key, so lookups for unmapped sources
        // read that key's entry instead of missing.
        if (!loaderMap.containsKey(sourceId)) {
            sourceId = DecryptUtil.decode("");
        }

        return sourceId;
    }

    private void logPlacement(String msg) {
    }

    /**
     * 根据统计对象的策略类型判断是否为直接策略
     */
    private boolean isDirectStrategy(StatisticsAdBean statsInfo) {
        String stgType = statsInfo.getStgType();
        return Objects.equals(stgType, DecryptUtil.decode(""))
                || stgType.equals(DecryptUtil.decode(""));
    }

    /**
     * 新增请求事件的数据上报<br/>
     * 如果当前没有初始化分层策略数据，则加入待上传的集合
     */
    public synchronized void addLoad(StatisticsAdBean statsInfo, int position, String sourceId) {
        // Reports at once when deferral is not needed; otherwise the bean, position and source id
        // are queued for flushPending.
        if (!shouldDefer(statsInfo, DecryptUtil.decode(""))) {
            AdStatsReporter2.reportSourceRequest(statsInfo, position, sourceId);
            return;
        }

        PendingLoad pending = new PendingLoad(statsInfo, position, sourceId);
        pendingRequests.add(pending);
    }

    public void startLoading() {
        logDebug(DecryptUtil.decode(""));
        // Only the first call changes refreshing from false to true; later calls return at once.
        if (!refreshing.compareAndSet(false, true)) {
            return;
        }
    }

    /**
     * 完成分层策略选择器的初始化创建
     *
     * @param map 分层策略数据，如果该数据为空，则创建默认的缓存集合数据
     */
    public void initialize(@Nullable Map<String, AdStrategyManager.StrategySelection> map, int ecpm) {
        // Later calls return without effect, even when they pass a different map.
        if (initialized.compareAndSet(false, true)) {
            logDebug(DecryptUtil.decode(""));

            if (map == null) {
                loaderMap = buildCaches(defaultPriceMap(), ecpm);
            } else {
                loaderMap = map;
            }

            // Runs after loaderMap is assigned, because every lookup in the flush needs the map.
            flushPending();
        }
    }

    /**
     * 新增加载事件的数据上报<br/>
     * 如果当前没有初始化分层策略数据，则加入待上传的集合
     */
    public synchronized void addTimedStatistics(StatisticsAdBean statsInfo, long exposureTime, long startTime, long endTime) {
        final String from = DecryptUtil.decode("");

        if (!shouldDefer(statsInfo, from)) {
            // 不满足延迟条件直接上报
            AdStatsReporter2.reportAdLoad(statsInfo, exposureTime, startTime, endTime);
            return;
        }

        // Uses the timing constructor, so position and sourceId stay at their defaults for this
        // entry.
        PendingLoad pending = new PendingLoad(statsInfo, exposureTime, startTime, endTime);
        pendingTimed.add(pending);
    }

    public void handleLoader(AdLoader loader, boolean noTimes, boolean isBiddingType) {
        // 直接策略不需要填充竞价信息
        if (isDirectStrategy(loader.getStatisticsAdBean())) {
            return;
        }
        logDebug(new StringBuilder()
                .append(DecryptUtil.decode(""))
                .append(loader.getPositionId())
                .append(DecryptUtil.decode(""))
                .append(DecryptUtil.decode(noTimes ? "" : ""))
                .toString());

        // Bid info is filled only once the map exists and the bean has no bid range yet; otherwise
        // the method only logs.
        if (loaderMap != null && TextUtils.isEmpty(loader.getStatisticsAdBean().getBidRange())) {
            String sourceType = normalizeSourceId(loader.getSource().getSourceType());
            AdStrategyManager.StrategySelection selection = loaderMap.get(sourceType);
            AutoStrategyConfig.EcpmInterval ecpm = null;
            // Bidding loaders skip the ecpm-interval lookup, so only the selection fields are
            // applied to their bean.
            if (!isBiddingType) {
                ecpm = AdStrategyManager.findEcpmInterval(
                        loader.getEcpm(),
                        selection
                );
            }
            applyBidInfo(loader.getStatisticsAdBean(), selection, ecpm);
            logPlacement(DecryptUtil.decode("")
                    + loader.getPositionId()
                    + DecryptUtil.decode(""));
        } else {
            if (loaderMap == null) {
                logDebug(DecryptUtil.decode(""));
            } else {
                logDebug(DecryptUtil.decode("")
                        + loader.getPositionId()
                        + DecryptUtil.decode(""));
            }
        }
    }

    /**
     * 判断当前指定广告源是否可以使用<br/>
     * 条件为：仅缓存型广告或者是竞价广告则可使用
     */
    public boolean isWorkerAvailable(AdWorker source) {
        // A null worker is never available; otherwise it must be cache-only or use a bidding
        // strategy.
        return source != null && (source.isCacheOnly() || source.isBiddingStg());
    }

    private void logDebug(String msg) {
    }

    /**
     * 待上报数据的实体类
     */
    private static final class PendingLoad {
        /**
         * Only adBean is final; each constructor fills its own group of fields, position and
         * sourceId for requests and the three times for timed loads.
         */
        private final StatisticsAdBean adBean;
        private int position;
        private String sourceId;
        private AdSessionInfo statsInfo;
        private long exposureTime;
        private long startTime;
        private long endTime;

        private PendingLoad(StatisticsAdBean adBean, int position, String sourceId) {
            this.adBean = adBean;
            this.position = position;
            this.sourceId = sourceId;
        }

        public PendingLoad(StatisticsAdBean adBean, long exposureTime, long startTime, long endTime) {
            this.adBean = adBean;
            this.exposureTime = exposureTime;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
