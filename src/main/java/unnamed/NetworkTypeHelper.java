/*
 * Maps the active network to a label. It returns "NULL" when there is no network, when the network
 * isn't connected, or when any lookup throws. It returns "WIFI" for Wi-Fi, and otherwise picks a
 * mobile generation from the network subtype.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 当前网络类型：WIFI、2G、3G、4G、5G，无网络为 NULL
 */
public class NetworkTypeHelper {

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // cm is null when the service is not available, and getActiveNetworkInfo gives null
            // when the device is offline; both cases end as "NULL".
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NULL";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                // NETWORK_TYPE_NR is a compile-time constant, so this line also runs on older
                // devices, which simply never report that value.
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                // Any subtype not listed above, for example UMTS or HSPA, is reported as "3G".
                default:
                    return "3G";
            }
        } catch (Exception e) {
            return "NULL";
        }
    }
}
