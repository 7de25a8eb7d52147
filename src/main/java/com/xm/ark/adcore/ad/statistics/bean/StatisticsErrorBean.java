package com.xm.ark.adcore.ad.statistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 错误类统计
 */
public class StatisticsErrorBean extends BaseStatisticsBean {

    /**
     * 错误来源
     */
    @JSONField(name = "error_src")
    public String errorSource;

    /**
     * 错误类型
     */
    @JSONField(name = "error_type")
    public String errorType;

    /**
     * 结果信息
     */
    @JSONField(name = "result_info")
    public String resultInfo;

}
