/*
 * Writes angle_risk_flag into the scenead_risk preference file shared with StateStore; each call
 * overwrites the previous value.
 */
package risk.sensor.angle.monitor;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 激励视频播放期间的风险标记
 */
public class RiskFlagStore {

    private final SharePrefenceUtils sp;

    public RiskFlagStore(Context context) {
        sp = new SharePrefenceUtils(context, "scenead_risk");
    }

    public void setFlag(boolean flag) {
        sp.putBoolean("angle_risk_flag", flag);
    }
}
