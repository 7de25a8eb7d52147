/*
 * Adds the failing cache entry's key, type and value, and the failure message, to the base record.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 本地缓存解析失败的上报记录：缓存原值和失败原因
 */
public class CacheErrorRecord extends BaseStatisticsBean {

    public String key;

    public String type;

    public String value;

    public String message;
}
