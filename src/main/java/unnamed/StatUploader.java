package unnamed;

import com.xm.ark.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把取出的一批缓存事件组成一份上传数据（以 sessionId 为键）交给 StatReporter
 */
final class StatUploader {

    private final StatReporter reporter;

    StatUploader(StatReporter reporter) {
        this.reporter = reporter;
    }

    void upload(List<Stat> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject data = new JSONObject();
        for (Stat stat : stats) {
            JSONObject item;
            try {
                item = new JSONObject(stat.content);
            } catch (JSONException e) {
                item = new JSONObject();
            }
            try {
                item.put(StatHelper.KEY_EVENT, stat.eventName);
                data.put(stat.sessionId, item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        reporter.report(data);
    }
}
