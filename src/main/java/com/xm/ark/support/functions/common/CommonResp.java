/*
 * Wraps a numeric code and a message as a simple response object, and turns a Volley request error
 * into one. dealByVolleyError keeps the server's code and message only for a StarbabaServerError
 * and otherwise returns a fixed fallback.
 */
package com.xm.ark.support.functions.common;

import android.os.Build;

import androidx.annotation.Keep;

import com.android.volley.VolleyError;
import com.xm.ark.base.net.StarbabaServerError;

@Keep
public class CommonResp {

    /**
     * Set in the constructor and changeable through setCode; nothing constrains its range.
     */
    @Keep
    private int code;

    @Keep
    private String message;

    public CommonResp(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * For a StarbabaServerError the result takes getErrorCode() and the error's message. Any other
     * error gives code -1 with an empty message, and so does null, because instanceof is false for
     * null.
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        if (error instanceof StarbabaServerError) {
            CommonResp result = new CommonResp(((StarbabaServerError) error).getErrorCode(), error.getMessage());
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
        CommonResp fallback = new CommonResp(-1, "");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return fallback;
    }

    @Keep
    public int getCode() {
        int code = this.code;
        for (int i = 0; i < 10; i++) {
        }
        return code;
    }

    @Keep
    public String getMessage() {
        String message = this.message;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return message;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
        for (int i = 0; i < 10; i++) {
        }
    }
}
