/*
 * Holds a DSBridge completion handler and forwards one value to it; a null handler makes complete
 * do nothing.
 */
package com.xm.ark.base.web;

import wendu.dsbridge.CompletionHandler;

/**
 * Answers a page's bridge call with a JSON string.
 */
public class CompletionHandlerWrapper {
    private final CompletionHandler mHandler;

    public CompletionHandlerWrapper(CompletionHandler handler) {
        mHandler = handler;
    }

    public void complete(String value) {
        if (mHandler != null) {
            mHandler.complete(value);
        }
    }
}
