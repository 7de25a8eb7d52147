/*
 * Immutable event object carrying one flag for whether the switch is now on.
 */
package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 缓存通知服务开关变化的事件
 */
public class SwitchEvent {

    private final boolean enabled;

    public SwitchEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
