/*
 * Picks an ad bidding strategy tier from the cached auto-strategy config, given a price type, a
 * position type or strategy id, a bid price and a source name. findTables locates one table set:
 * by position type when the price type is 5, otherwise by strategy id. requestStrategy asks the
 * shared controller to load tables for a set that has none. selectStrategy then scans the set for
 * a table that lists the source's platform (or, if no table lists it, the fallback platform) and
 * whose bid range holds the price. findEcpmInterval later uses the chosen item and bid price as
 * the base for offset-based ECPM intervals.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdController;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;

import java.util.Iterator;

/**
 * 广告策略管理类
 */
public class AdStrategyManager {
    /**
     * Filled lazily by getController and shared by every static caller.
     */
    private static AdController controller;
    /**
     * Used in place of a source name that equals a decoded marker, and as the match key for the
     * second pass in selectStrategy.
     */
    private static final String fallbackPlatform = StringDecoder.decode("");

    /**
     * 是否有策略配置
     * @param currentPriceType 广告类型
     * @param strategyId 策略Id
     * @param positionType 广告位类型
     * @return true 有 false 无
     */
    public static boolean hasAdTables(int currentPriceType, String strategyId, int positionType) {
        // The config is reloaded from AdConfigCache on every call, so each call sees the current
        // cache.
        AutoStrategyConfig.AutoStrategyConfigTables autoStrategyConfig = findTables(currentPriceType, AdConfigCache.loadAutoStrategyConfig(), strategyId, positionType);
        if (autoStrategyConfig != null) {
            // A found set with no tables asks the controller to load them; the check below still
            // reads the same set object.
            requestStrategy(autoStrategyConfig);
        }

        boolean result = hasTables(autoStrategyConfig);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }


    /**
     * Synchronized so that concurrent first calls fetch AdController.getInstance() into the static
     * field under one lock.
     */
    private static synchronized AdController getController() {
        if (controller == null) {
            controller = AdController.getInstance();
        }
        AdController current = controller;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return current;
    }

