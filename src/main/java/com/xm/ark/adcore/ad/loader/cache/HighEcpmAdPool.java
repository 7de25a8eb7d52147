/*
 * Declares the high-ecpm cache pool keyed by ad code on top of ICacheOperate: putLoader stores,
 * getLoader, getLoaders and pollLoader retrieve under removal and priority flags, and removeLoader
 * drops one loader.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 高ecpm缓存池定义
 */
public interface HighEcpmAdPool extends ICacheOperate {
	String TAG = StringDecoder.decrypt("");
	boolean containsKey(String adCode);

	AdLoader getLoader(String adCode, @Nullable AdLoader adLoader, boolean removeCache, boolean ignorePriority);

	AdLoader[] getLoaders(String adCode, @Nullable AdLoader ignoreLoader, boolean removeCache);

	void putLoader(String adCode, AdLoader loader);

	AdLoader pollLoader(String adCode, boolean useCache);

	void removeLoader(String adCode, AdLoader loader);

}
