package com.xm.ark.adcore.ad.loader;

import android.os.SystemClock;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import java.util.HashMap;
import java.util.Map;

public class ImpressionLimitCache {

    private static final String LOG_TAG = StringDecoder.decode("");

    // 1. Last ad show times for each position: PositionId -> Timestamp (SystemClock.elapsedRealtime)
    private final static Map<String, Long> lastShowTimes = new HashMap<>();

    // 2. Configuration cache: position key -> (SourceType -> LimitConfig)
    private final static Map<String, Map<String, GlobalConfigBean.SourceLimit>> limitsByPosition = new HashMap<>();

    /**
     * Updates the configuration cache.
     *
     * @param config The new global configuration.
     */
    public static void updateConfig(GlobalConfigBean config) {
        StringDecoder.decode("");
        // Clear old config
        limitsByPosition.clear();

        if (config != null && config.impressionLimits != null) {
            // Iterate over each 'position' configuration
            for (GlobalConfigBean.PositionConfig posConfig : config.impressionLimits) {
                Map<String, GlobalConfigBean.SourceLimit> map = new HashMap<>();
                // Iterate over the 'source' configurations for that position
                for (GlobalConfigBean.SourceLimit limit : posConfig.sourceLimits) {
                    // map.put(SourceType, Config)
                    map.put(limit.sourceType, limit);
                }
                String logTag = StringDecoder.decode("") + posConfig.positionId;
                // Put the position map into the main cache
                limitsByPosition.put(posConfig.positionId, map);
            }
        }
    }

    /**
     * Gets the interval limit for a specific loader.
     * <p>
     * Logic:
     * 1. If config is empty, returns null.
     * 2. If there is no config for the position type or the source, returns null.
     * 3. If the loader is in bidding or multilevel mode and the source does not allow bidding, returns null.
     * 4. Otherwise returns the configured interval (seconds).
     * <p>
     * the param isFinish controls whether the log messages are built.
     */
    public static Integer getIntervalLimit(AdLoader loader, boolean isFinish) {
        // If config is empty, return null (config control not active)
        if (isConfigEmpty()) {
            if (isFinish) {
                String logTag = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId();
            }
            return null;
        }

        String positionId = String.valueOf(loader.getPositionType());
        String sourceType = loader.getSource().getSourceType();

        boolean isBidOrMulti = loader.isBiddingMode() || loader.isMultilevelMode();

        Map<String, GlobalConfigBean.SourceLimit> sourceMap = limitsByPosition.get(positionId);

        // Check if position config exists
        if (sourceMap == null || sourceMap.size() == 0) {
            if (isFinish) {
                String logTag = StringDecoder.decode("") + positionId + StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId();
            }
            return null;
        }

        // Get the specific limit config for this source
        GlobalConfigBean.SourceLimit limit = sourceMap.get(sourceType);
        if (limit == null) {
            /*
             * No config for this source and position, no limit.
             */
            if (isFinish) {
                String logTag = StringDecoder.decode("") + positionId + StringDecoder.decode("") + sourceType + StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId();
            }
            return null;
        }

        // Check allowBidding switch
        if (!limit.allowBidding && isBidOrMulti) {
            /*
             * Bidding is not allowed for this source.
             */
            if (isFinish) {
                String logTag = StringDecoder.decode("") + positionId + StringDecoder.decode("") + sourceType + StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId();
            }
            return null;
        }

        /*
         * Return the configured interval in seconds.
         */
        if (isFinish) {
            String logTag = StringDecoder.decode("") + positionId + StringDecoder.decode("") + sourceType + StringDecoder.decode("") + limit.intervalSeconds + StringDecoder.decode("") + loader.getSceneAdId();
        }
        return limit.intervalSeconds;
    }

    /**
     * Checks if the configuration cache is empty.
     */
    private static boolean isConfigEmpty() {
        return limitsByPosition.size() == 0;
    }

    /**
     * isEligible(调用getIntervalLimit(loader)，不打印日志)
     *
     * @param loader The AdLoader to check
     * @return true if an interval limit is configured for the loader, false otherwise
     */
    public static boolean isEligible(AdLoader loader) {
        return getIntervalLimit(loader, false) != null;
    }

    /**
     * isIntervalElapsed(调用getIntervalLimit(loader)打印日志)
     *
     * @param loader The AdLoader to check
     * @return true if the time since the last show is within the interval (elapsed <= interval),
     * false otherwise or if the position was never shown
     */
    public static boolean isIntervalElapsed(AdLoader loader) {
        String positionId = loader.getPositionId();
        Long lastShown = lastShowTimes.get(positionId);

        // 1. If never shown, it is not within any interval.
        if (lastShown == null) {
            String logTag = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionType() + StringDecoder.decode("");
            return false;
        }

        // 2. Get the required interval limit
        Integer intervalLimitSeconds = getIntervalLimit(loader, true);

        // 3. Default to 0 (no limit) if config returns null
        long intervalLimitMillis = 0;
        if (intervalLimitSeconds != null) {
            intervalLimitMillis = intervalLimitSeconds * 1000L;
        }

        // 4. Calculate time since last show
        long nowMillis = SystemClock.elapsedRealtime();
        long elapsedSinceShown = nowMillis - lastShown;

        // 5. True while the elapsed time has not gone past the limit.
        boolean exceeded = elapsedSinceShown <= intervalLimitMillis;

        String logTag = StringDecoder.decode("") + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionType() + StringDecoder.decode("") + elapsedSinceShown + StringDecoder.decode("") + intervalLimitMillis + StringDecoder.decode("") + exceeded;

        return exceeded;
    }

    /**
     * recordShown
     * 记录
     *
     * @param loader The AdLoader that was shown
     */
    public static void recordShown(AdLoader loader) {
        String positionId = loader.getPositionId();

        // This is a new show, so reset the timer.
        lastShowTimes.put(positionId, SystemClock.elapsedRealtime());
    }

}
