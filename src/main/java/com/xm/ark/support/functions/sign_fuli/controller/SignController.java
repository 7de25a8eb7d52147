/*
 * Fetches sign-in reward info for callers. getSignInfo asks SignNetController for the JSON, parses
 * it into SignInfoBean with fastjson, and posts success or failure to the listener on the UI
 * thread. getsIns returns one process-wide instance that holds the application context and a
 * single net controller.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.sign_fuli.data.SignInfoBean;

import org.json.JSONObject;

/**
 * 签到福利操作的Api
 */
public class SignController {

    /**
     * volatile makes the double-checked locking in getsIns publish a fully built instance to other
     * threads.
     */
    private static volatile SignController instance;

    private Context context;
    private final SignNetController netController;

    /**
     * Keeps the application context, not the caller's, so the controller does not hold on to an
     * activity. The constructor is public, so extra instances can exist beside the shared one.
     */
    public SignController(Context context) {
        this.context = context.getApplicationContext();
        netController = new SignNetController(this.context);
    }

    /**
     * The context is used only on the first call; later calls ignore it and return the existing
     * instance.
     */
    public static SignController getsIns(Context context) {
        if (instance == null) {
            synchronized (SignController.class) {
                if (instance == null) {
                    instance = new SignController(context);
                }
            }
        }
        SignController controller = instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return controller;
    }

    /**
     * Returns at once, and the result arrives later through the listener. With a null listener the
     * request still runs, but its result is dropped.
     */
    public void getSignInfo(final ICommonRequestListener<SignInfoBean> listener) {
        netController.requestSignInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parsing runs on the response callback's thread, and only the finished bean is
                // posted to the UI thread.
                final SignInfoBean signInfoBean = JSON.parseObject(response.toString(), SignInfoBean.class);
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(signInfoBean);
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }
                    });
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the Volley error message is passed on, and it may be null.
                            listener.onFail(volleyError.getMessage());
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }
                    });
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
