/*
 * Reads string values from the app's manifest meta-data by key, and both getters use the same
 * lookup with a decoded key name. Missing meta-data, a missing key or an unknown package all give
 * null. Values that are not strings come back as text through String.valueOf.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;

/**
 * 调试包指定的渠道：取自应用 manifest 的 meta-data
 */
public class ChannelInfo {

    public static String getChannelId() {
        return metaData(StringDecoder.decode(""));
    }

    public static String getChannel() {
        return metaData(StringDecoder.decode(""));
    }

    private static String metaData(String name) {
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(name);
            // Numeric meta-data is stored as a number rather than a String, so String.valueOf is
            // used instead of a cast.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
