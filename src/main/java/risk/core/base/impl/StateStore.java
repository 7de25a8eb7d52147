package risk.core.base.impl;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 记下设备状态是否已查询过
 */
public class StateStore {

    private final SharePrefenceUtils sp;

    public StateStore(Context context) {
        sp = new SharePrefenceUtils(context, StringDecoder.decode(""));
    }

    public void markState(boolean queried) {
        sp.putBoolean(StringDecoder.decode(""), queried);
    }
}
