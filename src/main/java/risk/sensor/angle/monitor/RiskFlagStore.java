package risk.sensor.angle.monitor;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 激励视频播放期间的风险标记
 */
public class RiskFlagStore {

    private final SharePrefenceUtils sp;

    public RiskFlagStore(Context context) {
        sp = new SharePrefenceUtils(context, StringDecoder.decode(""));
    }

    public void setFlag(boolean flag) {
        sp.putBoolean(StringDecoder.decode(""), flag);
    }
}
