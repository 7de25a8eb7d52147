/*
 * Adds an error type and message to the base record's fields.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 配置请求失败的上报记录
 */
public class ErrorRecord extends BaseStatisticsBean {

    public String type;

    public String message;
}
