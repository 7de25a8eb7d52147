/*
 * Builds the list of ad entries for an automatic strategy position. Each configured ad is matched
 * to a per-platform strategy selection, taken from the waterfall manager's sourceStatistics map,
 * and to an eCPM interval within that selection. Ads with no match, or priced below the
 * selection's minimum, are dropped. The class extends EcpmSortedAdLoader and adds to the parent's
 * reporting and binding: reportList also sends the list size to the worker's statistics, and
 * bindLoader hands each loader the selection and interval stored on its LoaderState.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动策略
 */
public class AutoStrategyLoader extends EcpmSortedAdLoader {

    /**
     * The waterfall manager is kept here as well as passed to super, because findPlatformConfig
     * reads its sourceStatistics map on every lookup.
     */
    protected WaterfallAdLoader manager;

    public AutoStrategyLoader(WaterfallAdLoader manager,
                              PositionConfigBean positionConfig, AdLoadConfig params, boolean
                                      loadNext) {
        super(manager, positionConfig, params, loadNext);
        this.manager = manager;
    }

    @Override
    protected void reportList(List<LoaderState> result) {
        super.reportList(result);
        // Records, after the parent's report, how many entries survived the filtering in
        // buildItems for this position.
        loaderHost.getWorker()
                .updateStatistics(loaderHost.positionId, result.size());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void bindLoader(LoaderState item, AdLoader loader) {
        super.bindLoader(item, loader);
        // The callback and ecpmInterval were filled in by buildItems, so the loader's
        // auto-strategy statistics always reflect the selection and interval its entry matched.
        loader.appendAutoStrategyStatistics(item.callback, item.ecpmInterval);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Looks up the strategy selection for a platform, falling back to the default key when the
     * platform has no entry of its own; returns null when neither key is present, which buildItems
     * treats as an unconfigured platform.
     */
    protected AdStrategyManager.StrategySelection findPlatformConfig(String configPlatform) {
        // 未配置该平台时使用默认配置
        if (!manager.sourceStatistics.containsKey(configPlatform)) {
            configPlatform = StringDecoder.decode("");
        }
        AdStrategyManager.StrategySelection selection = manager.sourceStatistics.get(configPlatform);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return selection;
    }

    @Override
    public List<LoaderState> buildItems() {
        List<LoaderState> result = new ArrayList<>();
        // A null or empty ad list yields an empty result rather than an error.
        ArrayList<PositionConfigBean.PositionConfigItem> adList = positionConfig.getAdConfig();
        if (adList != null && adList.size() > 0) {
            for (PositionConfigBean.PositionConfigItem item : adList) {
                double ecpm = item.getEcpmPrice();
                AdStrategyManager.StrategySelection config =
                        findPlatformConfig(item.getAdPlatform());
                // The interval stays null unless a selection exists and findEcpmInterval finds a
                // band for this eCPM; either gap keeps the ad out of the result.
                AutoStrategyConfig.EcpmInterval interval = null;
                if (config != null) {
                    interval = AdStrategyManager.findEcpmInterval(ecpm, config);
                }
                if (interval == null) {
                    if (config == null) {
                        if (LogUtils.isLogEnable()) {
                            String builder = logTag + StringDecoder.decode("") + item.getAdId()
                                    + StringDecoder.decode("")
                                    + item.getAdPlatform() + StringDecoder.decode("") + ecpm
                                    + StringDecoder.decode("") + item.getAdPlatform() + StringDecoder.decode("");
                        }
                    } else {
                        if (LogUtils.isLogEnable()) {
                            String builder = logTag + StringDecoder.decode("") + item.getAdId()
                                    + StringDecoder.decode("") + item.getAdPlatform()
                                    + StringDecoder.decode("") + ecpm + StringDecoder.decode("")
                                    + config.bidPrice + StringDecoder.decode("");
                        }
                    }
                } else {
                    // A minPrice of zero or less disables the floor; for example, minPrice 5 with
                    // an eCPM of 3 drops the ad, while minPrice 0 keeps any eCPM.
                    if (config.minPrice > 0 && ecpm < config.minPrice) {
                        String builder = logTag + StringDecoder.decode("") + item.getAdId()
                                + StringDecoder.decode("") + config.bidPrice + StringDecoder.decode("")
                                + ecpm + StringDecoder.decode("") + config.minPrice + StringDecoder.decode("");
                        continue;
                    }

                    // Only ads reaching this point become entries, in the order of the configured
                    // ad list, each carrying its selection as callback for later binding.
                    LoaderState state = new LoaderState();
                    state.callback = config;
                    state.positionConfig = item;
                    state.ecpmInterval = interval;
                    result.add(state);

                    if (LogUtils.isLogEnable()) {
                        String builder = logTag + StringDecoder.decode("") + item.getAdId()
                                + StringDecoder.decode("")
                                + item.getAdPlatform() + StringDecoder.decode("") + ecpm
                                + StringDecoder.decode("") + config.bidPrice + StringDecoder.decode("")
                                + interval.getEcpmGapLow()
                                + StringDecoder.decode("") + interval.getEcpmGapHigh() + StringDecoder.decode("");
                    }
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

}
