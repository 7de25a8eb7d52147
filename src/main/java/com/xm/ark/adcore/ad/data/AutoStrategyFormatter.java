/*
 * Serializes an auto-strategy config to JSON text with fastjson, returning null for a null config.
 */
package com.xm.ark.adcore.ad.data;

import com.alibaba.fastjson.JSON;

/**
 * 把自动策略配置写成日志里看的 JSON 文本
 */
public final class AutoStrategyFormatter {

    private AutoStrategyFormatter() {
    }

    public static String format(AutoStrategyConfig config) {
        return config == null ? null : JSON.toJSONString(config);
    }
}
