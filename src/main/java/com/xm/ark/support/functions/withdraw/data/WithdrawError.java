/*
 * Immutable failure with a numeric code and a message.
 */
package com.xm.ark.support.functions.withdraw.data;

/**
 * 提现失败的原因
 */
public class WithdrawError {

    private final int code;
    private final String message;

    /**
     * The code is -1 when only a message is given.
     */
    public WithdrawError(String message) {
        this(-1, message);
    }

    public WithdrawError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
