package com.xm.ark.adcore.core;

public interface ResultProvider<T> {

    /**
     * Get the provided result
     *
     * @return provided result
     */
    T get();
}
