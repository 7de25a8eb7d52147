/*
 * Reads data from two independent sources. NetworkStatsManager is queried over a time window for
 * mobile totals, device-wide or grouped by app; these queries are gated by API level and by the
 * usage-access grant that hasUsagePermission checks and requestPermission sends the user to give.
 * TrafficStats counters are sampled a second apart to get the current speed. Any exception from a
 * statistics query is caught, so callers see zero or an empty list rather than an error, and
 * should check hasUsagePermission to tell the two apart.
 */
package com.xm.netstat;

import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;

import com.calvevan.major.base.utils.CommonApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mobile data use from the system's network statistics (needs the usage-access permission), and the current
 * network speed from the device's traffic counters.
 */
public class NetStatsManager {

    /** Bytes received and sent over mobile data between the two times (ms). */
    public static long getMobileTraffic(Context context, long startTime, long endTime) {
        // NetworkStatsManager exists from API 23 (M); older devices report 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        try {
            NetworkStatsManager manager = context.getSystemService(NetworkStatsManager.class);
            // querySummaryForDevice returns one bucket covering the whole device over the window,
            // so rx plus tx is the total. E.g. 300 MB received and 20 MB sent give 320 MB.
            NetworkStats.Bucket bucket = manager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime);
            return bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Mobile data use per app between the two times (ms). */
    public static List<AppTraffic> getAppTraffic(Context context, long startTime, long endTime) {
        List<AppTraffic> result = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return result;
        }
        // querySummary can return several buckets for one uid, so bytes are summed per uid before
        // they are mapped to packages.
        Map<Integer, Long> bytesByUid = new HashMap<>();
        try {
            NetworkStatsManager manager = context.getSystemService(NetworkStatsManager.class);
            NetworkStats stats = manager.querySummary(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime);
            // One Bucket is reused and overwritten by each getNextBucket call, so its values are
            // read before the next iteration.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                Long bytes = bytesByUid.get(bucket.getUid());
                // E.g. two buckets of uid 10123, one with 5 bytes received and 1 sent and one with
                // 2 received and 0 sent, sum to 8.
                bytesByUid.put(bucket.getUid(), (bytes == null ? 0 : bytes) + bucket.getRxBytes() + bucket.getTxBytes());
            }
            stats.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PackageManager pm = context.getPackageManager();
        for (Map.Entry<Integer, Long> entry : bytesByUid.entrySet()) {
            // A uid can be shared by several packages; only the first is reported, and uids with
            // no package are dropped.
            String[] packages = pm.getPackagesForUid(entry.getKey());
            if (packages != null && packages.length > 0) {
                result.add(new AppTraffic(packages[0], entry.getValue()));
            }
        }
        return result;
    }

    /**
     * Usage access is an app-op granted on a settings page, not a runtime permission, so the op
     * mode is checked. A null AppOpsManager counts as not granted.
     */
    public static boolean hasUsagePermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Opens the system page where the user grants usage access. */
    public static void requestPermission() {
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonApp.getInstance().getContext().startActivity(intent);
    }

    /** The speed over the next second, in bytes per second (blocks for that second: call it off the main thread). */
    public static NetSpeed getNetSpeed() {
        // These totals cover all interfaces since boot; the difference across the sleep is the
        // traffic in that window.
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        long start = SystemClock.elapsedRealtime();
        SystemClock.sleep(1000);
        // The elapsed time is measured rather than assumed to be 1000, because the sleep can
        // overrun. The max(1) prevents a division by zero.
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
        // A negative delta is clamped to 0. E.g. 2,500,000 more bytes over 1250 ms gives 2,500,000
        // × 1000 / 1250 = 2,000,000 B/s.
        return new NetSpeed(Math.max(0, TrafficStats.getTotalRxBytes() - rx) * 1000 / elapsed,
                Math.max(0, TrafficStats.getTotalTxBytes() - tx) * 1000 / elapsed);
    }

    public static class NetSpeed {
        public final long downloadSpeed;
        public final long uploadSpeed;

        NetSpeed(long downloadSpeed, long uploadSpeed) {
            this.downloadSpeed = downloadSpeed;
            this.uploadSpeed = uploadSpeed;
        }
    }

    /**
     * Immutable pair of a package name and the summed rx+tx bytes of its uid over the queried
     * window.
     */
    public static class AppTraffic {
        private final String packageName;
        private final long traffic;

        AppTraffic(String packageName, long traffic) {
            this.packageName = packageName;
            this.traffic = traffic;
        }

        public String getPackageName() {
            return packageName;
        }

        public long getTraffic() {
            return traffic;
        }
    }
}
