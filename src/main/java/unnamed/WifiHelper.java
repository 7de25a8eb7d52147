package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Connection state of the WiFi: which access point it is connected to, retrying a saved network, key checks.
 */
public class WifiHelper {

    /** Connected (with an address) to the access point of this BSSID. */
    public static boolean isConnectedTo(@Nullable WifiManager wifiManager, @Nullable String bssid) {
        if (wifiManager == null || bssid == null) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && info.getIpAddress() != 0 && bssid.equals(info.getBSSID());
    }

    /** Enables the saved network of this access point again, when there is one. */
    @SuppressWarnings("deprecation")
    public static boolean retryConnect(@Nullable WifiManager wifiManager, @Nullable ScanResult scanResult) {
        if (wifiManager == null || scanResult == null) {
            return false;
        }
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return false;
        }
        String ssid = QuotedStringUtils.quote(scanResult.SSID);
        for (WifiConfiguration config : configs) {
            if (ssid.equals(config.SSID) || scanResult.BSSID != null && scanResult.BSSID.equals(config.BSSID)) {
                return wifiManager.enableNetwork(config.networkId, true);
            }
        }
        return false;
    }

    /** A WEP key: 10, 26 or 58 hex digits (or 5, 13, 29 ASCII characters). */
    public static boolean isValidWepKey(@Nullable String key) {
        if (key == null) {
            return false;
        }
        int len = key.length();
        if (len == 5 || len == 13 || len == 29) {
            return true;
        }
        return (len == 10 || len == 26 || len == 58) && key.matches("[0-9A-Fa-f]*");
    }
}
