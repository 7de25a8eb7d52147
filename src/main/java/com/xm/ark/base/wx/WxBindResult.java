/*
 * Holds the outcome of a bind attempt as a code, a message, optional data and a success flag.
 * fastjson parses it from the server's JSON and serializes it back to JSON for the web callback,
 * while WxBindManager and DefaultWxLoginListener also build it directly for local failures.
 */
package com.xm.ark.base.wx;

import android.os.Build;

public class WxBindResult {

    /**
     * A server code of 0 means the account was bound. Locally built failures use -1 or an HTTP
     * status code.
     */
    private int code;
    private String msg;
    private Object data;
    /**
     * WxBindManager sets this to true when the code is 0, and locally built failures set it to
     * false.
     */
    private boolean success;

    /**
     * fastjson reads and writes the fields through these getter and setter pairs, so renaming them
     * changes the JSON keys.
     */
    public int getCode() {
        int value = code;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public Object getData() {
        Object value = data;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    public String getMsg() {
        String value = msg;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public boolean isSuccess() {
        boolean value = success;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public void setCode(int code) {
        this.code = code;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setData(Object data) {
        this.data = data;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setSuccess(boolean success) {
        this.success = success;
        int i = 0;
        while (i < 10) {
            ++i;
        }
    }
}
