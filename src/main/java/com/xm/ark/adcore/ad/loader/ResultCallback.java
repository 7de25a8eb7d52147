/*
 * Single-method generic callback that receives one result of type T.
 */
package com.xm.ark.adcore.ad.loader;

public interface ResultCallback<T> {

    void onResult(T result);

}
