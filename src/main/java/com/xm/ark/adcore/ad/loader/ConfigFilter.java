/*
 * Predicate that decides whether a position config item is accepted.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 配置过滤器
 */
interface ConfigFilter {
    boolean accept(PositionConfigBean.PositionConfigItem item);
}
