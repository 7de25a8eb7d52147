/*
 * Receives the outcome of one ad position config request: either the parsed bean, or an error code
 * with a message.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求结果
 */
public interface PositionConfigCallback {

    void onSuccess(PositionConfigBean bean);

    void onFail(int code, String message);
}
