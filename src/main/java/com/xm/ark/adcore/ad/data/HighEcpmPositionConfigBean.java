/*
 * Public-field data holder for high-ecpm pool position configs: success and error lists, plus
 * separate success-item lists for the high-ecpm, banner, splash and feed positions. Every item
 * extends PositionConfigBean and reports through isSuccess whether it came from a successful
 * request.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 高价广告池的广告位配置：请求成功的广告位和请求失败的广告位
 */
public class HighEcpmPositionConfigBean {

    public List<SuccessPositionConfigItem> successItems;

    public List<ErrorPositionConfigItem> errorItems;

    /**
     * 按广告位类型下发的广告池配置
     */
    public List<SuccessPositionConfigItem> highEcpmPositions;

    public List<SuccessPositionConfigItem> bannerPositions;

    public List<SuccessPositionConfigItem> splashPositions;

    public List<SuccessPositionConfigItem> feedPositions;

    public abstract static class HighEcpmPositionConfigItem extends PositionConfigBean {
        /**
         * 配置请求失败的原因
         */
        public String errorMsg;

        /**
         * 竞价的最低 ecpm
         */
        public Double bidLimitEcpm;

        public abstract boolean isSuccess();
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            return false;
        }
    }
}
