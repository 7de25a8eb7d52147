/*
 * Carries one error as an int code and a message. It can be built empty and filled through the
 * setters, or built in one step with the two-argument constructor. @Keep on the class, fields and
 * accessors keeps them under code shrinking. toString prints the code and the message between
 * decoded literals and ends with a quote and a brace.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;

@Keep
public class ErrorInfo {
    @Keep
    private int code;
    @Keep
    private String message;

    /**
     * Leaves code at 0 and message at null until the setters run.
     */
    public ErrorInfo() {
    }

    /**
     * 错误对象构造方法。
     *
     * @param code    返回码。
     * @param message 错误信息。
     */
    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 获取当前的错误码。
     *
     * @return 代表当前的错误码。
     */
    @Keep
    public int getCode() {
        int code = this.code;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return code;
    }

    /**
     * 获取详细的错误信息。
     *
     * @return 对当前错误码的描述。
     */
    @Keep
    public String getMessage() {
        String message = this.message;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return message;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public String toString() {
        // The left operand is already a String, so the quote and brace chars are appended as
        // characters, not added as numbers; a null message prints as "null".
        return StringDecoder.decode("") + code + StringDecoder.decode("") + message + '\'' + '}';
    }
}
