/*
 * Chainable request: newRequest, success and fail each return an IWithdraw so calls can be strung
 * together. Success receives the reply JSONObject; failure receives a WithdrawError.
 */
package com.xm.ark.support.functions.withdraw.controller;

import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONObject;

/**
 * 提现请求：先 newRequest，设置回调后发起提现
 */
public interface IWithdraw {

    IWithdraw newRequest();

    IWithdraw success(ResultListener<JSONObject> listener);

    IWithdraw fail(ResultListener<WithdrawError> listener);

    void withdraw();

    void withdrawTasks();

    /**
     * @param account     提现账号
     * @param accountType 1 微信，2 支付宝
     */
    void customizeWithdrawApply(String account, int accountType, double amount, int eventId);

    /**
     * Same as above, but without an account string.
     */
    void customizeWithdrawApply(int accountType, double amount, int eventId);
}
