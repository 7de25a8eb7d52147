/*
 * Runs the wheel-dialog server calls and reports progress on the default EventBus instead of
 * returning results. One process-wide instance, built lazily from the application Context, owns a
 * WinningDialogNetController and hands it listeners. Each public method posts a start event, and
 * the listeners post a success or failure event when the reply arrives. Subscribers must be
 * registered before the call to see the start event.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.net.NetErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WinningDialogController {

    /**
     * volatile so the unlocked check in getIns never sees a half-built instance published by
     * another thread.
     */
    private static volatile WinningDialogController instance;

    private final WinningDialogNetController netController;

    private Context context;

    private WinningDialogController(Context context) {
        // Only the application Context is kept, so the singleton does not pin an Activity, and the
        // net controller is built from that same Context.
        this.context = context.getApplicationContext();
        netController = new WinningDialogNetController(this.context);
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each building an instance. Only the first caller's Context is used; later arguments are
     * ignored.
     */
    public static WinningDialogController getIns(Context context) {
        if (instance != null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return instance;
        } else {
            synchronized (WinningDialogController.class){
                if (instance == null) {
                    instance = new WinningDialogController(context);
                }
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return instance;
        }
    }

    private void onRequestError(VolleyError error){
        NetErrorHandler.handleNetError(context, error);
        EventBus.getDefault().post(new WheelEvent(11));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Posts WheelEvent(10), then WheelEvent(12) on success or WheelEvent(11) through
     * onRequestError on failure. If the net controller throws while building the request, no
     * listener runs and subscribers only ever see 10.
     */
    public void requestWheelCoinDouble(long alias, int coin, int multiple) {
        EventBus.getDefault().post(new WheelEvent(10));
        netController.requestWheelCoinDouble(
                alias,

                coin,
                multiple,
                (response) -> {
                    EventBus.getDefault().post(new WheelEvent(12));
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                },
                (error) -> {
                    onRequestError(error);
                }
        );
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Same start/success/failure pattern with ThirdPartyDataEvent 0, then 1 or 2. Failures here
     * skip NetErrorHandler, and the response body is dropped, with null passed as the success
     * event's second argument.
     */
    public void thirdPartyDouble(String dataId) {
        EventBus.getDefault().post(new ThirdPartyDataEvent(0));
        netController.postThirdPartyData(dataId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(1,null));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(2));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
