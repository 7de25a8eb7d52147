/*
 * Exception carrying an integer code and a business message. The superclass message joins decoded
 * text with the code and message, while the getters return the raw values.
 */
package com.zx.module.exception;

import com.calvevan.app.StringDecoder;

public class ZXBizException extends ZXModuleException {
    private final int code;
    private final String bizMessage;

    public ZXBizException(int code, String message) {
        super(StringDecoder.decode("") + code + StringDecoder.decode("") + message);
        this.code = code;
        bizMessage = message;
    }

    public String getBizMessage() {
        return bizMessage;
    }

    public int getCode() {
        return code;
    }
}
