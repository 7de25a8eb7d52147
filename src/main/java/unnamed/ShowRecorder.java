/*
 * A shared instance that keeps, for each position id, how many shows were recorded and when the
 * last one happened.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录每个广告位的展示次数与最近一次展示时间
 */
public class ShowRecorder {

    private static final ShowRecorder INSTANCE = new ShowRecorder();

    private final Map<String, Integer> showCounts = new HashMap<>();
    private final Map<String, Long> lastShowTimes = new HashMap<>();

    public static ShowRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so that counts from different threads are not lost between the get and the put.
     */
    public synchronized void recordShow(AdLoader loader) {
        String positionId = loader.getPositionId();
        Integer count = showCounts.get(positionId);
        // The first show stores 1, and later shows store 2, 3 and so on; a null position id is a
        // valid HashMap key and is counted as well.
        showCounts.put(positionId, count == null ? 1 : count + 1);
        lastShowTimes.put(positionId, System.currentTimeMillis());
    }
}
