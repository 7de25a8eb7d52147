/*
 * Sorts ValidCache entries by score, highest first, by comparing b to a.
 */
package com.xm.ark.adcore.ad.cache;

import java.util.Comparator;

/**
 * 有效缓存按价格从高到低排序
 */
public class ValidCacheComparator implements Comparator<ValidCache> {

    @Override
    public int compare(ValidCache a, ValidCache b) {
        return Double.compare(b.getScore(), a.getScore());
    }
}
