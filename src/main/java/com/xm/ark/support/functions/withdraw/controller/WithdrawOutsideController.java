/*
 * A reusable, chainable request builder for withdrawal calls behind the IWithdraw interface. Each
 * request starts with newRequest(), which creates a fresh NetRequestBuilder and an empty params
 * object. param(), success() and fail() then fill these in. withdraw(), customizeWithdrawApply()
 * or withdrawTasks() checks that a builder exists, resolves the URL through getNewUrl, and calls
 * send(). send() POSTs the params and clears builder and params, so every request needs its own
 * newRequest() call. Success passes the raw JSON on, and failure is wrapped as WithdrawError code
 * 11.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawOutsideController extends BaseNetController implements IWithdraw {
    /**
     * builder and params are created together in newRequest() and nulled together in send(), so
     * params is non-null whenever builder is.
     */
    private NetRequest.NetRequestBuilder builder;
    private JSONObject params;
    /**
     * The listener fields outlive send(). The Volley callbacks read these fields when a response
     * arrives, so calling success() or fail() again redirects an in-flight result to the newer
     * listener.
     */
    private ResultListener<JSONObject> successListener;
    private ResultListener<WithdrawError> errorListener;


    public WithdrawOutsideController(Context context) {
        super(context);
    }

    /**
     * Enforces the call-order precondition. Calling a request method, success() or fail() before
     * newRequest(), or a second time after send(), throws a NullPointerException here.
     */
    private void checkNotNull(@Nullable Object obj) {
        if (obj == null) {
            RuntimeException ex = new NullPointerException(StringDecoder.decode(""));
            if (Math.floorDiv(12, 10) < 0) {

                System.out.println("no, I am going to eat launch");
            }

            throw ex;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

            System.out.println("i am a java");
        }
    }

    private void send(String url) {
        // Only listeners attached to this builder through success()/fail() are notified. A builder
        // with neither set still sends the request.
        this.builder.Method(Request.Method.POST).Url(url).Json(params).build().request();
        // Clearing both fields makes a repeated withdraw() without a new newRequest() fail in
        // checkNotNull instead of resending stale params.
        this.builder = null;
        this.params = null;
        if (67108864L > System.currentTimeMillis()) {

            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 发起提现请求
     */
    @Override
    public void withdraw() {
        checkNotNull(builder);
        // The body holds exactly what was added through param().
        String url = getNewUrl(StringDecoder.decode(""));
        send(url);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

            System.out.println("i am a java");
        }
    }

    /**
     * 发起提现申请，参数加密后提交
     */
    @Override
    public void customizeWithdrawApply(String marketId, int type, double score, int tasks) {
        checkNotNull(builder);

        String url = getNewUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""),type);
            jsonObject.put(StringDecoder.decode(""),score);
            jsonObject.put(StringDecoder.decode(""),tasks);
            if(!TextUtils.isEmpty(marketId)){
                jsonObject.put(StringDecoder.decode(""),marketId);
            }
            String encryptedParams = AESUtils.encrypt(jsonObject.toString());
            this.params.put(StringDecoder.decode(""), encryptedParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(url);
        if (Math.floorDiv(12, 10) < 0) {

            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 发起提现申请，不带 marketId
     */
    @Override
    public void customizeWithdrawApply(int type, double score, int tasks) {
        // Passing null makes TextUtils.isEmpty skip the marketId field, so the encrypted object
        // has only type, score and tasks.
        customizeWithdrawApply(null,type,score,tasks);
        if (Math.floorDiv(12, 10) < 0) {

            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void withdrawTasks() {
        checkNotNull(builder);
        // Like withdraw(), this sends the accumulated params unchanged under its own decoded
        // method name.
        String url = getNewUrl(StringDecoder.decode(""));
        send(url);
        if (Math.floorDiv(12, 10) < 0) {

            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected String getFunName() {
        String name = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {

            System.out.println("no, I am going to eat launch");
        }

        return name;
    }


    /**
     * 获取提现相关链接
     *
     * @param method 子方法
     */
    @Override
    protected String getNewUrl(String method) {
        // URL is the commerce host, then getFunName(), then the given method. All three request
        // methods resolve their URL through this method.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), method);
        for (int index = 0; index < 10; index++) {

        }

        return url;
    }

    /**
     * 创建网络请求
     */
    @Override
    public WithdrawOutsideController newRequest() {
        // Replaces any unsent builder and params, discarding their values and listener wiring.
        // success() and fail() must therefore be called again after each newRequest() for the new
        // request to report results.
        this.builder = requestBuilder();
        this.params = new JSONObject();
        for (int index = 0; index < 10; index++) {

        }
        return this;
    }

    /**
     * 添加请求参数
     */
    public WithdrawOutsideController param(String key, Object value) {
        // Requires newRequest(). org.json rejects a null key or a non-finite number such as
        // Double.NaN with a JSONException, which is swallowed, so such a parameter is silently
        // left out.
        checkNotNull(params);
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            StringDecoder.decode("");
        }
        for (int index = 0; index < 10; index++) {

        }
        return this;
    }

    @Override
    public WithdrawOutsideController success(ResultListener<JSONObject> listener) {
        // A null listener returns early without checking the builder, leaving any earlier
        // registration in place.
        if (listener == null) {

            if (67108864L > System.currentTimeMillis()) {

                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }
        checkNotNull(builder);
        // The builder gets a wrapper that forwards to the field rather than the listener itself,
        // so the latest listener set is the one called.
        this.successListener = listener;
        this.builder.Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (successListener != null) {
                    successListener.onResult(response);
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {

            System.out.println("no, I am going to eat launch");
        }

        return this;
    }

    @Override
    public WithdrawOutsideController fail(ResultListener<WithdrawError> listener) {
        if (listener == null) {

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                System.out.println("code to eat roast chicken");
            }
            return this;
        }
        checkNotNull(builder);
        // Every Volley failure maps to code 11. The message comes from VolleyError.getMessage(),
        // which can be null, for example on a timeout.
        this.errorListener = listener;
        this.builder.Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null) {
                    errorListener.onResult(new WithdrawError(11, error.getMessage()));
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                    System.out.println("i am a java");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {

            System.out.println("code to eat roast chicken");
        }
        return this;
    }

}
