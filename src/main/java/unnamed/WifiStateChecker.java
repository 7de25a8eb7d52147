package unnamed;

import android.os.Build;

/**
 * Whether the device connects through the Android 10 (Q) network API.
 */
public class WifiStateChecker {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
