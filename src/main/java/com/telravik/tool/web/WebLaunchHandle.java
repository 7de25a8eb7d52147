/*
 * Handles a launch request whose JSON payload holds a nested object with a web address, and opens
 * that address in the app's own web page through an ARouter route. Returning false leaves the
 * request unhandled.
 */
package com.telravik.tool.web;

import android.content.Context;
import android.webkit.URLUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;

import org.json.JSONObject;

import unnamed.LaunchHandle;

/**
 * 应用接管的网页拉起：参数给出网页地址时用应用的网页页面（路由 /wifi/CommonWebViewActivity）打开
 */
public class WebLaunchHandle extends LaunchHandle {

    @Override
    protected boolean handle(Context context, String launchData) {
        try {
            JSONObject param = new JSONObject(launchData).optJSONObject(StringDecoder.decode(""));
            String url = param == null ? null : param.optString(StringDecoder.decode(""));
            // isNetworkUrl is false for null or empty text, so a missing object, a missing key or
            // a non-http(s) value all return here.
            if (!URLUtil.isNetworkUrl(url)) {
                return false;
            }
            ARouter.getInstance().build("/wifi/CommonWebViewActivity")
                    .withString(StringDecoder.decode(""), url)
                    .navigation(context);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
