/*
 * Stand-in for ByteDance's UROI statistics SDK (com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum),
 * which no package registry serves. The ad-event enums the app passes to it.
 */
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {
    private UROIAdEnum() {
    }

    /** Ad network that served the ad. */
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    /** What happened to the ad. */
    public enum Operate {
        ad_request, ad_fill, ad_show, ad_click
    }

    /** How the ad's price was set. */
    public enum UnionType {
        waterfall_target, unknown_price
    }
}
