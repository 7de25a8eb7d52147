/*
 * Exposes methods that page JavaScript calls through dsbridge, each taking a JSON argument and a
 * CompletionHandler for the reply. Two of them open app pages through ARouter routes, and one
 * opens a link in an external app with a fixed fallback. adVideo answers its caller later, through
 * a callback kept on JsBridgeHolder. The Context passed to the constructor is used to resolve and
 * start intents.
 */
package com.calvevan.major.business.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.calvevan.app.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 描述：抖音网页相关操作功能
 */
public class DouYinWebInterface {
    protected Context context;

    public DouYinWebInterface(Context context) {
        this.context = context;
    }

    /**
     * 展示激励视频广告
     */
    @JavascriptInterface
    public void adVideo(JSONObject arg, CompletionHandler handler) {
        try {
            // getString throws JSONException when the key is missing; the catch below swallows it,
            // so no page opens and the handler is never completed.
            String tag = arg.getString(StringDecoder.decode(""));
            ARouter.getInstance().build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), tag)
                    .navigation();
            // 结束时通知 JS 端，并清除回调
            JsBridgeHolder.INSTANCE.setCallback(() -> {
                handler.complete();
                JsBridgeHolder.INSTANCE.clearCallback();
                return null;
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 检测是否支持相应功能调用
     */
    @JavascriptInterface
    public boolean checkFunction(JSONObject arg, CompletionHandler handler) {
        // Reports every queried function as unsupported and returns without calling the handler.
        return false;
    }

    /**
     * 设置激励视频请求时显示文字
     */
    @JavascriptInterface
    public void setRewardVideoToastText(JSONObject arg, CompletionHandler handler) {

    }

    /**
     * 跳转内容页面
     */
    @JavascriptInterface
    public void jumpContentPage(JSONObject arg, CompletionHandler handler) {
        LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject data = new JSONObject();
        if (arg == null) {
            try {
                data.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转抖音页面
     */
    @JavascriptInterface
    public void jumpDouYin(JSONObject arg, CompletionHandler handler) {
        LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject data = new JSONObject();
        // A null argument and an empty URL both get a reply object holding 0 under the same key.
        if (arg == null) {
            try {
                data.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(data.toString());
            return;
        }
        // optString returns an empty string when the key is absent, so a missing URL takes the
        // empty branch.
        String url = arg.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(url)) {
            try {
                data.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(data.toString());
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(StringDecoder.decode(""));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // resolveActivity checks for a matching app first, so the direct launch does not throw
            // ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                // The fallback intent is built from fixed decoded values; if nothing handles it
                // either, a short toast is shown.
                Uri uri = Uri.parse(StringDecoder.decode(""));
                Intent it = new Intent(StringDecoder.decode(""), uri);
                try {
                    context.startActivity(it);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
        }
    }

    /**
     * 跳转抖音页面
     */
    @JavascriptInterface
    public void jumpDouYinPage(JSONObject arg, CompletionHandler handler) {
        LogUtils.e(StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject data = new JSONObject();
        // A null argument ends the call without replying to the JS side.
        if (arg == null) {
            try {
                data.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        String url = arg.optString(StringDecoder.decode(""));
        // The URL, which is empty when the key is missing, goes to the routed page along with a
        // boolean extra set to true.
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), url)
                .withBoolean(StringDecoder.decode(""),true)
                .navigation();

    }



}
