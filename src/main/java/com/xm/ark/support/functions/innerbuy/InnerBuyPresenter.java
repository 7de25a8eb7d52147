/*
 * Runs the in-app purchase functions for callers. Each public method checks its input, hands the
 * request to an InnerBuyModel network call, and turns the JSON reply or Volley error into the
 * caller's success or error callback. A global user id, a bound phone, the last fetch time and a
 * cache key are kept in fields and mirrored in an MMKV store. The cache key is built from a
 * request-header value, the product id and the network mode. The constructor loads these values,
 * getGlobalUser and bindPhoneToGlobalUser refresh them, and each order reply writes its returned
 * user id back through saveGlobalUserId. Order methods AES-decrypt the server's pay string and
 * pass it to the WeChat or Alipay service, reporting pay outcomes through trackPayEvent.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.encode.AESUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds this process's copy of the cached global user; it needs an Application so that model
 * requests and MMKV access have a context.
 */
public class InnerBuyPresenter implements FunctionInnerBuy {

    Application application;

    /**
     * Performs every network request; the presenter only reads its JSON replies.
     */
    private InnerBuyModel model;
    /**
     * Changed only through setUserId and sent with order, subscription and history requests; it
     * stays null until set.
     */
    private String userId;
    /**
     * A value of zero or less means no known global user; getGlobalUser treats any positive value
     * as a valid cached answer.
     */
    private long globalUserId;
    private String phone;
    /**
     * Epoch milliseconds of the last successful getGlobalUser reply; 0 means no fetch has been
     * recorded.
     */
    private long lastFetchTime;

    /**
     * Assigned only in the constructor, so later writes of the key to MMKV do not change this
     * field, and getGlobalUser compares against the value loaded at construction.
     */
    private String cachedPheadKey;

    /**
     * Store id and keys used by saveGlobalUserId and clearCache.
     */
    private static final String mmkvId = StringDecoder.decode("");
    private static final String userIdKey = StringDecoder.decode("");
    private static final String lastFetchTimeKey = StringDecoder.decode("");
    private static final String phoneKey = StringDecoder.decode("");
    private static final String cacheKeyName = StringDecoder.decode("");

