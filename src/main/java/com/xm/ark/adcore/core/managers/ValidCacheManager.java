/*
 * Gives access to one shared ValidCacheManager. Its queryValidCaches passes a key and a price mode
 * to LoaderChainUtils.getValidCaches and returns that list unchanged.
 */
package com.xm.ark.adcore.core.managers;

import android.os.Build;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.cache.ValidCache;
import com.xm.ark.adcore.ad.loader.LoaderChainUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheCallback;

public class ValidCacheManager {
    
    /**
     * The JVM initializes Holder the first time getInstance reads it. The instance is therefore
     * created on first use, and only once even when threads race, without any explicit locking.
     */
    private static final class Holder {
        private static final ValidCacheManager instance = new ValidCacheManager();
    }
    
    private final List<CacheCallback<ValidCache>> caches = new ArrayList<>();
    
    public static ValidCacheManager getInstance() {
        ValidCacheManager manager = ValidCacheManager.Holder.instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return manager;
    }
    
    public List<ValidCache> queryValidCaches(@NonNull String key, int priceMode) {
        // Whether the result can be empty or null depends on LoaderChainUtils, since it is
        // returned as is.
        List<ValidCache> list = LoaderChainUtils.getValidCaches(key, priceMode);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return list;
    }
    
}
