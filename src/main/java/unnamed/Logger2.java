/*
 * Every message goes to LogUtils2.log under the one fixed WifiUtils tag.
 */
package unnamed;

import com.telravik.tool.utils.LogUtils2;

/**
 * Log of the WiFi connect code.
 */
public class Logger2 {
    private static final String TAG = "WifiUtils";

    public static void log(String msg) {
        LogUtils2.log(TAG, msg);
    }
}
