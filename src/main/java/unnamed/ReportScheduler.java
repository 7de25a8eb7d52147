/*
 * Reads the scene-ad service's Android ID setting and asks StatisticsManager to flush its held
 * events with that setting.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.StatisticsManager;

/**
 * 设备标识就绪后发出因禁用 Android ID 而暂存的统计事件
 */
public class ReportScheduler {

    public static void startReporting() {
        // The result of getService is used without a null check, so the service must be registered
        // before this runs.
        boolean disableAndroidId = ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId();
        StatisticsManager.getInstance(Utils.getApp()).flushEvents(disableAndroidId);
    }
}
