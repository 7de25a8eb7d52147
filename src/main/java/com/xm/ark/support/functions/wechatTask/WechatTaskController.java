/*
 * Fetches a WeChat task by id and opens the mini program it describes. getIns lazily creates one
 * process-wide instance with double-checked locking on a volatile field. The constructor keeps the
 * application context and builds the WechatTaskNetController that performs the request. On a
 * successful response, getAndExecWxTask builds a signed header JSON, embeds it in a path taken
 * from the response, and passes the user name and path to WechatUtils.launchMiniProgram as a
 * release build. Failed requests are dropped without any callback.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatTaskController {
    /**
     * Volatile, so a thread that sees a non-null value in the unsynchronized check also sees a
     * fully constructed object.
     */
    private static volatile WechatTaskController instance = null;
    private Context appContext;
    private final WechatTaskNetController netController;

    public WechatTaskController(Context appContext) {
        // Keeps the application context so the long-lived singleton does not hold an Activity; a
        // null argument throws NullPointerException here.
        this.appContext = appContext.getApplicationContext();
        netController = new WechatTaskNetController(this.appContext);
    }

    /**
     * The context is used only when the instance is first created, so later calls return the
     * existing instance whatever context they pass.
     */
    public static WechatTaskController getIns(Context context) {
        WechatTaskController localref;
        if (instance == null) {
            synchronized (WechatTaskController.class) {
                try {
                    // The second check inside the lock stops two threads that both passed the
                    // outer check from each building an instance.
                    if (instance == null) {
                        localref = new WechatTaskController(context);
                        instance = localref;
                    }
                } catch (Throwable e) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    // Rethrowing leaves instance null, so a later call tries construction again.
                    throw e;
                }
            }
        }

        localref = instance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return localref;
    }


    /**
     * Returns as soon as the request is queued, and the work continues in the listeners below.
     */
    public void getAndExecWxTask(String id) {
        netController.requestTask(
                id,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString returns "" when the key is absent, and launchMiniProgram then
                        // returns without launching anything.
                        String userName = response.optString(StringDecoder.decode(""));
                        try {
                            // The signature is computed after the timestamp is added, so it covers
                            // the timestamp, and it is then written into the same header.
                            JSONObject pHeadJson = NetSeverUtils.getPheadJson(appContext);
                            pHeadJson.put(StringDecoder.decode(""), System.currentTimeMillis());
                            String sign = EncodeUtils.signJson(pHeadJson);
                            pHeadJson.put(StringDecoder.decode(""), sign);
                            SecureVerifier.SecureVerifyAdHead(pHeadJson);
                            String paramsStr = pHeadJson.toString();
                            // The path joins a response field, a separator, the serialized header,
                            // another separator and a second response field; missing response
                            // fields contribute "".
                            String path = response.optString(StringDecoder.decode("")) + StringDecoder.decode("") + paramsStr
                                    + StringDecoder.decode("") + response.optString(StringDecoder.decode(""));
                            WechatUtils.launchMiniProgram(appContext, userName, path, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                }
        );
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
