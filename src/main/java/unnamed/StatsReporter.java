package unnamed;

import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同盾 token 获取情况的统计
 */
class StatsReporter {

    /** 取 token 的结果：是否拿到，来源（0 回调，1 主动获取，-1 交给等待方），耗时 */
    static void report(boolean success, int code, long elapsed) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), success);
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), elapsed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getInstance(Utils.getApp()).sendEvent(StringDecoder.decode(""), json);
    }
}
