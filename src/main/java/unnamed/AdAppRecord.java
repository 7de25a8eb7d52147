/*
 * Snapshot of the app an ad promoted, copied field by field from a StatisticsAdBean at click time.
 * create stamps clickTime with the current wall-clock milliseconds, and AdEventTracker sends the
 * record through AdStatsReporter2.
 */
package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 被点击广告推广的应用：包名、应用名、开发者和所在广告位
 */
public class AdAppRecord {

    public String packageName;
    public String appName;
    public String developerName;
    public String positionId;
    public String sessionId;
    public long clickTime;

    public static AdAppRecord create(StatisticsAdBean bean) {
        AdAppRecord record = new AdAppRecord();
        record.packageName = bean.getAdAppPackageName();
        record.appName = bean.getAdAppName();
        record.developerName = bean.getAdAppDeveloperName();
        record.positionId = bean.getAdPosId();
        record.sessionId = bean.getSessionId();
        record.clickTime = System.currentTimeMillis();
        return record;
    }
}
