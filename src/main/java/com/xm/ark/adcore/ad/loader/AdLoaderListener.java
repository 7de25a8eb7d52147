/*
 * Callback contract between an AdLoader and the code that drives it: loaded results arrive as a
 * LoaderState list or an error message, and the receiver answers load permission, loader identity
 * and cache keys while owning cache, refresh and teardown.
 */
package com.xm.ark.adcore.ad.loader;

import java.util.List;

public interface AdLoaderListener {

    void onAdsLoaded(List<LoaderState> availables);

    void onError(String message);

    boolean canLoad(AdLoader adLoader);

    void clearCache();

    boolean isSameLoader(AdLoader currentLoader, AdLoader loader);

    void notifyLoaderChanged(AdLoader currentLoader, boolean flag);

    void updateLoader(AdLoader currentLoader, boolean resetLoader);

    void destroy();

    void refresh();

    void reset();

    void logEvent(String tag, String action, String suffix);

    String keyOf(AdLoader adLoader);

    void setCacheTag(String tag);
}
