/*
 * Reads the app key from the configured AppDelegate, returning an empty string when none is set.
 */
package unnamed;

import android.content.Context;

import com.telravik.tool.bucket.AppDelegate;
import com.telravik.tool.utils.BuildConfigUtils;

/**
 * The app's key as the start configured it.
 */
public class ActivityUtils2 {

    public static String getAppKey(Context context) {
        AppDelegate delegate = BuildConfigUtils.getBuildConfig();
        return delegate == null ? "" : delegate.getAppKey();
    }
}
