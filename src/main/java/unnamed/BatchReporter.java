/*
 * Singleton whose start asks the SensorsReporter bound to the app context (Utils.getApp) to flush
 * the events it has queued.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

/**
 * SDK 启动后上传此前缓存的统计事件
 */
public class BatchReporter {

    private static final BatchReporter INSTANCE = new BatchReporter();

    public static BatchReporter getInstance() {
        return INSTANCE;
    }

    public void start() {
        SensorsReporter.getInstance(Utils.getApp()).flush();
    }
}
