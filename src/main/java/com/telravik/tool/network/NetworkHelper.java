/*
 * Static request state: a user id set by setUserId and a token, both starting empty. buildUrl
 * prefixes a path with the delegate's server url, and buildBaseInfo gathers product id, user,
 * token, package, device model and SDK level into one JSON object; the other methods are aliases
 * of these two.
 */
package com.telravik.tool.network;

import android.content.Context;
import android.os.Build;

import com.telravik.tool.bucket.AppDelegate;
import com.telravik.tool.utils.BuildConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Urls of the app's server and the base information sent with requests.
 */
public class NetworkHelper {
    private static String userId = "";
    private static String token = "";

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getToken() {
        return token;
    }

    public static String resolveBaseUrl(AppDelegate delegate) {
        // A missing delegate and a null url both give an empty base, so buildUrl("/x") then
        // returns just "/x".
        return delegate == null || delegate.getServerUrl() == null ? "" : delegate.getServerUrl();
    }

    public static String buildUrl(String path) {
        return resolveBaseUrl(BuildConfigUtils.getBuildConfig()) + path;
    }

    public static String newRequest(String path) {
        return buildUrl(path);
    }

    public static String createService(String path) {
        return buildUrl(path);
    }

    public static JSONObject buildBaseInfo(Context context) {
        JSONObject info = new JSONObject();
        AppDelegate delegate = BuildConfigUtils.getBuildConfig();
        try {
            // When the product id was never set, put with a null value leaves the "prdid" key out
            // instead of writing null.
            info.put("prdid", delegate != null ? delegate.getProductId() : "");
            info.put("userId", userId);
            info.put("token", token);
            info.put("pkg", context.getPackageName());
            info.put("model", Build.MODEL);
            info.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static JSONObject getDeviceJson(Context context) {
        return buildBaseInfo(context);
    }
}
