/*
 * Keeps ad loaders in per-key pools inherited from AdCachePool and exposes them through
 * HighEcpmAdPool. Every method that takes a tag id first prepends the same decoded prefix, so
 * entries are stored and found under the prefixed key. Reads that take loaders build a LoaderQuery
 * with consume set to true and pass it to the base pool. putLoader marks each loader before
 * caching it.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public final class AdLoaderCacheImpl extends AdCachePool implements HighEcpmAdPool {

    /**
     * The no-arg constructor appends decoded text to the inherited trace field, while the named
     * constructor below hands its name to the base pool and leaves trace alone.
     */
    public AdLoaderCacheImpl() {
        trace += StringDecoder.decode("");
    }

    public AdLoaderCacheImpl(String name) {
        super(name);
    }

    @Override
    public Set<AdCacheEntry> getLoaders(String tagId) {
        String newTagId = StringDecoder.decode("") + tagId;
        Set<AdCacheEntry> returnList = getEntries(newTagId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return returnList;
    }

    @Override
    public void saveLoaders(String tagId, ICacheOperate iCacheOperate) {
        String newTagId = StringDecoder.decode("") + tagId;
        // The source cache is asked with the raw tagId and only the key written here carries the
        // prefix, so copying between two instances of this class does not apply the prefix twice.
        addToPool(newTagId, iCacheOperate.getLoaders(tagId));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onPoolEmpty(int tagId) {

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public AdLoader pollLoader(String tagId, boolean hasVideoCache) {
        // Takes one loader with no reference loader and useReference off; hasVideoCache decides
        // only includeAll.
        LoaderQuery criteria = LoaderQuery.Builder.forKey(StringDecoder.decode("") + tagId)
                .consume(true)
                .referenceLoader(null)
                .useReference(false)
                .includeAll(hasVideoCache)
                .build();
        AdLoader loader = takeLoader(criteria);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return loader;
    }

    @Override
    public void addLoader(String tagId, AdLoader adLoader) {
        // Going through putLoader gives the loader the high-eCPM mark and the prefixed key,
        // exactly as a direct put would.
        putLoader(tagId, adLoader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public AdLoader createLoader(String tagId, String adPositionId, int adSourceName) {
        String newTagId = StringDecoder.decode("") + tagId;
        // Only tagId gets the prefix; the position id and the int adSourceName pass to the session
        // lookup unchanged.
        AdLoader loader = takeBySession(newTagId, adPositionId, adSourceName);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    @Override
    public void removeLoader(String tagId, AdLoader adLoader) {
        super.removeLoader(StringDecoder.decode("") + tagId, adLoader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public String describeCache(String tagId) {
        // tagId is reassigned here, so the description shows the prefixed key rather than the
        // caller's id.
        tagId = StringDecoder.decode("") + tagId;
        // With no pool under the key, the result is only this decoded header. Otherwise a marker,
        // the key and another marker follow, then each entry's position id with a separator after
        // it, in the set's sorted order. For entries A and B that gives header, marker, key,
        // marker, A, sep, B, sep.
        StringBuilder description = new StringBuilder(StringDecoder.decode(""));
        NavigableSet<AdCacheEntry> cached = pools.get(tagId);
        if (null != cached) {
            description.append(StringDecoder.decode(""));
            description.append(tagId);
            description.append(StringDecoder.decode(""));
            for (AdCacheEntry cacheEntry : cached) {
                description.append(cacheEntry.loader.getPositionId());
                description.append(StringDecoder.decode(""));
            }
        }
        String descs = description.toString();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return descs;
    }

    @Override
    public AdLoader getLoader(String tagId, @Nullable AdLoader requested, boolean hasVideo, boolean hasJoinCache) {
        String newTagId = StringDecoder.decode("") + tagId;
        // requested becomes referenceLoader, hasVideo sets useReference and hasJoinCache sets
        // includeAll; consume is always true.
        LoaderQuery criteria = LoaderQuery.Builder.forKey(newTagId)
                .consume(true)
                .referenceLoader(requested)
                .useReference(hasVideo)
                .includeAll(hasJoinCache)
                .build();
        AdLoader loader = takeLoader(criteria);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return loader;
    }

    @Override
    public Set<AdCacheEntry> filterLoaders(String tagId, boolean supportVideoCache) {
        String newTagId = StringDecoder.decode("") + tagId;
        Set<AdCacheEntry> returnEntries = getPool(newTagId, supportVideoCache);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnEntries;
    }

    @Override
    public boolean containsKey(String positionCacheId) {
        // Although named positionCacheId, the argument is prefixed like any tag id before the base
        // pool is checked.
        boolean hasPoolLoader = hasPoolLoader(StringDecoder.decode("") + positionCacheId);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return hasPoolLoader;

    }

    @Override
    public AdLoader[] getLoaders(String tagId, @Nullable AdLoader requested, boolean supportVideoCache) {
        // Works like getLoader but returns several loaders; includeAll is fixed at true and
        // supportVideoCache sets useReference.
        LoaderQuery criteria = LoaderQuery.Builder.forKey(StringDecoder.decode("") + tagId)
                .consume(true)
                .referenceLoader(requested)
                .useReference(supportVideoCache)
                .includeAll(true)
                .build();
        AdLoader[] loader = takeLoaders(criteria);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return loader;
    }

    @Override
    public void putLoader(String tagId, AdLoader adLoader) {
        // Loaders stored here or through addLoader are marked before caching. Entries copied in by
        // saveLoaders go straight to addToPool and are not marked by this class.
        adLoader.setHighEcpmPoolCache();
        cacheLoader(StringDecoder.decode("") + tagId, adLoader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public Collection<? extends SortedSet<AdCacheEntry>> getAllLoaderSets() {
        // Returns every pool from the base class without filtering by the prefix.
        Collection<? extends SortedSet<AdCacheEntry>> navigableSets = getAllPools();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return navigableSets;
    }
}
