/*
 * Holds the three response fields that API results share, success, code and msg, which fastjson
 * fills from the JSON keys named in @JSONField. BaseNetController's post and get require result
 * types to extend it. It implements Serializable, so its instances can go through Java
 * serialization.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseModel implements Serializable {
    /**
     * When the key is absent, these stay at Java defaults: false, 0 and null.
     */
    @JSONField(name = "success")
    private boolean success;
    @JSONField(name = "code")
    private int code;
    @JSONField(name = "msg")
    private String msg;

    public boolean isSuccess() {
        boolean success = this.success;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public int getCode() {
        int code = this.code;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return code;
    }

    public void setCode(int code) {
        this.code = code;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getMsg() {
        String msg = this.msg;
        for (int i = 0; i < 10; i++) {}
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        for (int i = 0; i < 10; i++) {}
    }
}
