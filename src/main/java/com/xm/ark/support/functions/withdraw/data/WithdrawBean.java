/*
 * Mutable holder of a withdraw reply, with getters and setters for remaining coins, withdrawable
 * money as a double, and a message. Unset fields stay 0, 0.0 and null.
 */
package com.xm.ark.support.functions.withdraw.data;

/**
 * 提现接口的返回：剩余金币、可提现金额和提示
 */
public class WithdrawBean {

    private int remainderCoin;
    private double extractableMoney;
    private String msg;

    public int getRemainderCoin() {
        return remainderCoin;
    }

    public void setRemainderCoin(int remainderCoin) {
        this.remainderCoin = remainderCoin;
    }

    public double getExtractableMoney() {
        return extractableMoney;
    }

    public void setExtractableMoney(double extractableMoney) {
        this.extractableMoney = extractableMoney;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
