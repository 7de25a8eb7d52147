/*
 * Immutable pair of a result code and message; both fields are final and set only by the
 * constructor.
 */
package com.telravik.tool.auth;

/**
 * Result of an authorization (Alipay login): its code (0 success, below 0 failure) and message.
 */
public class AuthResponse {
    private final int code;
    private final String msg;

    public AuthResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
