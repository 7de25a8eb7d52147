package com.xm.ark.privacyAgreement.bean;

/**
 * 隐私协议配置（asset 里的一项）：某个隐私类别对应的第三方 SDK 说明
 */
public class PrivacyConfigBean {

    /** 产品传入的隐私类别 */
    public String categoryIn;

    /** 显示的类别名 */
    public String categoryOut;

    /** SDK 说明 */
    public String content;
}
