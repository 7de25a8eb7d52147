/*
 * Public fields kept by @Keep. bidType is an Integer, so an absent value is null rather than zero.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.Keep;

/**
 * 一个广告源平台的接入参数
 */
@Keep
public class AdSourceIDConfig {

    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public Integer bidType;
}
