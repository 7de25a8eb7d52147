/*
 * Builds and sends analytics POST requests through the base network controller's request builder.
 * Each method resolves a URL with getHostCommerceNew, wraps the caller's JSON in a new envelope
 * object, and sends it with a 15-second timeout and one retry. postEvent adds a true flag beside
 * the payload, and postData sends the payload alone. postEncrypted sends the event name with an
 * AES-encrypted copy of the payload, and falls back to the raw payload if encryption fails.
 */
package com.xm.ark.sensorsdata;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.JSONUtils;
import com.xm.ark.encode.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SensorsDataUploadNetController extends BaseNetController {

    private static final String TAG = StringDecoder.decode("");

    public SensorsDataUploadNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return funName;
    }

    /**
     * 只传递单条待上报的数据
     */
    public void postEvent(JSONObject singleJson, Response.Listener<JSONObject> onSuccess,
                          Response.ErrorListener onFail) {
        String url = getHostCommerceNew(StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            // The flag and the payload go under separate keys of a fresh envelope, so the caller's
            // object is nested rather than merged.
            json.put(StringDecoder.decode(""), true);
            json.put(StringDecoder.decode(""), singleJson);
        } catch (JSONException e) {
            // On a JSON error the request is still sent with whatever keys were added before the
            // failure.
            e.printStackTrace();
        }

        JSONUtils.formatJson(json.toString());
        // In Volley each retry grows the timeout by timeout times the multiplier. The first
        // attempt gets 15,000 ms and the single retry gets 30,000 ms, so onFail can fire up to
        // about 45 seconds after sending.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1.0f);
        requestBuilder()
                .Url(url)
                .Json(json)
                .retryPolicy(retryPolicy)
                .Success(onSuccess).Fail(onFail).Method(Request.Method.POST).build().request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void postData(JSONObject singleJson, Response.Listener<JSONObject> onSuccess,
                            Response.ErrorListener onFail) {
        // Apart from leaving out the flag, this builds the same envelope, URL lookup and retry
        // policy as postEvent.
        String url = getHostCommerceNew(StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), singleJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONUtils.formatJson(json.toString());
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1.0f);
        requestBuilder()
                .Url(url)
                .Json(json)
                .retryPolicy(retryPolicy)
                .Success(onSuccess).Fail(onFail).Method(Request.Method.POST).build().request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 加密字段上传
     * @param eventName 事件名称
     * @param json 加密json数据
     */
    public void postEncrypted(String eventName, JSONObject json, Response.Listener<JSONObject> onSuccess,
                          Response.ErrorListener onFail) {
        String url = getHostCommerceNew(StringDecoder.decode(""));

        JSONObject requestJson = new JSONObject();
        try {
            // 加密上报结果公参：
            requestJson.put(StringDecoder.decode(""), eventName);
            // With a null payload only the event name is sent, with no encrypted field and no
            // flag.
            if(json != null) {
                // If encryption throws, neither the encrypted field nor the flag has been added
                // yet. The catch then stores the plaintext payload instead, so the server gets the
                // event name and raw JSON with no encryption flag.
                String encryptData = AESUtils.encrypt(json.toString());
                // 加密：
                requestJson.put(StringDecoder.decode(""), encryptData);
                // 标志位，用来区分是加密还是非加密的请求
                requestJson.put(StringDecoder.decode(""), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                requestJson.put(StringDecoder.decode(""), json);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // 如果是debug环境，打印下数据
        if (AdCoreManager.isDebug() && json != null) {
            try {
                JSONObject debugJson = new JSONObject();
                debugJson.put(StringDecoder.decode(""), eventName);
                debugJson.put(StringDecoder.decode(""), json);
                JSONUtils.formatJson(debugJson.toString());
            } catch (Exception e) {}
        }

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1.0f);
        // The request body is requestJson, so any fallback chosen above is what gets sent.
        requestBuilder()
                .Url(url)
                .Json(requestJson)
                .retryPolicy(retryPolicy)
                .Success(onSuccess).Fail(onFail).Method(Request.Method.POST).build().request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }
}
