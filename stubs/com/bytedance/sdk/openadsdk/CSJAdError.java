/* Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: a load error of a splash ad. */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
