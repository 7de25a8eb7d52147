/*
 * Walks a loader chain back through getPreLoader to its head, and pairs the head with the given
 * loader's succeeded loader.
 */
package com.xm.ark.standard;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * Finds the nodes of an ad loader chain.
 */
public class WorkerCallback {

    /**
     * @return {the loader of the chain that loaded its ad (or null), the head of the chain}
     */
    public static AdLoader[] findLoaders(AdLoader loader) {
        // Returns null, not an empty array, for a null loader, so callers must check before
        // indexing.
        if (loader == null) {
            return null;
        }
        AdLoader head = loader;
        // The head is the first loader with no previous loader.
        while (head.getPreLoader() != null) {
            head = head.getPreLoader();
        }
        return new AdLoader[]{loader.getSucceedLoaderInner(), head};
    }
}
