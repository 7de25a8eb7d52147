/*
 * Declares a cache pool keyed by ad code on top of ICacheOperate: loaders go in through putLoader
 * and come out through the has, peek, poll and get lookups, most of which can be narrowed by
 * nullable position and scene ids, while removeAdCodeLoader drops one loader; TAG is a decoded log
 * tag.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdCodeAdPool extends ICacheOperate {

    String TAG = StringDecoder.decrypt("");

    boolean hasLoader(String adCode, @Nullable String keepCurrPosId, @Nullable String sceneId);

    AdLoader peekLoader(String adCode, @Nullable String keepCurrPosId, @Nullable String sceneId);

    AdLoader pollLoader(String adCode, @Nullable String keepCurrPosId, @Nullable String sceneId, boolean useCache);

    boolean hasWorkerFor(String id, String adCode);

    void removeAdCodeLoader(String adCode, AdLoader loader);

    AdLoader[] getLoaders(String adCode, @Nullable String originSourceId, @Nullable String sceneId, @Nullable AdLoader cacheLoader, boolean useCache);

    AdLoader getLoader(String adCode, @Nullable String originSourceId, @Nullable String sceneId, @Nullable AdLoader cacheLoader, boolean useCache, boolean ignorePriority);


    void putLoader(String adCode, AdLoader loader);
}
