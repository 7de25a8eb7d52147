/*
 * Links Wi-Fi scan results and configurations to the device's saved networks, and fills a
 * WifiConfiguration's security fields. Both lookups walk getConfiguredNetworks and keep entries
 * whose BSSID or SSID matches. They return the first entry whose security label
 * IntentActionMatcher accepts against the input's label. Security is one of four string labels
 * produced at runtime, shared by the two detectors and applySecurity.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.calvevan.app.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class WifiConfigUtils {

    /**
     * These labels are runtime values, not compile-time constants, so they are compared with
     * equals and contains rather than switch labels.
     */
    static final String SECURITY_OPEN = StringDecoder.decode("");
    static final String SECURITY_WEP = StringDecoder.decode("");
    static final String SECURITY_PSK = StringDecoder.decode("");
    static final String SECURITY_EAP = StringDecoder.decode("");

    /**
     * Returns null when the SSID is null or empty, when the system gives no list, or when no
     * candidate matches. Otherwise it returns the first matching candidate in list order.
     */
    @Nullable
    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE"})
    static WifiConfiguration findExistingConfiguration(@NonNull WifiManager wifiManager, @NonNull WifiConfiguration wifiConfiguration) {
        if (wifiConfiguration.SSID == null || wifiConfiguration.SSID.isEmpty())
            return null;

        // A null BSSID becomes the empty string so equals is callable. Such a config then matches
        // by BSSID only against a saved entry whose BSSID is also empty, and otherwise by SSID.
        final String bssid = wifiConfiguration.BSSID == null ? "" : wifiConfiguration.BSSID;
        final String ssid = wifiConfiguration.SSID;
        final String currentSecurity = getSecurityType(wifiConfiguration);

        final List<WifiConfiguration> availableConfigurations = wifiManager.getConfiguredNetworks();


        // A null list is logged, then falls through to the same null result as no match.
        if (availableConfigurations == null) {
            Logger2.log(StringDecoder.decode(""));
        } else {

            for (WifiConfiguration availableConfiguration : availableConfigurations) {

                // Either field is enough, so an entry with the same SSID but a different BSSID is
                // still a candidate.
                if (bssid.equals(availableConfiguration.BSSID) || ssid.equals(availableConfiguration.SSID)) {

                    String availableSecurity = getSecurityType(availableConfiguration);

                    if (IntentActionMatcher.matches(currentSecurity, availableSecurity)) {
                        return availableConfiguration;
                    }
                }
            }

            Logger2.log(StringDecoder.decode("") + ssid);
        }

        return null;
    }

    /**
     * Derives a label from the key-management bits. Each later hit overwrites result, so PSK
     * outranks EAP, which outranks NONE. For example, NONE and WPA_PSK set with wepKeys[0] null
     * give PSK, and the log shows OPEN then PSK. With none of these bits set, the result is OPEN.
     */
    public static String getSecurityType(@NonNull WifiConfiguration config) {

        String result = SECURITY_OPEN;
        Collection<String> supportedTypes = new ArrayList<>();

        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
            // Key management NONE counts as WEP only when the first WEP key slot is non-null.
            result = (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_OPEN;
            supportedTypes.add(result);
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            result = SECURITY_EAP;
            supportedTypes.add(result);
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            result = SECURITY_PSK;
            supportedTypes.add(result);
        }

        // supportedTypes serves only this log line. It may hold several labels, while only the
        // last one assigned is returned.
        Logger2.log(StringDecoder.decode("") + supportedTypes);

        return result;
    }

    /**
     * Classifies a scan result by substring search in capabilities, checked as WEP, PSK, EAP with
     * later hits overriding. So text containing both the PSK and EAP labels yields EAP, and text
     * containing none yields OPEN.
     */
    static String getScanResultSecurity(@NonNull ScanResult scanResult) {

        String result = SECURITY_OPEN;

        if (scanResult.capabilities.contains(SECURITY_WEP)) {
            result = SECURITY_WEP;
        }

        if (scanResult.capabilities.contains(SECURITY_PSK)) {
            result = SECURITY_PSK;
        }

        if (scanResult.capabilities.contains(SECURITY_EAP)) {
            result = SECURITY_EAP;
        }

        Logger2.log(StringDecoder.decode("") + scanResult.capabilities);
        Logger2.log(StringDecoder.decode("") + result);

        return result;
    }

    /**
     * Same search as findExistingConfiguration, but starting from a scan result. Null or empty
     * SSID or BSSID, or a null saved list, return null without logging.
     */
    @Nullable
    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE"})
    static WifiConfiguration findConfigurationForResult(@NonNull WifiManager wifiManager, @NonNull ScanResult scanResult) {
        if (scanResult.BSSID == null || scanResult.SSID == null || scanResult.SSID.isEmpty() || scanResult.BSSID.isEmpty()) {
            return null;
        }

        // The scan SSID is quoted before it is compared with saved SSIDs, while the BSSID is
        // compared as is.
        final String ssid = QuotedStringUtils.quote(scanResult.SSID);
        final String bssid = scanResult.BSSID;
        // This label comes from capabilities text and the candidate's from key-management bits, so
        // both detectors must yield labels IntentActionMatcher accepts together.
        final String security = getScanResultSecurity(scanResult);

        final List<WifiConfiguration> availableConfigurations = wifiManager.getConfiguredNetworks();

        if (availableConfigurations == null) {
            return null;
        }
        for (WifiConfiguration availableConfiguration : availableConfigurations) {
            if (bssid.equals(availableConfiguration.BSSID) || ssid.equals(availableConfiguration.SSID)) {
                String config_security = getSecurityType(availableConfiguration);
                if (IntentActionMatcher.matches(security, config_security)) {
                    return availableConfiguration;
                }
            }
        }

        return null;
    }

    /**
     * Rewrites the configuration's security for one label, using password as the WEP key or
     * pre-shared key. A null security throws NullPointerException at the first equals.
     */
    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE"})
    static void applySecurity(@NonNull WifiConfiguration wifiConfiguration, String security, @NonNull String password) {
        // Clearing first keeps bits from an earlier mode from surviving, such as a leftover
        // WPA_PSK bit on a network switched to OPEN.
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();

        Logger2.log(StringDecoder.decode("") + security);

        // The security names are decoded at runtime, so they cannot serve as switch labels
        if (security.equals(SECURITY_OPEN)) {
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

        } else if (security.equals(SECURITY_WEP)) {
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

            // Slot 0 gets the password raw when WifiHelper accepts it as a WEP key, and quoted
            // otherwise.
            if (WifiHelper.isValidWepKey(password)) {
                wifiConfiguration.wepKeys[0] = password;
            } else {
                wifiConfiguration.wepKeys[0] = QuotedStringUtils.quote(password);
            }

        } else if (security.equals(SECURITY_PSK)) {
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

            // A password matching the runtime-decoded pattern is stored raw, and any other is
            // quoted.
            if (password.matches(StringDecoder.decode(""))) {
                wifiConfiguration.preSharedKey = password;
            } else {
                wifiConfiguration.preSharedKey = QuotedStringUtils.quote(password);
            }

        } else if (security.equals(SECURITY_EAP)) {
            // Both bits are set, mirroring getSecurityType, which maps either one back to the EAP
            // label.
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);

            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

            // Unlike the PSK branch, the password is always quoted here, with no pattern check.
            wifiConfiguration.preSharedKey = QuotedStringUtils.quote(password);

        } else {
            // An unknown label is only logged, leaving the cleared configuration with no
            // key-management bit set.
            Logger2.log(StringDecoder.decode("") + security);
        }


    }
}
