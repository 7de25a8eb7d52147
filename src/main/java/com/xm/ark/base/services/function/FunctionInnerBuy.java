/*
 * Declares the in-app purchase contract: creating orders, querying order status, commodity lists
 * and order history, binding a phone number and reading the global user. Each call reports through
 * a success callback, and all but getGlobalUser also take an error listener. The nested classes
 * are value holders passed through those calls: OrderConfig goes in, OrderResult and OrderStatus
 * come out, and GlobalUser describes the current user. Each value class pairs private fields with
 * getters and setters and builds equals, hashCode and toString from the getters, so equal field
 * values always give equal hashes. PayMode holds the 0, 1 and 2 values described for payType, and
 * CommodityType holds the string constants named by the typeValue parameter.
 */
package com.xm.ark.base.services.function;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * 功能：内购相关功能
 */
public interface FunctionInnerBuy {

    /**
     * 创建购买订单
     *
     * @param orderConfig  订单配置
     * @param callBack     结果回调
     * @param errorListener 异常回调
     * @Deprecated 请使用新方法 orderWithCommodity(Activity context, int payType, OrderConfig orderConfig, CallBackListener<OrderResult> callback, CallBackErrorListener errorListener)
     */
    @Deprecated
    @Keep
    void orderWithCommodity(OrderConfig orderConfig,
                            CallBackListener<OrderResult> callBack,
                            CallBackErrorListener errorListener);

    /**
     * 创建购买订单
     *  @param context       当前的上下文
     * @param payType       支付方式，0：由内购平台选择（微信、支付宝），1：微信支付，2：支付宝支付
     * @param orderConfig  订单配置
     * @param callBack     结果回调
     * @param errorListener 异常回调
     */
    @Keep
    void orderWithCommodity(Activity context, int payType, OrderConfig orderConfig,
                            CallBackListener<OrderResult> callBack,
                            CallBackErrorListener errorListener);

    /**
     * 查询订单状态
     *
     * @param orderId       订单号
     * @param callBack     结果回调
     * @param errorListener 异常回调
     */
    @Keep
    void queryOrderStatus(String orderId,
                          CallBackListener<OrderStatus> callBack,
                          CallBackErrorListener errorListener);

    /**
     * 查询支持购买的商品列表
     *
     * @param callBack     结果回调
     * @param errorListener 异常回调
     */
    @Keep
    void queryCommodityList(CallBackListener<JSONArray> callBack,
                            CallBackErrorListener errorListener);

    /**
     * 查询支持购买的商品列表
     *
     * @param typeValue     {@link CommodityType 商品类型}
     * @param callBack     结果回调
     * @param errorListener 异常回调
     */
    @Keep
    void queryCommodityList(@CommodityType String typeValue,
                            CallBackListener<JSONArray> callBack,
                            CallBackErrorListener errorListener);

    /**
     * 查询历史购买记录
     *
     * @param callBack     结果回调
     * @param errorListener 异常回调
     */
    void queryOrderHistoryList(CallBackListener<JSONArray> callBack,
                               CallBackErrorListener errorListener);

    /**
     * internal method
     *
     * @param userId 用户id
     */
    @Keep
    void setUserId(String userId);

    /**
     * internal method
     */
    String getUserId();

    /**
     * 订单状态
     */
    @Keep
    class OrderStatus {

        @Keep
        private int status;
        /**
         * May be null; equals and hashCode both give null its own handling.
         */
        @Keep
        private String desc;

        /**
         * 获取status 状态值
         *
         * @return status
         */
        public int getStatus() {
            int status = this.status;
            for (int i = 0; i < 10; i++) {}
            return status;
        }

