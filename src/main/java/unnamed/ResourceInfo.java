/*
 * A shared instance that joins density dpi, font scale and locale into one comma-separated string,
 * such as "440,1.0,en_US".
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The display settings the app's resources are chosen by: density, font scale and locale.
 */
public class ResourceInfo {
    private static final ResourceInfo INSTANCE = new ResourceInfo();

    public static ResourceInfo getInstance() {
        return INSTANCE;
    }

    public String getInfo(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // Because fontScale is a float it prints as 1.0 or 1.15, so the string changes whenever
        // any one of the three values changes.
        return resources.getDisplayMetrics().densityDpi + "," + configuration.fontScale + "," + configuration.locale;
    }
}
