/*
 * Compares the running API level with Build.VERSION_CODES.O (API 26), the first level that has
 * notification channels.
 */
package unnamed;

import android.os.Build;

/**
 * Whether the system groups notifications in channels (Android 8 and later).
 */
public class ChannelSupport {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