    /**
     * The model is built first, then the cached user is read back: the id defaults to 0 and the
     * phone to an empty string when absent, while the single-argument decode calls fall back to
     * MMKV's own defaults.
     */
    public InnerBuyPresenter(Application application) {
        this.application = application;
        this.model = new InnerBuyModel(application);

        //从缓存读取全局用户信息
        MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        globalUserId = mmkv.decodeLong(StringDecoder.decode(""), 0L);
        lastFetchTime = mmkv.decodeLong(StringDecoder.decode(""));
        phone = mmkv.decodeString(StringDecoder.decode(""), "");
        cachedPheadKey = mmkv.decodeString(StringDecoder.decode(""));
    }
    /**
     * Builds a four-field JSON payload and sends it as one event through the scene ad service; a
     * JSONException while filling it is only printed, so the event is still sent with whatever
     * fields were added.
     */
    final void trackPayEvent(String orderId, int channelNo, int errorCode, String errorMsg) {

            JSONObject params = new JSONObject();
            try {
                params.put(StringDecoder.decode(""), orderId);
                params.put(StringDecoder.decode(""), channelNo);
                params.put(StringDecoder.decode(""), errorCode);
                params.put(StringDecoder.decode(""), errorMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ModuleService.getService(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(""), params);

        }

    /**
     * Called from order and subscription replies with the id from the response, which optLong
     * turns into 0 when absent; it overwrites the in-memory and stored id and stores the current
     * cache key beside it.
     */
    final void saveGlobalUserId(long newId) {
        globalUserId = newId;
        MMKV mmkv = MMKVUtils.mmkvWithID(mmkvId);
        mmkv.encode(userIdKey, newId);

        mmkv.encode(cacheKeyName, buildCacheKey());
    }

    /**
     * Wipes every key in the store, not only the user entries.
     */
    private void clearCache() {
        MMKV mmkv = MMKVUtils.mmkvWithID(mmkvId);
        mmkv.clearAll();
    }

    /**
     * Joins the three parts with no separator: a header value "a", product id "123" and net mode 1
     * give "a1231". Any change in one of them makes getGlobalUser discard the cache.
     */
    private String buildCacheKey() {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(application);
        String pheadValue = pheadJson.optString(StringDecoder.decode(""));
        String prdid = AdCoreManager.getPrdid();
        int netMode = AdCoreManager.getSceneParams().getNetMode();
        return pheadValue + prdid + netMode;
    }

    @Override
    public void bindPhoneToGlobalUser(final String phone,
                                      final CallBackListener<String> successCallback,
                                      final CallBackErrorListener errorCallback) {
        // A null or empty number fails at once with code -1, without calling the server.
        if (TextUtils.isEmpty(phone)) {
            if (errorCallback != null) {
                errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
            }
            return;
        }
        // When a phone is already known locally, the same number succeeds and a different one
        // fails with code 2, the same code as the server's case 2; no request is made.
        if (!TextUtils.isEmpty(this.phone)) {
            //不允许修改已有号码
            if (this.phone.equals(phone)) {
                successCallback.onSuccess(StringDecoder.decode(""));
            } else {
                errorCallback.onError(new CommonResp(2, StringDecoder.decode("")));
            }
            return;
        }

        model.bindPhoneToGlobalUser(phone, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // optInt returns 0 when the field is missing, which lands in the 0/default branch.
                int errorcode = jsonObject.optInt(StringDecoder.decode(""));


                switch (errorcode) {
                    case 1:
                        // Only code 1 sets the field and the store; every other code leaves the
                        // phone unset, so a later call can try again.
                        InnerBuyPresenter.this.phone = phone;
                        //存储至本地
                        MMKVUtils.mmkvWithID(StringDecoder.decode("")).encode(StringDecoder.decode(""), phone);
                        successCallback.onSuccess(StringDecoder.decode(""));
                        break;
                    case 2:
                        errorCallback.onError(new CommonResp(2, StringDecoder.decode("")));
                        break;
                    case 3:
                        errorCallback.onError(new CommonResp(3, StringDecoder.decode("")));
                        break;
                    case 0:
                    default:
                        errorCallback.onError(new CommonResp(0, StringDecoder.decode("")));
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures map to code 500 with the Volley message, which can be null.
                errorCallback.onError(new CommonResp(500, volleyError.getMessage()));
            }
        });
    }

    @Override
    public void getGlobalUser(final CallBackListener<GlobalUser> callback) {
        // The check is skipped when no key was stored at construction; when the key differs, the
        // fields are reset and the whole store is cleared, which forces a fresh fetch below.
        if (!TextUtils.isEmpty(cachedPheadKey)) {
            //先对比当前缓存标识是否与上次一致
            String pheadKey = buildCacheKey();
            if (!pheadKey.equals(cachedPheadKey)) {
                clearCache();
                globalUserId = 0;
                phone = "";
                lastFetchTime = 0;
            }
        }

        // A positive id answers from memory without a request.
        if (globalUserId > 0) {
            GlobalUser result = new GlobalUser();
            result.setUserId(globalUserId);
            result.setPhone(phone);
            callback.onSuccess(result);
            return;
        }

        // Reached only when globalUserId is 0 or below; if a fetch was already recorded on the
        // same day by TimeCompat.isSameDay, that empty user is returned, so a user without an id
        // triggers at most one request per day.
        if (lastFetchTime > 0) {
            if (TimeCompat.isSameDay(System.currentTimeMillis(), lastFetchTime)) {
                GlobalUser result = new GlobalUser();
                result.setUserId(globalUserId);
                result.setPhone(phone);
                callback.onSuccess(result);
                return;
            }
        }
        model.getGlobalUser(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // optString and optLong give an empty string and 0 when the fields are absent.
                String newPhone = jsonObject.optString(StringDecoder.decode(""));
                long newGlobalUserID = jsonObject.optLong(StringDecoder.decode(""));
                // One specific value sent by the server is normalised to an empty phone.
                if (StringDecoder.decode("").equals(newPhone)) {
                    newPhone = "";
                }

                final GlobalUser result = new GlobalUser();
                result.setUserId(newGlobalUserID);
                result.setPhone(newPhone);

                //赋值
                globalUserId = newGlobalUserID;
                phone = newPhone;
                // Stamped even when the returned id is 0, so the same-day check above then
                // applies.
                lastFetchTime = System.currentTimeMillis();

                //存储
                MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
                mmkv.encode(StringDecoder.decode(""), globalUserId);
                mmkv.encode(StringDecoder.decode(""), phone);
                mmkv.encode(StringDecoder.decode(""), lastFetchTime);
                // Stores the current key for the next comparison in a later process.
                mmkv.encode(StringDecoder.decode(""), buildCacheKey());

                callback.onSuccess(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are still reported as success, with id 0 and an empty phone;
                // lastFetchTime is left as it was, so the next call sends the request again.
                final GlobalUser result = new GlobalUser();
                result.setUserId(0);
                result.setPhone("");
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * Uses the current top activity and pay channel 1.
     */
    @Override
    public void orderWithCommodity(OrderConfig config, CallBackListener<OrderResult> listener, CallBackErrorListener errorListener) {
        orderWithCommodity(ActivityUtils.getTopActivity(), 1, config, listener, errorListener);
    }

    /**
     * A reply without the expected array fails with code -1; Volley errors are converted by
     * CommonResp.dealByVolleyError.
     */
    @Override
    public void queryCommodityList(String prdid, final CallBackListener<JSONArray> listener, final CallBackErrorListener errorListener) {
        model.queryCommodityList(prdid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray list = response.optJSONArray(StringDecoder.decode(""));
                if (list != null) {
                    listener.onSuccess(list);
                } else {
                    errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorListener.onError(CommonResp.dealByVolleyError(volleyError));
            }
        });
    }

    @Override
    public void queryOrderHistoryList(final CallBackListener<JSONArray> listener, final CallBackErrorListener errorListener) {
        // Sends the userId as last set through setUserId.
        model.queryOrderHistoryList(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray list = jsonObject.optJSONArray(StringDecoder.decode(""));
                if (list != null) {
                    listener.onSuccess(list);
                } else {
                    errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorListener.onError(CommonResp.dealByVolleyError(volleyError));
            }
        });
    }

    @Override
    public void queryOrderStatus(String orderId, final CallBackListener<OrderStatus> statusCallback, final CallBackErrorListener errorCallback) {
        model.queryOrderStatus(orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The whole reply object is bound to OrderStatus by fastjson; a null result fails
                // with -1.
                OrderStatus status = JSON.parseObject(jsonObject.toString(), OrderStatus.class);
                if (status != null) {
                    statusCallback.onSuccess(status);
                } else {
                    errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorCallback.onError(CommonResp.dealByVolleyError(volleyError));
            }
        });
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void subscribeCommodityByAlipay(OrderConfig config, final CallBackListener<OrderResult> successCallback, final CallBackErrorListener errorCallback) {
        // Fails with -1 before any request when a particular app package is not installed.
        if (!AppUtils.isAppInstall(application, StringDecoder.decode(""))) {
            errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
            return;
        }
        // Sends channel value 2, the value orderWithCommodity uses for Alipay.
        model.subscribeWithCommodity(userId, config.getCommodityID(), 2, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
                    return;
                }
                String payStr = jsonObject.optString(StringDecoder.decode(""));
                String orderId = jsonObject.optString(StringDecoder.decode(""));
                long newUserId = jsonObject.optLong(StringDecoder.decode(""));
                // The user id is stored before decryption, so it is kept even if the decrypt or
                // subscribe step then fails.
                saveGlobalUserId(newUserId);

                try {
                    // The pay string arrives AES-encrypted; success is reported right after
                    // subscribe returns, with no pay-result callback, and any exception from
                    // decrypting or subscribing becomes -1.
                    String aliPayParams = AESUtils.decrypt(payStr);
                    ModuleService.getService(IAliSdkService.class).subscribe(AdCoreManager.getAppContext(), aliPayParams);
                    OrderResult result = new OrderResult();
                    result.setOrderId(orderId);
                    successCallback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorCallback.onError(CommonResp.dealByVolleyError(volleyError));
            }
        });
    }