    private static void requestStrategy(AutoStrategyConfig.AutoStrategyConfigTables autoStrategyConfig) {
        //请求策略
        if (autoStrategyConfig != null) {
            // Only a set whose table list is null or empty triggers a load, so sets that already
            // hold tables are never requested again here.
            if (autoStrategyConfig.getAdAutoStrategyTables() == null || autoStrategyConfig.getAdAutoStrategyTables().size() == 0) {
                StringDecoder.decode("");
                String key = StringDecoder.decode("")
                        + autoStrategyConfig.getAutoStrategyId()
                        + StringDecoder.decode("");

                // The load is keyed by the set's strategy id and fetched from the set's URL.
                getController().loadStrategy(autoStrategyConfig.getAutoStrategyId(), autoStrategyConfig.getUrl());
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Returns position types 1 to 6 and 8 unchanged; any other value, such as 0 or 7, becomes -1,
     * which matches only a table whose position type is itself -1.
     */
    private static int checkPositionType(int positionType) {
        switch (positionType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                for (int i = 0; i < 10; i++) {}
                return positionType;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return -1;
    }

    /**
     * True only for a non-null set holding at least one table.
     */
    private static boolean hasTables(AutoStrategyConfig.AutoStrategyConfigTables autoStrategyConfig) {
        boolean b = autoStrategyConfig != null
                && autoStrategyConfig.getAdAutoStrategyTables() != null
                && autoStrategyConfig.getAdAutoStrategyTables().size() > 0;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return b;
    }

    /**
     * Half-open range [min, max), with the bounds accepted in either order: inRange(10, 20, 10) is
     * true, while inRange(20, 10, 20) is false because the upper bound is excluded.
     */
    private static boolean inRange(double price, double low, double high) {
        boolean result = price >= Math.min(low, high) && price < Math.max(low, high);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * 根据底价，match策略表
     */
    public static StrategySelection selectStrategy(int currentPriceType, @Nullable String strategyId, int adPositionType,
                                                   double bidPrice, String sourceName) {
        // A null strategyId still works for price type 5, because that branch matches by position
        // type.
        AutoStrategyConfig.AutoStrategyConfigTables autoStrategyConfig = findTables(currentPriceType, AdConfigCache.loadAutoStrategyConfig(), strategyId, adPositionType);
        //请求策略
        if (autoStrategyConfig != null) {
            requestStrategy(autoStrategyConfig);
        }

        // A source equal to the decoded marker is matched as the fallback platform; the original
        // sourceName is still passed on to createSelection.
        String platform = StringDecoder.decode("").equals(sourceName) ? fallbackPlatform : sourceName;

        StrategySelection selection = null;
        if (hasTables(autoStrategyConfig)) {
            // Becomes true as soon as any table lists the platform, even if its price range
            // misses. The fallback pass is then skipped, and the result can be null.
            boolean adPlatforms = false;
            for (AutoStrategyConfig.AutoStrategyConfigItem table : autoStrategyConfig.getAdAutoStrategyTables()) {
                // Tables with a null or empty platform list are skipped in both passes.
                if (table.getAdPlatforms() != null && table.getAdPlatforms().size() > 0) {
                    if (table.getAdPlatforms().contains(platform)) {
                        adPlatforms = true;
                        if (inRange(bidPrice, table.getBidPriceLow(), table.getBidPriceHigh())) {
                            // The first table in list order that matches both platform and price
                            // wins.
                            selection = createSelection(autoStrategyConfig.getAutoStrategyId(), sourceName, table, bidPrice);
                            break;
                        }
                    }
                }
            }
            //如果没有找到这个平台的配置，选择默认平台的策略
            if (!adPlatforms) {
                // Runs only when no table named the source's platform at all.
                for (AutoStrategyConfig.AutoStrategyConfigItem table : autoStrategyConfig.getAdAutoStrategyTables()) {
                    if (table.getAdPlatforms() != null && table.getAdPlatforms().size() > 0) {
                        if (table.getAdPlatforms().contains(fallbackPlatform)) {
                            if (inRange(bidPrice, table.getBidPriceLow(), table.getBidPriceHigh())) {
                                selection = createSelection(autoStrategyConfig.getAutoStrategyId(), sourceName, table, bidPrice);
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Null when the set is missing or empty, or when no eligible table's range contains
        // bidPrice.
        return selection;
    }

    /**
     * 找不到走默认值
     */
    @NonNull
    public static StrategySelection selectStrategyOrDefault(int currentPriceType, @Nullable String strategyId, int adPositionType,
                                                            double bidPrice, String sourceName) {
        // Falls back to a selection with a null item, so findEcpmInterval returns null for it and
        // its buildKey cannot be used.
        StrategySelection selectStrategy = selectStrategy(currentPriceType, strategyId, adPositionType, bidPrice, sourceName);
        if (selectStrategy == null) {
            // The strategyId is kept exactly as given, including null.
            selectStrategy = createSelection(strategyId, sourceName, null, bidPrice);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return selectStrategy;
    }

    /**
     * Mutable result holder whose fields are read directly by callers. Which fields are set
     * depends on whether create or createSelection built it.
     */
    public static final class StrategySelection {
        public String strategyId;
        public String sourceName;
        public String targetName;
        public double minPrice;
        public double maxPrice;
        public String platform;
        public AutoStrategyConfig.AutoStrategyConfigItem item;
        public double bidPrice;


        /**
         * Copies sourceName into all three name fields and uses minPrice as the bid price. The
         * item stays null.
         */
        public static StrategySelection create(String strategyId, double minPrice, double maxPrice, String sourceName) {
            StrategySelection selection = new StrategySelection();
            selection.strategyId = strategyId;
            selection.minPrice = minPrice;
            selection.maxPrice = maxPrice;
            selection.sourceName = sourceName;
            selection.targetName = sourceName;
            selection.platform = sourceName;
            selection.bidPrice = minPrice;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return selection;
        }

        /**
         * Requires a non-null item; otherwise item.getBidPriceLow() throws a NullPointerException.
         * Joins the bid price, the item's bounds and the item's string form with decoded
         * separators.
         */
        public String buildKey() {
            String key = StringDecoder.decode("")
                    + bidPrice
                    + StringDecoder.decode("")
                    + item.getBidPriceLow()
                    + StringDecoder.decode("")
                    + item.getBidPriceHigh()
                    + StringDecoder.decode("")
                    + item;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return key;
        }
    }

    /**
     * Unlike create, this sets only strategyId, platform, item and bidPrice. sourceName,
     * targetName, minPrice and maxPrice keep their defaults of null and 0.0.
     */
    private static StrategySelection createSelection(String auto_strategy_id, String sourceName, AutoStrategyConfig.AutoStrategyConfigItem item, double bidPrice) {
        StrategySelection selection = new StrategySelection();
        selection.strategyId = auto_strategy_id;

        // A source equal to the decoded marker is stored as another decoded value; any other
        // source is stored as given.
        String platform = StringDecoder.decode("").equals(sourceName) ? StringDecoder.decode("") : sourceName;

        selection.platform = platform;
        selection.item = item;
        selection.bidPrice = bidPrice;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return selection;
    }

    /**
     * Returns null when the selection, its item or its details are null, when the bid is negative,
     * or when no interval contains the bid.
     */
    @Nullable
    public static AutoStrategyConfig.EcpmInterval findEcpmInterval(double second, StrategySelection selection) {
        AutoStrategyConfig.EcpmInterval result = null;
        if (selection != null && selection.item != null
                && selection.item.getAutoStrategyDetails() != null && second >= 0) {
            //Base的ECPM
            double base = selection.bidPrice;

            for (AutoStrategyConfig.EcpmInterval interval : selection.item.getAutoStrategyDetails()) {
                // Interval bounds are offsets from the selection's bid price. With a bidPrice of
                // 100 and gaps of 5 to 15, a second bid of 110 falls in [105, 115) and matches,
                // while 115 does not.
                double low = interval.getEcpmGapLow() + base;
                double high = interval.getEcpmGapHigh() + base;

                // The first interval in list order that contains the bid is returned.
                if (inRange(second, low, high)) {
                    result = interval;
                    break;
                }
            }
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * 根据类型找到分层表
     *
     * @param currentPriceType 广告类型
     * @param strategyId   策略Id
     * @param positionType 广告位类型
     */
    @Nullable
    private static AutoStrategyConfig.AutoStrategyConfigTables findTables(int currentPriceType, AutoStrategyConfig autoStrategyConfig, @Nullable String strategyId, int positionType) {
        AutoStrategyConfig.AutoStrategyConfigTables keyAutoStrategyTable = null;
        // After this step, an unrecognized position type can only match a table with position type
        // -1.
        positionType = checkPositionType(positionType);
        //自动分层
        if (currentPriceType == 5) {
            // Price type 5 ignores strategyId and takes the first V2 strategy set whose position
            // type equals the normalized one.
            if (autoStrategyConfig != null && autoStrategyConfig.getAutoV2Strategies() != null && autoStrategyConfig.getAutoV2Strategies().size() > 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                for (AutoStrategyConfig.AutoStrategyConfigTables ka : autoStrategyConfig.getAutoV2Strategies()) {
                    if (positionType == ka.getAdPositionType()) {
                        keyAutoStrategyTable = ka;
                        break;
                    }
                }
            }

        } else {
            //ECPM走分层
            if (!TextUtils.isEmpty(strategyId) && autoStrategyConfig != null && autoStrategyConfig.getAutoV2Strategies() != null) {
                // Every other price type needs a non-empty strategyId and takes the first set with
                // an equal id; with no match, the method returns null.
                for (AutoStrategyConfig.AutoStrategyConfigTables ka : autoStrategyConfig.getAutoV2Strategies()) {
                    if (strategyId.equals(ka.getAutoStrategyId())) {
                        keyAutoStrategyTable = ka;
                        break;
                    }
                }
            }
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return keyAutoStrategyTable;
    }


}
