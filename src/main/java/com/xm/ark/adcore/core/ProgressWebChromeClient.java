/*
 * Turns a string-to-string parameter map into one string; it does not extend WebChromeClient.
 */
package com.xm.ark.adcore.core;

import java.util.Map;

/**
 * 接入方根据广告信息生成激励回调的自定义参数（SceneAdParams.extraRewardParamCreator）
 */
public interface ProgressWebChromeClient {

    String create(Map<String, String> params);
}
