/*
 * Sorts ad loaders by ecpm, highest first, with nulls last.
 */
package com.xm.ark.adcore.ad.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * 候选加载器排序：价格高的在前，空位排在最后
 */
public class LoaderPriorityComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader o1, AdLoader o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return 1;
        }
        if (o2 == null) {
            return -1;
        }
        // The arguments are swapped for descending order: ecpm 5.0 against 3.0 returns -1, so the
        // 5.0 loader sorts first.
        return Double.compare(o2.getEcpm(), o1.getEcpm());
    }
}
