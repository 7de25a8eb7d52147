/*
 * Returns a one-entry JSON object string whose key comes from StringDecoder and whose value is
 * false.
 */
package com.xm.ark.base.sdk;

import android.content.Context;

import com.calvevan.app.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：关于状态的工具类
 */
public class SceneStatusUtils {

    /**
     * 获取通用的状态json
     */
    public static String getCommonStatusJson(Context context) {
        String status = StringDecoder.decode("");
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the stack trace is printed and the object, still empty, is serialized
            // and returned anyway.
            jsonObject.put(status, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = jsonObject.toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
}
