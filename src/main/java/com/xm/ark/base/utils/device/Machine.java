/*
 * Collects device facts: ids, screen size, network state, location, user agents and developer or
 * sharing settings. Each method reads the platform on demand. When a permission, service or
 * package is missing, it falls back to an empty string, -1, null or false. Only the web user agent
 * is cached, so initUserAgent must run before getUserAgentWeb returns anything but null.
 */
package com.xm.ark.base.utils.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.PhoneUtils;

/**
 * Facts about the device: ids, network, user agents, developer settings.
 */
public class Machine {
    private static final String HW_SHARE_PACKAGE = "com.huawei.android.instantshare";
    private static String sUserAgentWeb;

    /** The app's stable Android id (stored once per package, see {@link AndroidIdUtils}). */
    public static String getAndroidId(Context context) {
        return AndroidIdUtils.getAndroidId(context, context.getPackageName());
    }

    /** The Android id the debug app shares for the given product. */
    public static String getAndroidIdFromDebugApp(Context context, String prdId) {
        return AndroidIdUtils.getAndroidIdFromProvider(context, prdId);
    }

    /** The id the system gives this device. */
    public static String getDeviceAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null from the settings provider becomes an empty string.
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Without READ_PHONE_STATE the telephony call is skipped and an empty string is returned.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm != null ? tm.getDeviceId() : null;
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel width then height, e.g. "1080*2340", taken from the resources' display metrics.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** Type of the active network ({@link ConnectivityManager#TYPE_WIFI}, ...), -1 when offline. */
    public static int buildNetworkState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is active but not connected, such as one still connecting, also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isNetworkOK(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Only this helper guards a null context, so both network checks report offline for it.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static long getInstallTime(Context context) {
        return AppUtils.getUserInstallTime(context);
    }

    /** Last known position as {latitude, longitude}, or null. */
    @SuppressLint("MissingPermission")
    public static double[] getLocation(Context context) {
        // Either location permission is enough; with neither, null is returned without touching
        // the location service.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        // Only enabled providers are tried, in the order the manager lists them. The first stored
        // fix wins and no new fix is requested, so the result can be stale or null.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                return new double[]{location.getLatitude(), location.getLongitude()};
            }
        }
        return null;
    }

    public static void initUserAgent(Context context) {
        try {
            sUserAgentWeb = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // A failure leaves null, which getUserAgentWeb then returns.
            sUserAgentWeb = null;
        }
    }

    public static String getUserAgentWeb() {
        return sUserAgentWeb;
    }

    public static String getUserAgentHttp() {
        // The JVM's http.agent property; it is null when unset.
        return System.getProperty("http.agent");
    }

    public static boolean isOpenDevelopmentSettings(Context context) {
        // A missing setting reads as 0, that is, off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isOpenUsbDebug(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    /** Whether Huawei Share is installed and enabled. */
    public static boolean isOpenHwShare(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(HW_SHARE_PACKAGE, 0);
            return info.enabled;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSimCardReady() {
        return PhoneUtils.isSimCardReady();
    }

    public static boolean isVivoPhone() {
        // The manufacturer is compared ignoring case; an empty or null value gives false.
        return !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }
}
