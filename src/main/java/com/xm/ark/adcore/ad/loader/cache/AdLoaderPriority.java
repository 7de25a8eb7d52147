/*
 * Wraps an AdLoader so loaders can be ordered by getEcpmByProperty, highest first. toString joins
 * the loader's priority, weight, position id, source type and eCPM into one string.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

public class AdLoaderPriority implements Comparable {
    public final AdLoader loader;

    public AdLoaderPriority(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(Object o) {
        // Uses the raw Comparable type, so comparing against anything other than an
        // AdLoaderPriority throws ClassCastException at this cast.
        return compareLoader((AdLoaderPriority) o);
    }

    // Higher eCPM sorts first; equal eCPM by the loaders' hash codes, as AdCacheEntry does.
    public int compareLoader(AdLoaderPriority another) {
        AdLoader l1 = this.loader;
        AdLoader l2 = another.loader;
        // The same loader instance returns 0 before its eCPM is read.
        if (l1 == l2) return 0;
        double e1 = l1.getEcpmByProperty();
        double e2 = l2.getEcpmByProperty();
        if (e1 > e2) {
            return -1;
        }
        if (e1 < e2) {
            return 1;
        }
        // For example, eCPM 2.5 against 1.0 returns -1, putting the 2.5 loader first; with equal
        // eCPM, two distinct loaders return 0 only when their hash codes match.
        return Integer.compare(l1.hashCode(), l2.hashCode());
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + loader.getPriorityS()
                + StringDecoder.decode("")
                + loader.getWeightL()
                + StringDecoder.decode("")
                + loader.getPositionId()
                + StringDecoder.decode("")
                + loader.getSource().getSourceType()
                + StringDecoder.decode("")
                + loader.getEcpm()
                + '}';
    }
}
