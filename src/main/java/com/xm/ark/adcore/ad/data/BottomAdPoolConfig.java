/*
 * Public-field data holder splitting position configs into success and error items. Both item
 * types extend PositionConfigBean and tell themselves apart through isSuccess, so code handling
 * the shared base type can separate them without instanceof.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 兜底广告池的广告位配置：请求成功的广告位和请求失败的广告位
 */
public class BottomAdPoolConfig {

    public List<SuccessPositionConfigItem> successItems;

    public List<ErrorPositionConfigItem> errorItems;

    public abstract static class BottomAdPoolConfigItem extends PositionConfigBean {
        /**
         * 配置请求失败的原因
         */
        public String errorMsg;

        public abstract boolean isSuccess();
    }

    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        /**
         * 该广告位类型最少缓存的广告数
         */
        public int minCacheAdCount;

        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
        @Override
        public boolean isSuccess() {
            return false;
        }
    }
}