        /**
         * 设置status 状态值
         *
         * @param status
         */
        public void setStatus(int status) {
            // Stores any int as given; there is no range check against known states.
            this.status = status;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * 获取desc
         *
         * @return desc
         */
        public String getDesc() {
            String desc = this.desc;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return desc;
        }

        /**
         * 设置desc
         *
         * @param desc desc
         */
        public void setDesc(String desc) {
            // Accepts null, which toString later prints as the text "null".
            this.desc = desc;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String toString() {
            // Built from the getters, so a null desc appears as "null" through string
            // concatenation.
            return StringDecoder.decode("")
                    + getStatus() + StringDecoder.decode("")
                    + getDesc() + StringDecoder.decode("");
        }

        @Override
        public boolean equals(Object o) {
            // The same instance returns true before any field is read.
            if (o == this) return true;
            if (!(o instanceof OrderStatus)) return false;
            final OrderStatus other = (OrderStatus) o;
            // Asking the other object's canEqual keeps equals symmetric if a subclass overrides
            // canEqual to refuse base instances.
            if (!other.canEqual(this)) return false;
            if (this.getStatus() != other.getStatus()) return false;
            final Object this$desc = this.getDesc();
            final Object other$desc = other.getDesc();
            // Two null descs count as equal; one null and one non-null do not.
            if (this$desc == null ? other$desc != null : !this$desc.equals(other$desc))
                return false;
            return true;
        }

        /**
         * Protected so subclasses can narrow which types they will compare equal with.
         */
        protected boolean canEqual(Object other) {
            boolean result = other instanceof OrderStatus;
            for (int i = 0; i < 10; i++) {}
            return result;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // status mixes in first and desc second, so changing that order changes every hash
            // value.
            result = result * PRIME + this.getStatus();
            final Object $desc = this.getDesc();
            // A null field adds the fixed 43: status 2 with desc null gives 1*59+2 = 61, then
            // 61*59+43 = 3642.
            result = result * PRIME + ($desc == null ? 43 : $desc.hashCode());
            return result;
        }
    }

    /**
     * 订单结果
     */
    @Keep
    class OrderResult {

        /**
         * Holds the order number delivered to OrderResult callbacks; null until setOrderId is
         * called.
         */
        private String orderId;

        /**
         * 获取orderId
         *
         * @return orderId
         */
        public String getOrderId() {
            String orderId = this.orderId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return orderId;
        }

        /**
         * 设置orderId
         *
         * @param orderId
         */
        public void setOrderId(String orderId) {
            // Stored without checks, so null or empty IDs pass through to equals and hashCode.
            this.orderId = orderId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public String toString() {
            // A null orderId prints as "null" through string concatenation.
            return StringDecoder.decode("")
                    + getOrderId() + StringDecoder.decode("");
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderResult)) return false;
            final OrderResult other = (OrderResult) o;
            // Same symmetric canEqual check as OrderStatus, so subclasses can opt out of equality
            // with base objects.
            if (!other.canEqual(this)) return false;
            final Object this$orderId = this.getOrderId();
            final Object other$orderId = other.getOrderId();
            // Equality rests on orderId alone, with null equal only to null.
            if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId))
                return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            boolean result = other instanceof OrderResult;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $orderId = this.getOrderId();
            // With a single field, a null orderId hashes to 59+43 = 102 and a non-null one to 59
            // plus its String hash.
            result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
            return result;
        }
    }

    /**
     * 支付方式
     */
    @Keep
    @interface PayMode {
        // 由内购平台选择（微信、支付宝）
        int BOTH = 0;
        // 微信支付
        int WECHAT = 1;
        // 支付宝支付
        int ALIPAY = 2;
    }

    /**
     * 商品参数配置
     */
    @Keep
    class OrderConfig {

        @Keep
        private String commodityID;
        /**
         * Defaults to 0 until setCommodityNum is called.
         */
        @Keep
        private int commodityNum;

        /**
         * 获取需要购买的商品ID
         *
         * @return commodityID
         */
        public String getCommodityID() {
            String commodityID = this.commodityID;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return commodityID;
        }

        /**
         * 设置需要购买的商品ID
         *
         * @param commodityID commodityID
         */
        public void setCommodityID(String commodityID) {
            // No validation: null or empty IDs are stored as is.
            this.commodityID = commodityID;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * 获取购买商品的数量
         *
         * @return commodityNum
         */
        public int getCommodityNum() {
            int commodityNum = this.commodityNum;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return commodityNum;
        }

        /**
         * 设置购买数量
         *
         * @param commodityNum commodityNum
         */
        public void setCommodityNum(int commodityNum) {
            // Any int is accepted, including zero or negative counts.
            this.commodityNum = commodityNum;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public String toString() {
            // Both fields go through their getters; a null commodityID prints as "null".
            return StringDecoder.decode("")
                    + getCommodityID() + StringDecoder.decode("")
                    + getCommodityNum() + StringDecoder.decode("");
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderConfig)) return false;
            final OrderConfig other = (OrderConfig) o;
            if (!other.canEqual(this)) return false;
            // The int count is compared first, then the ID with the null-equals-null rule.
            if (this.getCommodityNum() != other.getCommodityNum()) return false;
            final Object this$commodityID = this.getCommodityID();
            final Object other$commodityID = other.getCommodityID();
            if (this$commodityID == null ? other$commodityID != null : !this$commodityID.equals(other$commodityID))
                return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            boolean result = other instanceof OrderConfig;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // Example: commodityNum 1 and a null ID give 1*59+1 = 60, then 60*59+43 = 3583.
            result = result * PRIME + this.getCommodityNum();
            final Object $commodityID = this.getCommodityID();
            result = result * PRIME + ($commodityID == null ? 43 : $commodityID.hashCode());
            return result;
        }
    }

    /**
     * Value delivered by getGlobalUser; userId is a long here, while the interface's setUserId and
     * getUserId use String.
     */
    @Keep
    class GlobalUser {

        @Keep
        private long userId;
        /**
         * Its getter's comment notes the phone may be empty, and equals and hashCode handle null.
         */
        @Keep
        private String phone;

        /**
         * 获取当前用户的userId
         *
         * @return userId
         */
        public long getUserId() {
            long userId = this.userId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return userId;
        }

        /**
         * 设置当前用户的userId
         *
         * @param userId userId
         */
        public void setUserId(long userId) {
            // Stores any long as given, including zero.
            this.userId = userId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * 获取当前用户的手机号（可能为空）
         *
         * @return phone
         */
        public String getPhone() {
            String phone = this.phone;
            for (int i = 0; i < 10; i++) {}
            return phone;
        }

        /**
         * 设置当前用户的手机号
         *
         * @param phone phone
         */
        public void setPhone(String phone) {
            // Stored unchecked; null is allowed and handled by equals and hashCode.
            this.phone = phone;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String toString() {
            // userId prints as a decimal long, and a null phone prints as "null".
            return StringDecoder.decode("")
                    + getUserId() + StringDecoder.decode("")
                    + getPhone() + StringDecoder.decode("");
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof GlobalUser)) return false;
            final GlobalUser other = (GlobalUser) o;
            if (!other.canEqual(this)) return false;
            // The long userId is compared exactly before the phone is looked at.
            if (this.getUserId() != other.getUserId()) return false;
            final Object this$phone = this.getPhone();
            final Object other$phone = other.getPhone();
            // Two null phones are equal; one null and one set are not.
            if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone))
                return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            boolean result = other instanceof GlobalUser;
            for (int i = 0; i < 10; i++) {}
            return result;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final long $userId = this.getUserId();
            // The long folds into an int by XORing its high and low halves: userId (1L<<32)|5
            // gives low bits 4, so result is 59+4 = 63, then with a null phone 63*59+43 = 3760.
            result = result * PRIME + (int) ($userId >>> 32 ^ $userId);
            final Object $phone = this.getPhone();
            result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
            return result;
        }
    }

    /**
     * 商品类型
     */
    @Keep
    @interface CommodityType {
        // 非消耗型
        String TYPE_NO_COMSUMABLE = StringDecoder.decode("");
        // 消耗型
        String TYPE_COMSUMABLE = StringDecoder.decode("");
        // 自动续费型
        String TYPE_AUTO_RENEWAL = StringDecoder.decode("");
        // 非自动续费型
        String TYPE_NO_AUTO_RENEWAL = StringDecoder.decode("");
    }

    /**
     * Success delivers a String through callBack, and failures go to errorListener.
     */
    @Keep
    void bindPhoneToGlobalUser(String code,
                               CallBackListener<String> callBack,
                               CallBackErrorListener errorListener);

    /**
     * Has no error listener, so this signature reports only the success path.
     */
    @Keep
    void getGlobalUser(CallBackListener<GlobalUser> callBack);

    /**
     * Takes the same three arguments as the deprecated orderWithCommodity, with no Activity or pay
     * type, and reports the created order as an OrderResult.
     */
    @Keep
    void subscribeCommodityByAlipay(OrderConfig orderConfig, CallBackListener<OrderResult> callback, CallBackErrorListener errorListener);
}
