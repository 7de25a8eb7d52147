/*
 * Eager singleton that gives the build-time AppDelegate and the optional vip, game and more tab
 * pages. All three page factories return null, so callers must treat null as no page.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.telravik.tool.bucket.AppDelegate;
import com.telravik.tool.utils.BuildConfigUtils;

/**
 * The app's own pages for the system tabs (vip, game, more). This app registers none of them:
 * the tabs that ask for them are left out.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The app's settings as the start configured them (keys, channel, product). */
    public AppDelegate getContext() {
        // Not cached here: each call reads BuildConfigUtils again.
        return BuildConfigUtils.getBuildConfig();
    }

    /**
     * Always null; a caller that adds this to a tab would add nothing.
     */
    public Fragment createVipFragment() {
        return null;
    }

    public Fragment createGameFragment() {
        return null;
    }

    public Fragment createMoreFragment() {
        return null;
    }
}
