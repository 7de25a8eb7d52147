/*
 * One shared instance signs values in the order given with nothing between them; for key "k" and
 * params "1","2" the digest is taken over "12k", and a null value is appended as the text "null".
 */
package com.telravik.tool.utils;

import com.xm.ark.base.utils.device.Md5Utils;

/**
 * 请求参数签名：各参数依次拼接后接上应用密钥，取 MD5（小写十六进制）
 */
public class ParamSigner {
    private static final ParamSigner INSTANCE = new ParamSigner();

    public static ParamSigner getInstance() {
        return INSTANCE;
    }

    public String sign(String key, String... params) {
        StringBuilder builder = new StringBuilder();
        for (String param : params) {
            builder.append(param);
        }
        return Md5Utils.MD5Encode(builder.append(key).toString()).toLowerCase();
    }
}
