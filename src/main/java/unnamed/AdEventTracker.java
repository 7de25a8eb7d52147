/*
 * Singleton that forwards click records to AdStatsReporter2, which sends an identical record only
 * once per process.
 */
package unnamed;

/**
 * 上报广告点击带来的应用记录
 */
public class AdEventTracker {

    private static final AdEventTracker INSTANCE = new AdEventTracker();

    public static AdEventTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(AdAppRecord record) {
        AdStatsReporter2.reportBean(record);
    }
}
