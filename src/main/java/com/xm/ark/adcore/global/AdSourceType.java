/*
 * Maps each ad kind to an integer code. Codes 0 and -1 mark OTHER and ERROR, and code 7 has no
 * constant.
 */
package com.xm.ark.adcore.global;

/**
 * 广告类型，type 为服务端的广告位类型值（1 到 6 和 8 为有效值，6 为不带激励的全屏视频）
 */
public enum AdSourceType {
    OTHER(0),
    FEED(1),
    INTERACTION(2),
    REWARD_VIDEO(3),
    SPLASH(4),
    BANNER(5),
    FULL_VIDEO(6),
    STREAM(8),
    ERROR(-1);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
