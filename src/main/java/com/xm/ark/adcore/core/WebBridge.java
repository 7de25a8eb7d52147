/*
 * A single-method interface returning a JSONObject, so it can be given as a lambda.
 */
package com.xm.ark.adcore.core;

import org.json.JSONObject;

/**
 * 接入方提供的额外请求头（SceneAdParams.requestHeaderHandler）
 */
public interface WebBridge {

    JSONObject getRequestHeader();
}
