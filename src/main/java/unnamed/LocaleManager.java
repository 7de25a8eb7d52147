/*
 * A shared instance that forces the font scale to 1 on the given Resources, so text keeps its
 * designed size. resetResources returns the Resources it was given without changing them.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Resources of the app's pages: adapted ones keep the design's text size whatever the system font scale.
 */
public class LocaleManager {
    private static final LocaleManager INSTANCE = new LocaleManager();

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public Resources adaptResources(Resources resources) {
        Configuration config = resources.getConfiguration();
        // The Configuration is changed and pushed only when the scale differs. For example, 1.3
        // becomes 1, while a scale of exactly 1 does nothing.
        if (config.fontScale != 1f) {
            // The Configuration from getConfiguration is changed in place before
            // updateConfiguration applies it.
            config.fontScale = 1f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    public Resources resetResources(Resources resources) {
        return resources;
    }
}
