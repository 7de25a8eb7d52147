/*
 * Holds the global ad settings in public fields protected by @Keep. Nested types cover per-type
 * timing, frequency control, pool id lists and per-source display limits. Only a few values have
 * defaults in code: waterfallDropNum of 3, a 5000 ms wait and 30-minute cache per ad type, and a
 * 10-minute cache notice minimum. Every other field starts as Java's zero, false or null.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;

import java.util.List;

/**
 * 广告全局配置：各类型广告的超时与缓存时长、频控、高价池与打底池、展示间隔限制
 */
@Keep
public class GlobalConfigBean {

    public List<AdConfigItem> configs;
    public AdFrequencyConfig adFrequencyConfig;
    public List<String> sourceRequestUploadMissPosition;
    /**
     * Boxed, so null stands apart from a rate of zero.
     */
    public Integer sourceRequestRate;
    public String winPrice;
    public String lossPrice;
    public String appSourceConfig;
    public String projectId;
    public int bidCacheLimit;
    public String ksMediaId;
    public String ip;
    public int waterfallDropNum = 3;
    public int bidCacheTimeMinute;
    public List<HighPoolConfig> highPoolConfigList;
    public List<BasePoolConfig> basePoolConfigList;
    public List<PositionConfig> impressionLimits;
    public List<String> filterUploadEventList;
    public int onlySpecialGroupUploadStatistics;
    public List<String> closePositionList;

    /**
     * Never returns null: a null list yields the decoded constant. Otherwise every item is
     * followed by the decoded suffix, so the suffix also trails the last item, and a null item is
     * appended as the text null.
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return StringDecoder.decode("");
        }
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            builder.append(item).append(StringDecoder.decode(""));
        }
        return builder.toString();
    }

    /** 某一广告类型的全局参数 */
    @Keep
    public static class AdConfigItem {
        public int type;
        /** 分层等待（毫秒） */
        public int timeoutMillis = 5000;
        /** 缓存有效期（分钟） */
        public int cacheExpireTime = 30;

        /** 未配置该类型时的默认参数 */
        public static AdConfigItem decode() {
            // Returns a fresh instance on each call with type 0 and the field defaults, so a
            // caller can change it without touching anyone else's copy.
            return new AdConfigItem();
        }
    }

    @Keep
    public static class AdFrequencyConfig {
        /**
         * Boxed, so a missing rate is null and unboxing it throws.
         */
        public Double frequencyRate;
        public int rateType;
        public int limitCount;
        public int intervalSeconds;
        public int windowSeconds;
        public List<String> allowedAdIds;
        public boolean overrideEnabled;
        public boolean frequencyEnabled;
        public boolean frequencyLimited;
        public boolean lossReportEnabled;
        public int cacheEnabled;
        public int allowFlag;
        public int switchFlag;
        /** 缓存可通知的最短存放时长（分钟） */
        public int indexPlaceholder = 10;
        /**
         * Each entry pairs a position type with its threshold. Nothing here stops two entries with
         * the same type.
         */
        public List<PermissionRequester> permissionRequesters;
    }

    /** 某一广告类型缓存通知的 eCPM 门槛 */
    @Keep
    public static class PermissionRequester {
        public int positionType;
        public double threshold;
    }

    @Keep
    public static class HighPoolConfig {
        public int adPositionType;
        public List<String> idList;
    }

    @Keep
    public static class BasePoolConfig {
        public int adPositionType;
        public List<String> adPoolIds;
    }

    /** 一个广告位下各广告源的展示间隔限制 */
    @Keep
    public static class PositionConfig {
        public String positionId;
        public List<SourceLimit> sourceLimits;
    }

    @Keep
    public static class SourceLimit {
        public String sourceType;
        public boolean allowBidding;
        /**
         * Integer, so a source with no interval configured reads as null rather than zero.
         */
        public Integer intervalSeconds;
    }
}
