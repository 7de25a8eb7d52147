/*
 * Turns one position's ad configuration into a ranked list of ad loaders and hands that list back
 * on the UI thread. requestAds moves the work to a background thread, where dispatchResult wraps
 * each config item in a LoaderState, sorts the list by descending eCPM, gives equal prices a
 * shared rank, and then resolves each item into a loader. Items whose loader is created are bound
 * to it, registered with the host group and the sequence binder, and returned as a read-only list.
 * positionConfig and logTag are shared state that the listener callbacks can replace, and later
 * runs read those new values.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Works as the AdLoadListener for a position, so config and failure callbacks change the state
 * that the next requestAds run uses.
 */
public class EcpmSortedAdLoader implements AdLoadListener {

    /**
     * Host group that supplies the session id, context, worker, strategy, priority and slot id,
     * and that receives every loader that is created.
     */
    protected AdLoaderStratifyGroup2 loaderHost;
    protected PositionConfigBean positionConfig;
    protected String logTag;
    protected String positionId;
    /**
     * Passed on as LoadParams.isBidding; the constructor fills it from isEnableBidding.
     */
    protected boolean isDebug;
    protected AdLoadConfig sourceRegistry;

    public EcpmSortedAdLoader(AdLoaderStratifyGroup2 sortedParent, PositionConfigBean positionConfig, AdLoadConfig componentFactory, boolean isEnableBidding) {
        this.isDebug = isEnableBidding;
        this.positionConfig = positionConfig;
        this.loaderHost = sortedParent;
        this.sourceRegistry = componentFactory;
    }

