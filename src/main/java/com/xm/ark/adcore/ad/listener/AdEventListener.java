package com.xm.ark.adcore.ad.listener;

import com.xm.ark.ext.SimpleAdListenerExt;

/**
 * 广告回调的空实现，只需覆写关心的回调（空实现即 SimpleAdListenerExt）
 */
public abstract class AdEventListener extends SimpleAdListenerExt {
}