    @Override
    public void queryCommodityList(final CallBackListener<JSONArray> listener, final CallBackErrorListener errorListener) {
        // Delegates with a null product id.
        queryCommodityList(null, listener, errorListener);

    }

    @Override
    public void orderWithCommodity(Activity activity, int payChannel, OrderConfig config, final CallBackListener<OrderResult> listener, final CallBackErrorListener errorListener) {
        // 0: 默认渠道, 1: 微信, 2: 支付宝
        if(!(payChannel == 0 || payChannel == 1||payChannel == 2) ){
            errorListener.onError(new CommonResp(-1,  StringDecoder.decode("")));
            return;
        }
        if(payChannel == 0){
            payChannel =  1;
        }
        // Copied into a final local so the anonymous callbacks can read it.
        final int finalPayChannel = payChannel;

        model.orderWithCommodity(userId, config.getCommodityID(), config.getCommodityNum(), payChannel, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                    return;
                }
                final String orderId = jsonObject.optString(StringDecoder.decode(""));
                String payStr = jsonObject.optString(StringDecoder.decode(""));
                long newUserId = jsonObject.optLong(StringDecoder.decode(""));
                // As in the subscription path, the id is saved before decryption, so a later
                // failure does not undo it.
                saveGlobalUserId(newUserId);

                try {
                    String payParams = AESUtils.decrypt(payStr);
                    final int channel = finalPayChannel;
                    // Only channels 1 and 2 can reach this point after the check above.
                    if(channel == 1) {
                        // WeChat pay gets the Application, while the Alipay branch gets the
                        // caller's activity and the order id.
                        ModuleService.getService(IWeChatService.class).pay(application, payParams, new IWXPayCallBack() {
                            @Override
                            public void payFail(int errCode, String message) {
                                CommonResp resp = new CommonResp(errCode, message);
                                errorListener.onError(resp);
                                // Each pay outcome is tracked after the listener runs: a failure
                                // with the SDK's code and message, a success with 200 and an empty
                                // message.
                                trackPayEvent(orderId, channel, errCode, message);
                            }
                            @Override
                            public void paySuccess() {
                                OrderResult result = new OrderResult();
                                result.setOrderId(orderId);
                                listener.onSuccess(result);
                                trackPayEvent(orderId, channel, 200,"");
                            }
                        });
                    }else if(channel == 2){
                        ModuleService.getService(IAliSdkService.class).pay(activity, payParams, orderId,new IAliPayCallBack(){
                            @Override
                            public void payFail(int errCode, String message) {
                                CommonResp resp = new CommonResp(errCode, message);
                                errorListener.onError(resp);
                                trackPayEvent(orderId, channel, errCode, message);
                            }
                            @Override
                            public void paySuccess() {
                                OrderResult result = new OrderResult();
                                result.setOrderId(orderId);
                                listener.onSuccess(result);
                                trackPayEvent(orderId, channel, 200,"");
                            }
                        });
                    }

                } catch (Exception e) {
                    // Decryption or pay-service exceptions become -1 without a tracked event or
                    // printed trace.
                    errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorListener.onError(CommonResp.dealByVolleyError(volleyError));
            }
        });
    }

}
