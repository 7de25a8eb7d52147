/*
 * Immutable query built through Builder. forKey fixes the pool key, the other setters are
 * optional, and build copies their current values. Several builder names map to differently named
 * getters: consume is inverted into peekOnly, referenceLoader becomes excludeLoader, useReference
 * becomes checkInterval and includeAll becomes lowPriorityAllowed. Readers of the query only see
 * the getter names.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 从缓存池取广告的条件：池键、是否取走、场景与广告位、参照广告、是否检查展示间隔、是否包含低优先级缓存
 */
public class LoaderQuery {

    private final String cacheKey;
    private final boolean peekOnly;
    private final String sceneAdId;
    private final String adPosId;
    private final AdLoader excludeLoader;
    private final boolean checkInterval;
    private final boolean lowPriorityAllowed;

    private LoaderQuery(Builder builder) {
        cacheKey = builder.key;
        // consume defaults to false, so a query built without consume(true) is peek-only.
        peekOnly = !builder.consume;
        sceneAdId = builder.strategyId;
        adPosId = builder.positionId;
        excludeLoader = builder.referenceLoader;
        // With no useReference(true) call, checkInterval is false even when a reference loader was
        // given.
        checkInterval = builder.useReference;
        // includeAll defaults to false, so low-priority entries are excluded unless asked for.
        lowPriorityAllowed = builder.includeAll;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public boolean isPeekOnly() {
        return peekOnly;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public AdLoader getExcludeLoader() {
        return excludeLoader;
    }

    public boolean isCheckInterval() {
        return checkInterval;
    }

    public boolean isLowPriorityAllowed() {
        return lowPriorityAllowed;
    }

    public static class Builder {
        private final String key;
        private boolean consume;
        private String strategyId;
        private String positionId;
        private AdLoader referenceLoader;
        private boolean useReference;
        private boolean includeAll;

        /**
         * Private, so forKey is the only way to start a builder. The key cannot change afterwards.
         */
        private Builder(String key) {
            this.key = key;
        }

        public static Builder forKey(String key) {
            return new Builder(key);
        }

        public Builder consume(boolean consume) {
            this.consume = consume;
            return this;
        }

        public Builder strategyId(@Nullable String strategyId) {
            this.strategyId = strategyId;
            return this;
        }

        public Builder positionId(@Nullable String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder referenceLoader(@Nullable AdLoader referenceLoader) {
            this.referenceLoader = referenceLoader;
            return this;
        }

        public Builder useReference(boolean useReference) {
            this.useReference = useReference;
            return this;
        }

        public Builder includeAll(boolean includeAll) {
            this.includeAll = includeAll;
            return this;
        }

        /**
         * Each build returns a new query. Changing the builder afterwards does not affect queries
         * already built.
         */
        public LoaderQuery build() {
            return new LoaderQuery(this);
        }
    }
}
