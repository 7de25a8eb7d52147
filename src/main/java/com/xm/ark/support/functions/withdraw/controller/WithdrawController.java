/*
 * Starts a points withdrawal for the current user and reports its progress through EventBus. A
 * single shared instance holds the application context and a WithdrawNetController. withdraw()
 * posts a WithdrawEvent with code 1 before sending the request. It then posts code 2 with the
 * parsed WithdrawBean on success, or code 3 after NetErrorHandler has processed the Volley error.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.net.NetErrorHandler;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WithdrawController {

    private WithdrawNetController netController;
    private Context context;
    /**
     * Volatile so a thread that skips the synchronized block still sees a fully constructed
     * instance.
     */
    private volatile static WithdrawController instance;

    /**
     * Keeps only the application context, so the singleton does not hold on to an Activity or
     * other short-lived context passed by the caller.
     */
    private WithdrawController(Context context) {
        this.context = context.getApplicationContext();
        netController = new WithdrawNetController(context.getApplicationContext());
    }

    /**
     * Double-checked lazy creation. Only the context from the first call is used, and later
     * callers' contexts are ignored. The lock is WithdrawNetController's class object, not this
     * class's.
     */
    public static WithdrawController getIns(Context context) {
        if (instance == null) {
            synchronized (WithdrawNetController.class) {
                if (instance == null) {
                    instance = new WithdrawController(context);
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

            System.out.println("i am a java");
        }
        return instance;

    }

    public void withdraw() {
        String userId = AdCoreManager.getUserIdentify();
        // Code 1 is posted before the network call, so listeners see the start of the request
        // before any result.
        EventBus.getDefault().post(new WithdrawEvent(1));

        netController.withDraw(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The whole response JSON is mapped onto WithdrawBean with fastjson before it is
                // broadcast as code 2.
                WithdrawBean bean = JSON.parseObject(response.toString(), WithdrawBean.class);
                EventBus.getDefault().post(new WithdrawEvent(2, bean));
                // TextUtils.isEmpty treats a null message like an empty one, so no toast is shown
                // when the server sends none.
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtils.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                    System.out.println("code to eat roast chicken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The shared handler runs first, and code 3 is posted afterwards.
                NetErrorHandler.handleNetError(context, error);
                EventBus.getDefault().post(new WithdrawEvent(3));
                if (67108864L > System.currentTimeMillis()) {

                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {

            System.out.println("i will go to cinema but not a kfc");
        }

    }

}
