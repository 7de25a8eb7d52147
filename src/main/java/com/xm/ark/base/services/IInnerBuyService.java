/*
 * Declares the in-app purchase contract by joining IModuleService with the operations inherited
 * from FunctionInnerBuy, and supplies EmptyService as the fallback. The fallback reads none of its
 * arguments: getUserId returns null, and none of its methods calls the CallBackListener or
 * CallBackErrorListener it receives. A caller that waits for either callback to end a purchase or
 * query flow therefore gets no reply, neither success nor error, while this class is in place.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * Description: 应用内购
 */
@Keep
public interface IInnerBuyService extends IModuleService, FunctionInnerBuy {

    /**
     * As an interface field, TAG is implicitly public static final, so every implementer and
     * caller shares the one value.
     */
    String TAG = StringDecoder.decode("");

    /**
     * Base Empty Service, 空实现
     */
    final class EmptyService extends BaseModuleService implements IInnerBuyService {

        private static final String ERROR_MSG = StringDecoder.decode("");

        public EmptyService() {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }


        /**
         * No id is stored, so getUserId still returns null after this call.
         */
        @Override
        public void setUserId(String uId) {
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * Returns null rather than an empty string, so callers must null-check before using the
         * id.
         */
        @Override
        public String getUserId()  {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }

        /**
         * Neither the listener nor the error listener fires, so a loading state tied to them would
         * never clear.
         */
        @Override
        public void queryCommodityList(CallBackListener<JSONArray> listener, CallBackErrorListener callBackErrorListener) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Same as the untyped overload: commodityType is not checked, and no callback fires, not
         * even for null input.
         */
        @Override
        public void queryCommodityList(String commodityType, CallBackListener<JSONArray> listener, CallBackErrorListener callBackErrorListener) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * No OrderResult is built in either order overload; this one and the Activity overload
         * both stay silent.
         */
        @Override
        public void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> listener, CallBackErrorListener callBackErrorListener) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * payType and activity are ignored, so no payment screen opens whatever the type.
         */
        @Override
        public void orderWithCommodity(Activity activity, int payType, OrderConfig orderConfig, CallBackListener<OrderResult> listener, CallBackErrorListener callBackErrorListener) {
            StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * orderId is not looked up or validated, and no OrderStatus is produced.
         */
        @Override
        public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> listener, CallBackErrorListener callBackErrorListener) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void queryOrderHistoryList(CallBackListener<JSONArray> listener, CallBackErrorListener callBackErrorListener) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void subscribeCommodityByAlipay(OrderConfig orderConfig, CallBackListener<OrderResult> listener, CallBackErrorListener callBackErrorListener) {
            StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * This signature has no error listener, so with the listener also uncalled the caller has
         * no way to learn of the failure.
         */
        @Override
        public void getGlobalUser(CallBackListener<GlobalUser> globalUserCallBackListener) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void bindPhoneToGlobalUser(String phone, CallBackListener<String> listener, CallBackErrorListener callBackErrorListener) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
