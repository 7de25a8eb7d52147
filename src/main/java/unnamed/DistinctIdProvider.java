/*
 * Reads and writes the single string last_launch_date in the scenead_sensors_data preferences; the
 * date's format is up to the caller.
 */
package unnamed;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 记录首次启动的日期
 */
public class DistinctIdProvider {

    /**
     * Opened at construction with AdCoreManager's app context, so that context must exist before a
     * DistinctIdProvider is created.
     */
    private final SharePrefenceUtils sp =
            new SharePrefenceUtils(AdCoreManager.getAppContext(), "scenead_sensors_data");

    public String getLastLaunchDate() {
        return sp.getString("last_launch_date");
    }

    public void setLastLaunchDate(String date) {
        sp.putString("last_launch_date", date);
    }
}
