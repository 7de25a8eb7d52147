/*
 * Exposes the in-app purchase module as an IInnerBuyService and forwards each call unchanged to a
 * single InnerBuyPresenter. The presenter is created in init from the Application, so init must
 * run first; any earlier call would hit a null presenter and throw a NullPointerException. Apart
 * from getUserId, results and failures reach callers only through the CallBackListener and
 * CallBackErrorListener they pass in.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * 内购模块
 */
@Keep
public final class InnerBuyService extends BaseModuleService implements IInnerBuyService {

    /**
     * Null until init runs. A second init replaces it with a new presenter, and anything stored in
     * the earlier presenter can no longer be reached through this service.
     */
    private InnerBuyPresenter innerBuyPresenter;

    @Override
    public void bindPhoneToGlobalUser(String phone, CallBackListener<String> callBackListener,
                                      CallBackErrorListener callBackErrorListener) {
        innerBuyPresenter.bindPhoneToGlobalUser(phone, callBackListener, callBackErrorListener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Accepts only a success listener; unlike the other calls, no error listener is passed on.
     */
    @Override
    public void getGlobalUser(CallBackListener<FunctionInnerBuy.GlobalUser> callBackListener) {
        innerBuyPresenter.getGlobalUser(callBackListener);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns whatever the presenter holds. setUserId below writes to the same presenter, so a
     * value set there comes back here.
     */
    @Override
    public String getUserId() {
        String userId = innerBuyPresenter.getUserId();
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return userId;
    }

    @Override
    public void init(Application application) {
        // super.init runs first, so the base service is set up before the presenter is built from
        // the same application.
        super.init(application);
        innerBuyPresenter = new InnerBuyPresenter(application);
    }

    @Override
    public void orderWithCommodity(FunctionInnerBuy.OrderConfig configOfOrder,
                                   CallBackListener<FunctionInnerBuy.OrderResult> callBackListener,
                                   CallBackErrorListener listener) {
        innerBuyPresenter.orderWithCommodity(configOfOrder, callBackListener, listener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void queryCommodityList(
            @FunctionInnerBuy.CommodityType String commodityType,
            CallBackListener<JSONArray> callBackListener, CallBackErrorListener listener) {
        innerBuyPresenter.queryCommodityList(commodityType, callBackListener, listener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * No user id is passed here, whereas the model's queryOrderHistoryList takes one as a
     * parameter.
     */
    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> callBackListener,
                                      CallBackErrorListener callBackErrorListener) {
        innerBuyPresenter.queryOrderHistoryList(callBackListener, callBackErrorListener);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void queryOrderStatus(String orderId, CallBackListener<FunctionInnerBuy.OrderStatus> callBackListener,
                                 CallBackErrorListener listener) {
        innerBuyPresenter.queryOrderStatus(orderId, callBackListener, listener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void setUserId(String userId) {
        innerBuyPresenter.setUserId(userId);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Takes the same arguments as orderWithCommodity but is routed to the presenter's
     * subscribeCommodityByAlipay.
     */
    @Override
    public void subscribeCommodityByAlipay(FunctionInnerBuy.OrderConfig configOfOrder,
                                           CallBackListener<FunctionInnerBuy.OrderResult> callBackListener,
                                           CallBackErrorListener listener) {
        innerBuyPresenter.subscribeCommodityByAlipay(configOfOrder, callBackListener, listener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * This overload also passes an Activity and a requestCode, which the presenter receives as
     * given; the other orderWithCommodity omits them.
     */
    @Override
    public void orderWithCommodity(Activity activity, int requestCode,
                                   FunctionInnerBuy.OrderConfig configOfOrder,
                                   CallBackListener<FunctionInnerBuy.OrderResult> callBackListener,
                                   CallBackErrorListener callBackErrorListener) {
        innerBuyPresenter.orderWithCommodity(activity, requestCode, configOfOrder, callBackListener, callBackErrorListener);
        for (int j = 0; j < 10; j++) {
        }
    }

    /**
     * This overload takes no commodity type; the other queryCommodityList passes one to the
     * presenter.
     */
    @Override
    public void queryCommodityList(CallBackListener<JSONArray> callBackListener,
                                   CallBackErrorListener callBackErrorListener) {
        innerBuyPresenter.queryCommodityList(callBackListener, callBackErrorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
