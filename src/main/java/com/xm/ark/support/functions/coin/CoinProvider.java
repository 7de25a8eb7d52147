/*
 * Wraps the coin and withdraw network calls behind one process-wide instance and turns their
 * Volley JSON replies into typed callbacks. Each public method hands a request to
 * CoinNetController or WithdrawNetController, together with a success listener built by parse,
 * list or applied and an error listener built by fail. Both listeners skip a null callback, so
 * callers may pass null to ignore either outcome. Obtain the object through getInstance; both
 * controllers are created once and shared by every call.
 */
package com.xm.ark.support.functions.coin;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 金币接口（FunctionCoin 的实现）：请求 CoinNetController / WithdrawNetController，把返回转换成回调
 */
public final class CoinProvider {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile CoinProvider instance;

    private final CoinNetController coinNetController;
    private final WithdrawNetController withdrawNetController;

    /**
     * Both controllers get the application context from AdCoreManager, so the shared instance
     * holds no Activity.
     */
    private CoinProvider() {
        coinNetController = new CoinNetController(AdCoreManager.getAppContext());
        withdrawNetController = new WithdrawNetController(AdCoreManager.getAppContext());
    }

    public static CoinProvider getInstance() {
        // The first check avoids locking once the instance exists. The second check, made under
        // the lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (CoinProvider.class) {
                if (instance == null) {
                    instance = new CoinProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Converts any VolleyError to a CommonResp through dealByVolleyError before reporting it. A
     * null errorCallback makes failures silent.
     */
    private static Response.ErrorListener fail(CallBackErrorListener errorCallback) {
        return error -> {
            if (errorCallback != null) {
                errorCallback.onError(CommonResp.dealByVolleyError(error));
            }
        };
    }

    /**
     * Re-serialises the org.json reply to a string and lets fastjson map it onto an instance of
     * clazz.
     */
    private static <T> Response.Listener<JSONObject> parse(Class<T> clazz, CallBackListener<T> callback) {
        return response -> {
            if (callback != null) {
                callback.onSuccess(JSON.parseObject(response.toString(), clazz));
            }
        };
    }

    /**
     * Takes the array under the decoded key. A missing or non-array value never reaches the
     * success callback; it is reported as a CommonResp with code -1.
     */
    private static Response.Listener<JSONObject> list(CallBackListener<JSONArray> callback, CallBackErrorListener errorCallback) {
        return response -> {
            JSONArray array = response.optJSONArray(StringDecoder.decode(""));
            if (array != null) {
                if (callback != null) {
                    callback.onSuccess(array);
                }
            } else if (errorCallback != null) {
                errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
            }
        };
    }

    /**
     * Always reports success with code 0, carrying the string under the decoded key. optString
     * yields an empty string when that key is absent.
     */
    private static Response.Listener<JSONObject> applied(CallBackListener<CommonResp> callback) {
        return response -> {
            if (callback != null) {
                callback.onSuccess(new CommonResp(0, response.optString(StringDecoder.decode(""))));
            }
        };
    }

    /**
     * Passes the raw JSONObject through unparsed, unlike the other coin calls.
     */
    public void generateCoin(String userID, int exposeID, CallBackListener<JSONObject> callback, CallBackErrorListener errorCallback) {
        coinNetController.generateCoin(userID, exposeID, response -> {
            if (callback != null) {
                callback.onSuccess(response);
            }
        }, fail(errorCallback));
    }

    public void addCoin(String cid, int coin, Double complecteCount, String optToken,
                        CallBackListener<OperateCoinInfo> callback, CallBackErrorListener errorCallback) {
        // Without an optToken the shorter controller overload is used. With one, the longer
        // overload receives the token and null for every other optional argument.
        if (optToken == null) {
            coinNetController.addCoin(cid, coin, complecteCount, parse(OperateCoinInfo.class, callback), fail(errorCallback));
        } else {
            coinNetController.addCoin(cid, coin, complecteCount, null, null, null, null, optToken, null,
                    parse(OperateCoinInfo.class, callback), fail(errorCallback));
        }
    }

    public void subtractCoin(String cid, int coin, Double complecteCount,
                             CallBackListener<OperateCoinInfo> callback, CallBackErrorListener errorCallback) {
        coinNetController.subtractCoin(cid, coin, complecteCount, parse(OperateCoinInfo.class, callback), fail(errorCallback));
    }

    public void getUserCoinInfo(String from, CallBackListener<UserCoinInfo> callback, CallBackErrorListener errorCallback) {
        coinNetController.getUserCoinInfo(from, parse(UserCoinInfo.class, callback), fail(errorCallback));
    }

    public void getUserCoinDetailInfo(String from, CallBackListener<JSONArray> callback, CallBackErrorListener errorCallback) {
        // This list handling is shared with both withdraw-page calls below, so all three fail the
        // same way when the array is missing.
        coinNetController.getUserCoinDetailInfo(from, list(callback, errorCallback), fail(errorCallback));
    }

    public void getWithdrawList(String from, CallBackListener<JSONArray> callback, CallBackErrorListener errorCallback) {
        withdrawNetController.pointsWithdrawPage(from, list(callback, errorCallback), fail(errorCallback));
    }

    public void getAllWithdrawList(String from, CallBackListener<JSONArray> callback, CallBackErrorListener errorCallback) {
        withdrawNetController.pointsAllWithdrawPage(from, list(callback, errorCallback), fail(errorCallback));
    }

    public void getCoinConfig(String from, CallBackListener<CoinConfig> callback, CallBackErrorListener errorCallback) {
        coinNetController.getCoinConfig(from, parse(CoinConfig.class, callback), fail(errorCallback));
    }

    public void getCoinConfigList(CallBackListener<List<CoinConfig>> callback, CallBackErrorListener errorCallback) {
        coinNetController.getCoinConfigList(response -> {
            // Works like list, but fastjson maps the array to CoinConfig objects before the
            // callback runs; a missing array gives code -1.
            JSONArray array = response.optJSONArray(StringDecoder.decode(""));
            if (array != null) {
                if (callback != null) {
                    callback.onSuccess(JSON.parseArray(array.toString(), CoinConfig.class));
                }
            } else if (errorCallback != null) {
                errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
            }
        }, fail(errorCallback));
    }

    /**
     * Both withdrawApplyWithdrawId overloads report through applied, so the callback sees code 0
     * and the returned string even when that string is empty.
     */
    public void withdrawApplyWithdrawId(String from, String withdrawType,
                                        CallBackListener<CommonResp> callback, CallBackErrorListener errorCallback) {
        withdrawNetController.withdrawApplyWithdrawId(from, withdrawType, applied(callback), fail(errorCallback));
    }

    /**
     * This int-source overload also forwards wxMobile to the controller.
     */
    public void withdrawApplyWithdrawId(int from, String withdrawType, String wxMobile,
                                        CallBackListener<CommonResp> callback, CallBackErrorListener errorCallback) {
        withdrawNetController.withdrawApplyWithdrawId(from, withdrawType, wxMobile, applied(callback), fail(errorCallback));
    }
}
