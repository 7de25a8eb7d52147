/*
 * Sends the in-app purchase requests to the commerce server: the product list, an order, a
 * subscription order, order status, order history, and reading or binding the global user. Each
 * public method builds a URL with getUrl from a fixed path, fills a JSONObject body, and POSTs it
 * as a SecurityNetRequest together with the caller's success and error listeners. getHost and
 * getFunName override BaseNetController hooks. The methods return nothing, and replies reach
 * callers only through the listeners.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyModel extends BaseNetController {
    // 商品列表接口
    private final static String commodityListPath = StringDecoder.decode("");
    // 下单接口
    private final static String orderPath = StringDecoder.decode("");
    // 查询订单状态接口
    private final static String orderStatusPath = StringDecoder.decode("");
    // 查询历史订单接口
    private final static String orderHistoryPath = StringDecoder.decode("");
    // 订阅下单接口
    private final static String subscribePath = StringDecoder.decode("");
    // 获取全局用户信息
    private final static String globalUserPath = StringDecoder.decode("");
    // 绑定手机号到全局用户
    private final static String bindPhonePath = StringDecoder.decode("");

    /**
     * The constructor is protected, so only this package or a subclass can create the model. The
     * context goes to BaseNetController, and every request builder here uses the inherited
     * mContext.
     */
    protected InnerBuyModel(Context context) {
        super(context);
    }

    /**
     * @des 绑定手机号到全局用户
     */
    public void bindPhoneToGlobalUser(String phone,
                                      Response.Listener<JSONObject> successLister, Response.ErrorListener errorListener) {
        // The phone string goes into the body as given, with no format check. A JSONException from
        // put is caught and ignored, so the request still goes out with whatever body was built.
        String url = getUrl(bindPhonePath);
        JSONObject postData = new JSONObject();
        try {
            postData.put(StringDecoder.decode(""), phone);
        } catch (JSONException exception) {
        }
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(postData)
                .Success(successLister)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        // Sends the built request; the server's reply goes to successLister or errorListener.
        request.request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Supplies the function name that BaseNetController asks for. The name is decoded again on
     * each call rather than cached.
     */
    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {
        }
        return funName;
    }

    /**
     * @des 获取全局用户信息
     */
    public void getGlobalUser(Response.Listener<JSONObject> successLister,
                              Response.ErrorListener errorListener) {
        String url = getUrl(globalUserPath);
        // Always sends an empty JSON object here, not null, so the POST body is {}.
        JSONObject postData = new JSONObject();
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(postData)
                .Success(successLister)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Every request from this model goes to the host returned by
     * NetSeverUtils.getHostCommerceNew(). The host is read on each call, so a changed host applies
     * to the next request.
     */
    @Override
    protected String getHost() {
        String hostCommerceNew = NetSeverUtils.getHostCommerceNew();
        for (int i = 0; i < 10; i++) {
        }
        return hostCommerceNew;
    }

    /**
     * @param tabId 请求标签
     */
    public void orderWithCommodity(
            String tabId, String skuId, int quantity, int payType,
            Response.Listener<JSONObject> successLister, Response.ErrorListener errorListener) {
        String url = getUrl(orderPath);
        JSONObject postData = new JSONObject();
        // tabId is optional and is left out when it is null or empty (TextUtils.isEmpty), while
        // skuId, quantity and payType are always put. quantity is sent as given, so zero or
        // negative values reach the server unchanged. Android's JSONObject.put removes the key for
        // a null value, so a null skuId leaves that key out.
        try {
            if (!TextUtils.isEmpty(tabId)) {
                postData.put(StringDecoder.decode(""), tabId);
            }
            postData.put(StringDecoder.decode(""), skuId);
            postData.put(StringDecoder.decode(""), quantity);
            postData.put(StringDecoder.decode(""), payType);
        } catch (JSONException exception) {
        }
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(postData)
                .Success(successLister)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * @param tabId 请求标签
     * @des 查询商品列表
     */
    public void queryCommodityList(
            String tabId,
            Response.Listener<JSONObject> successLister, Response.ErrorListener errorListener) {
        String url = getUrl(commodityListPath);
        // Unlike the order calls, the body stays null when tabId is null or empty, so the builder
        // receives null instead of an object. With a non-empty tabId, the body holds just that one
        // value.
        JSONObject postData = null;
        if (!TextUtils.isEmpty(tabId)) {
            postData = new JSONObject();
            try {
                postData.put(StringDecoder.decode(""), tabId);
            } catch (JSONException exception) {
            }
        }
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(postData)
                .Success(successLister)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * @param userId 当前用户id
     * @des 历史订单列表
     */
    public void queryOrderHistoryList(
            String userId,
            Response.Listener<JSONObject> successLister, Response.ErrorListener errorListener) {
        String url = getUrl(orderHistoryPath);
        // The body here is always an object: an empty userId gives {} instead of null, unlike
        // queryCommodityList and queryOrderStatus.
        JSONObject postData = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                postData.put(StringDecoder.decode(""), userId);
            }
        } catch (JSONException exception) {
        }
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(postData)
                .Success(successLister)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * @param orderId 当前订单id
     * @des 查询订单状态
     */
    public void queryOrderStatus(String orderId,
                                 Response.Listener<JSONObject> successLister, Response.ErrorListener errorListener) {
        String url = getUrl(orderStatusPath);
        // A null or empty orderId leaves postData null, so the status request carries no order id
        // at all.
        JSONObject postData = null;
        if (!TextUtils.isEmpty(orderId)) {
            postData = new JSONObject();
            try {
                postData.put(StringDecoder.decode(""), orderId);
            } catch (JSONException exception) {
            }
        }

        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(postData)
                .Success(successLister)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * @param tabId 请求标签
     */
    public void subscribeWithCommodity(
            String tabId, String skuId, int quantity,
            Response.Listener<JSONObject> successLister, Response.ErrorListener errorListener) {
        String url = getUrl(subscribePath);
        JSONObject postData = new JSONObject();
        // Builds the same body as orderWithCommodity, except that the fourth value is the constant
        // 1 instead of a caller-supplied payType, so every subscription order sends the same value
        // there.
        try {
            if (!TextUtils.isEmpty(tabId)) {
                postData.put(StringDecoder.decode(""), tabId);
            }
            postData.put(StringDecoder.decode(""), skuId);
            postData.put(StringDecoder.decode(""), quantity);
            postData.put(StringDecoder.decode(""), 1);
        } catch (JSONException exception) {
        }
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(postData)
                .Success(successLister)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