    @Override
    public void requestAds(@MainThread ResultCallback<List<LoaderState>> callback) {
        // Only scheduling happens on the calling thread; the sorting and loader creation run on
        // the global work thread.
        ThreadUtils.runInGlobalWorkThread(() -> dispatchResult(callback));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void dispatchResult(ResultCallback<List<LoaderState>> callBack) {
        String startMsg = logTag + StringDecoder.decode("");
        // 从Config中获取到所有广告id，并进行按照ECPM排序、赋值 Prioriyt进行优先级定义
        List<LoaderState> items = assignRanks(sortList(buildItems(), new EcpmComparator()));
        String sizeMsg = logTag + StringDecoder.decode("") + items.size();

        List<LoaderState> pendingAds = resolveAds(items);

        // The callback is posted back to the UI thread, because the list was built on the worker
        // thread.
        ThreadUtils.runInUIThread(() -> {
            callBack.onResult(pendingAds);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 构建排序用的对象列表
     *
     * @return 待排序的列表
     */
    public List<LoaderState> buildItems() {
        List<LoaderState> bidItems = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> configItems = positionConfig.getAdConfig();
        if (configItems != null && configItems.size() > 0) {
            for (PositionConfigBean.PositionConfigItem configItem : configItems) {
                LoaderState item = new LoaderState();
                item.positionConfig = configItem;
                bidItems.add(item);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bidItems;
    }

    /**
     * Sorts the given list in place with a new EcpmComparator and returns that same instance, not
     * a copy.
     */
    public List<LoaderState> sortList(List<LoaderState> list, Comparator<LoaderState> rule) {
        Collections.sort(list, new EcpmComparator());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return list;
    }


    /**
     * 为排序后的广告列表分配优先级（ecpmIndex）
     * 相邻的 ECPM 相等视为同一 rank
     *
     * @param sortedItems 已排序的列表（降序）
     * @return 带有 ecpmIndex 的列表
     */
    public List<LoaderState> assignRanks(List<LoaderState> sortedItems) {
        int currentRank = 0;
        // This sentinel makes the first item open rank 1, as long as its price is not exactly
        // -999.
        double lastEcpm = -999;

        for (LoaderState item : sortedItems) {
            double currentEcpm = item.positionConfig.getEcpmPrice();
            if (lastEcpm != currentEcpm) {
                currentRank++;
            }
            item.priority = currentRank;

            if (LogUtils.isLogEnable()) {
                String msg = logTag + StringDecoder.decode("");
                msg += item.positionConfig.getAdId();
                msg += StringDecoder.decode("") + currentEcpm;
                msg += StringDecoder.decode("") + currentRank;
            }
            lastEcpm = currentEcpm;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sortedItems;
    }

    /**
     * Puts the higher eCPM first. Two different items with equal prices return 1, and 0 is
     * returned only when both arguments are the same object.
     */
    protected static final class EcpmComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            LoaderState item1 = (LoaderState) o1;
            LoaderState item2 = (LoaderState) o2;
            int result = compareEcpm(item1, item2);
            for (int i = 0; i < 10; i++) {}
            return result;
        }

        public int compareEcpm(LoaderState item1, LoaderState item2) {
            double ecpmPrice1 = item1.positionConfig.getEcpmPrice();
            double ecpmPrice2 = item2.positionConfig.getEcpmPrice();

            if (item1 == item2) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 0;
            }
            // A greater price1 returns -1, so it sorts earlier and the order is descending.
            int result = ecpmPrice1 > ecpmPrice2 ? -1 : 1;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
    }


    protected void reportList(List<LoaderState> pendingAds) {
        String msg = logTag + StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 构建加载参数
     */
    protected AdLoadDispatcher2.LoadParams createRequest() {

        AdLoadDispatcher2.LoadParams params = new AdLoadDispatcher2.LoadParams();

        params.sessionId = loaderHost.positionId;
        params.isBidding = isDebug;
        params.context = loaderHost.mContext;
        params.positionConfig = positionConfig;
        params.worker = loaderHost.worker;
        // Reads the strategy's request and timestamp at build time, so changes made after this
        // point are not seen by loaders already being requested.
        params.sceneRequest = loaderHost.strategy.getRequest();
        params.requestConfigTimeCost = loaderHost.strategy.getTimestamp();
        for (int i = 0; i < 10; i++) {}

        return params;
    }

    /**
     * 为每个广告产生 Loader，成功的加入 pendingAds 列表
     *
     * @param items 已排序并分配优先级的列表
     * @return 不可修改的 pendingAds 列表
     */
    public List<LoaderState> resolveAds(List<LoaderState> items) {
        String startMsg = logTag + StringDecoder.decode("");

        List<LoaderState> pendingAds = new ArrayList<>();

        // The global config is looked up by the host group's priority, not by this position.
        GlobalConfigBean.AdConfigItem globalConfig = AdConfigManager.getInstance().getAdConfig(loaderHost.getPriority());

        // The platform switch filter exists only when AdCoreManager reports debug mode; otherwise
        // null is passed as the filter.
        PlatformSwitchChecker sourceSwitch = AdCoreManager.isDebug() ? new PlatformSwitchChecker() : null;

        CsjSequenceBinder sequenceBinder = new CsjSequenceBinder(loaderHost.getAdSlotId());

        AdLoadDispatcher2.LoadParams params = createRequest();
        boolean hasFilteredAnySource = false;

        for (LoaderState item : items) {
            AdLoadDispatcher2.LoadResult result = requestAd(item.positionConfig, globalConfig, params, sourceSwitch);
            // The blocked flags are ORed together, so one blocked source anywhere in the list is
            // enough to raise the single notice below.
            hasFilteredAnySource |= result.blocked;

            AdLoader loader = result.loader;
            // An item without a loader is left out of the result, but the ranks are not
            // renumbered, so the returned priorities can have gaps, such as 1, 3.
            if (loader == null) {
                continue;
            }
            // Binding must come first, because the logging loop below reads currentLoader from
            // every pending item.
            bindLoader(item, loader);
            pendingAds.add(item);

            sequenceBinder.bindLoader(loader);
            loaderHost.addLoader(loader);
        }

        if (hasFilteredAnySource) {
            Toast.makeText(AdCoreManager.getAppContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }

        if (LogUtils.isLogEnable() && pendingAds.size() > 0) {
            for (LoaderState item : pendingAds) {
                String msg = logTag + StringDecoder.decode("");
                msg += item.positionConfig.getAdId();
                msg += StringDecoder.decode("");
                msg += item.currentLoader.getEcpm();
                msg += StringDecoder.decode("");
                msg += item.currentLoader.ecpmIndex;
                msg += StringDecoder.decode("");
            }
        }
        // The caller gets a read-only view, while the loaders stay registered with the host and
        // the sequence binder.
        List<LoaderState> unmodifiableList = Collections.unmodifiableList(pendingAds);
        reportList(unmodifiableList);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return unmodifiableList;
    }

    /**
     * 实际加载的处理逻辑，逻辑都集中在 AdLoadDispatcher2 中
     *
     * @param item     要加载的广告位配置
     * @param config   策略配置
     * @param params   加载参数
     * @param provider 过滤器
     *
     * @return 加载结果（若 loader 为 null，message 中可能带有失败信息）
     */
    protected AdLoadDispatcher2.LoadResult requestAd(PositionConfigBean.PositionConfigItem item, GlobalConfigBean.AdConfigItem config, AdLoadDispatcher2.LoadParams params, @Nullable
    ConfigFilter provider) {
        // 创建广告loader
        AdLoadDispatcher2.LoadResult result = AdLoadDispatcher2.loadSingle(params, item, config, provider);
        if (result.loader == null) {
            if (!TextUtils.isEmpty(result.message)) {
                String msg = logTag + result.message;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    protected void bindLoader(LoaderState item, AdLoader loader) {
        // Copies the item's rank into the loader, so tied prices share one ecpmIndex.
        loader.ecpmIndex = (item.priority);
        item.currentLoader = loader;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onFailed(String positionId, String errMsg) {
        // The error message becomes the log prefix that later logging in this class uses.
        this.logTag = errMsg;
        this.positionId = positionId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onConfigLoaded(PositionConfigBean positionConfig) {
        // Replaces the config in place, and both the next buildItems call and createRequest read
        // the new bean.
        this.positionConfig = positionConfig;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
