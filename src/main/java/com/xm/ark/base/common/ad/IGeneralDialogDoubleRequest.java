/*
 * doRequest reports back through an IDoubleListener; DoubleRequestSaver keeps one such request.
 */
package com.xm.ark.base.common.ad;

/**
 * The request a winning dialog sends to double its reward.
 */
public interface IGeneralDialogDoubleRequest {
    void doRequest(IDoubleListener listener);
}
