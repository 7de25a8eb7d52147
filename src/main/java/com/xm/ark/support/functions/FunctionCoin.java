/*
 * Static entry points for coin operations. Each method gets the CoinProvider singleton and passes
 * its arguments and callbacks straight through, so results and errors reach the caller only
 * through those callbacks. Two groups do more than that: addCoin and subtractCoin turn a
 * completion count of zero into null before delegating, and the two launch methods build a JSON
 * command for AdCoreManager.openLaunch. The JSON building swallows its exceptions, so a failure
 * there shows only as a printed stack trace.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.coin.CoinProvider;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：金币
 */
public class FunctionCoin {

    /**
     * 生成金币算法参数
     */
    public static void generateCoin(String userID, int exposeID, CallBackListener<JSONObject> callback, CallBackErrorListener errorCallback) {
        // The user id and expose id go to the provider unchanged, and the JSONObject result comes
        // back only through callback.
        CoinProvider.getInstance().generateCoin(userID, exposeID, callback, errorCallback);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 增加金币操作
     *
     * @param cid            每次请求的唯一标记
     * @param coin           金币数额；
     * @param callback       请求的回调
     * @param optToken       统一金币参数，（生成的）
     * @param errorCallback  失败
     * @param complecteCount 为0时不传
     */
    public static void addCoin(String cid, int coin, double complecteCount, String optToken, CallBackListener<OperateCoinInfo> callback, CallBackErrorListener errorCallback) {
        // The == 0 test is true for both 0.0 and -0.0, and either one is passed on as null. Any
        // other value, such as 2.5, is passed as given, and NaN never equals 0, so it is passed
        // too.
        if (complecteCount == 0) {
            CoinProvider.getInstance().addCoin(cid, coin, null, optToken, callback, errorCallback);
        } else {

            CoinProvider.getInstance().addCoin(cid, coin, complecteCount, optToken, callback, errorCallback);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 增加金币操作
     *
     * @param cid            每次请求的唯一标记
     * @param coin           金币数额；
     * @param callback       请求的回调
     * @param errorCallback  失败
     * @param complecteCount 为0时不传
     */
    public static void addCoin(String cid, int coin, double complecteCount, CallBackListener<OperateCoinInfo> callback, CallBackErrorListener errorCallback) {
        // Same as the six-argument form with null in place of optToken, so the zero-to-null rule
        // for complecteCount still applies.
        addCoin(cid, coin, complecteCount, null, callback, errorCallback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 减少金币操作
     *
     * @param cid            每次请求的唯一标记
     * @param coin           金币数额；
     * @param callback       请求的回调
     * @param complecteCount 为0时不传
     */
    public static void subtractCoin(String cid, int coin, double complecteCount, CallBackListener<OperateCoinInfo> callback, CallBackErrorListener errorCallback) {
        // Same zero test as addCoin, so 0.0 and -0.0 become null and anything else is forwarded.
        // Unlike addCoin, there is no optToken.
        if (complecteCount == 0) {
            CoinProvider.getInstance().subtractCoin(cid, coin, null, callback, errorCallback);
        } else {
            CoinProvider.getInstance().subtractCoin(cid, coin, complecteCount, callback, errorCallback);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取用户信息
     *
     * @param callback      请求的回调
     */
    public static void getUserCoinInfo(String from, CallBackListener<UserCoinInfo> callback, CallBackErrorListener errorCallback) {
        // from is forwarded as is; no checks are made here on it or on either callback.
        CoinProvider.getInstance().getUserCoinInfo(from, callback, errorCallback);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取用户交易详情
     *
     * @param callback 请求的回调
     */
    public static void getUserCoinDetailInfo(String from, CallBackListener<JSONArray> callback, CallBackErrorListener errorCallback) {
        // The provider's JSONArray reaches callback without any conversion in this class.
        CoinProvider.getInstance().getUserCoinDetailInfo(from, callback, errorCallback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取提现列表
     *
     * @param callback       请求的回调
     */
    public static void getWithdrawList(String from, CallBackListener<JSONArray> callback, CallBackErrorListener errorCallback) {
        // Same pass-through shape as the detail query; getAllWithdrawList below differs only in
        // the provider method it calls.
        CoinProvider.getInstance().getWithdrawList(from, callback, errorCallback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 获取全部提现列表
     *
     * @param callback       请求的回调
     */
    public static void getAllWithdrawList(String from, CallBackListener<JSONArray> callback, CallBackErrorListener errorCallback) {
        // No filtering or paging is applied here; whatever the provider delivers goes straight to
        // callback.
        CoinProvider.getInstance().getAllWithdrawList(from, callback, errorCallback);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 金币配置
     */
    public static void getCoinConfig(String from, CallBackListener<CoinConfig> callback, CallBackErrorListener errorCallback) {
        // Fetches one CoinConfig for from, while getCoinConfigList below takes no from and
        // delivers a list.
        CoinProvider.getInstance().getCoinConfig(from, callback, errorCallback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 金币配置
     */
    public static void getCoinConfigList(CallBackListener<List<CoinConfig>> callback, CallBackErrorListener errorCallback) {
        CoinProvider.getInstance().getCoinConfigList(callback, errorCallback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 申请提现
     */
    public static void withdrawApplyWithdrawId(String from, String withdrawType, CallBackListener<CommonResp> callback, CallBackErrorListener errorCallback) {
        // This overload takes from as a string. The next one takes an int from plus wxMobile, and
        // each calls the matching provider overload.
        CoinProvider.getInstance().withdrawApplyWithdrawId(from, withdrawType, callback, errorCallback);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 申请提现
     */
    public static void withdrawApplyWithdrawId(int from, String withdrawType, String wxMobile, CallBackListener<CommonResp> callback, CallBackErrorListener errorCallback) {
        // wxMobile is passed through untouched, with no format check in this class.
        CoinProvider.getInstance().withdrawApplyWithdrawId(from, withdrawType, wxMobile, callback, errorCallback);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * 跳转提现页面
     */
    public static void launchWithDrawActivity(Context context, String userID) {
        // Builds an outer object holding one decoded key-value pair and a nested data object, then
        // passes its string form to AdCoreManager.openLaunch.
        try {
            JSONObject result = new JSONObject();

            JSONObject data = new JSONObject();
            result.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // data is attached before it is filled. org.json keeps the object reference, so the
            // puts below still appear in result.toString().
            result.put(StringDecoder.decode(""), data);
            // The URL is host2, then a decoded path, then userID. A null userID is appended as the
            // text null by string concatenation.
            data.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + userID);
            // This second data entry is the boolean true; launchWithDrawDialog puts the integer 1
            // in its place.
            data.put(StringDecoder.decode(""), true);

            AdCoreManager.openLaunch(context, result.toString());
        } catch (Exception e) {
            // Any exception, including a JSONException from put, is printed and swallowed, so the
            // caller gets no signal of the failure.
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 打开提现弹窗
     */
    public static void launchWithDrawDialog(Context context, String userID) {
        // Same command shape and URL rule as launchWithDrawActivity; only the last data entry
        // differs.
        try {
            JSONObject result = new JSONObject();

            JSONObject data = new JSONObject();
            result.put(StringDecoder.decode(""), StringDecoder.decode(""));
            result.put(StringDecoder.decode(""), data);
            data.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + userID);
            // The integer 1 here stands where launchWithDrawActivity puts the boolean true.
            data.put(StringDecoder.decode(""), 1);

            AdCoreManager.openLaunch(context, result.toString());
        } catch (Exception e) {
            // As in launchWithDrawActivity, the exception goes no further than this printed trace.
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
