/*
 * Error side of a callback pair; the failure arrives as a CommonResp.
 */
package com.xm.ark.base.services.function.common;

import com.xm.ark.support.functions.common.CommonResp;

public interface CallBackErrorListener {
    void onError(CommonResp error);
}
