/*
 * Public-field config object for startup preloading: a queue size and a list of position id pairs.
 */
package com.xm.ark.adcore.ad.data;

import java.util.List;

/**
 * 启动预加载配置：同时加载的数量和要预加载的广告位
 */
public class PreLoadBean {

    public int adLoadQueueSize;

    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
