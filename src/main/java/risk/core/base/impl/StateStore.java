/*
 * Writes the device_state_queried flag into the scenead_risk preference file, which RiskFlagStore
 * also uses.
 */
package risk.core.base.impl;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 记下设备状态是否已查询过
 */
public class StateStore {

    private final SharePrefenceUtils sp;

    public StateStore(Context context) {
        sp = new SharePrefenceUtils(context, "scenead_risk");
    }

    public void markState(boolean queried) {
        sp.putBoolean("device_state_queried", queried);
    }
}
