/*
 * Holds the parameters of one position config request, filled in through the nested Builder; the
 * class has no setters of its own and a private constructor.
 */
package com.xm.ark.adcore.ad.controller;

import com.xm.ark.adcore.ad.listener.PositionConfigCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告位配置请求的参数
 */
public class AdRequestFactory {

    private String adProductId;
    private String positionId;
    private String sessionId;
    /**
     * Boxed, so a request can leave the cache price unset as null.
     */
    private Double cachePrice;
    private int stgType;
    private int realTimeBidType;
    /**
     * Maps each ad source id to its maximum bid ecpm; the keys also serve as the bidding source
     * list in getBidProdIds.
     */
    private Map<String, Double> maxBidEcpmMap;
    private boolean cacheOnly;
    private boolean loading;
    private PositionConfigCallback callback;

    private AdRequestFactory() {
    }

    /**
     * Each call gives a fresh builder and so a fresh request object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 竞价策略类型大于 0 时为竞价策略
     */
    public static boolean isBidStrategy(int bidStrategyType) {
        // Zero and negative types are non-bidding; for example, 2 is bidding and 0 is not.
        return bidStrategyType > 0;
    }

    public static String describe(int bidStrategyType) {
        // Returns only the number as text; for example, 3 becomes "3".
        return String.valueOf(bidStrategyType);
    }

    public String getAdProductId() {
        return adProductId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Double getCachePrice() {
        return cachePrice;
    }

    public int getStgType() {
        return stgType;
    }

    public int getRealTimeBidType() {
        return realTimeBidType;
    }

    public Map<String, Double> getMaxBidEcpmMap() {
        return maxBidEcpmMap;
    }

    /**
     * 参与竞价的广告源：竞价价格表中的广告源
     */
    public List<String> getBidProdIds() {
        // Returns a new list on each call, so callers can change it without touching the map. It
        // is null when no map is set and empty when the map is empty.
        return maxBidEcpmMap == null ? null : new ArrayList<>(maxBidEcpmMap.keySet());
    }

    public boolean isCacheOnly() {
        return cacheOnly;
    }

    public boolean isLoading() {
        return loading;
    }

    public PositionConfigCallback getCallback() {
        return callback;
    }

    public static class Builder {
        /**
         * Each Builder fills a single instance, and build returns that same instance rather than a
         * copy.
         */
        private final AdRequestFactory factory = new AdRequestFactory();

        public Builder setAdProductId(String adProductId) {
            factory.adProductId = adProductId;
            return this;
        }

        public Builder setPositionId(String positionId) {
            factory.positionId = positionId;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            factory.sessionId = sessionId;
            return this;
        }

        public Builder setCachePrice(Double cachePrice) {
            factory.cachePrice = cachePrice;
            return this;
        }

        public Builder setStgType(int stgType) {
            factory.stgType = stgType;
            return this;
        }

        public Builder setRealTimeBidType(int realTimeBidType) {
            factory.realTimeBidType = realTimeBidType;
            return this;
        }

        public Builder setMaxBidEcpmMap(Map<String, Double> maxBidEcpmMap) {
            factory.maxBidEcpmMap = maxBidEcpmMap;
            return this;
        }

        public Builder setCacheOnly(boolean cacheOnly) {
            factory.cacheOnly = cacheOnly;
            return this;
        }

        public Builder setLoading(boolean loading) {
            factory.loading = loading;
            return this;
        }

        public Builder setCallback(PositionConfigCallback callback) {
            factory.callback = callback;
            return this;
        }

        public AdRequestFactory build() {
            return factory;
        }
    }
}
