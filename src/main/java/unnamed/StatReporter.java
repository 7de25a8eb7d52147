package unnamed;

import org.json.JSONObject;

/**
 * 把一批缓存的统计事件发往服务器
 */
public interface StatReporter {

    void report(JSONObject json);
}
