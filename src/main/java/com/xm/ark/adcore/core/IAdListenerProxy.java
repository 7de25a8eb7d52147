/*
 * A wrapping listener that can return the caller's original IAdListener.
 */
package com.xm.ark.adcore.core;

/**
 * 包装了业务回调的广告回调，可取回被包装的回调
 */
public interface IAdListenerProxy extends IAdListener2 {

    IAdListener getSourceListener();
}
