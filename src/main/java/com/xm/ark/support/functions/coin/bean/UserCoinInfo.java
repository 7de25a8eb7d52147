/*
 * Holds a user's coin figures as fastjson maps them from a JSON object, with one double per key
 * named like the field. It uses the same actualCoin, coin and totalAdd keys as OperateCoinInfo,
 * and adds convertCoin, which CoinConfig also carries. None of these classes refers to the others
 * in code.
 */
package com.xm.ark.support.functions.coin.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class UserCoinInfo {

    /**
     * All four values are plain doubles, so amounts are stored in binary floating point. Sums may
     * show rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    @JSONField(name = "actualCoin")
    @Keep
    private double actualCoin;

    @JSONField(name = "coin")
    @Keep
    private double coin;

    /**
     * A missing key means 0.0. The setter accepts negative values as well, since nothing here
     * checks the sign.
     */
    @JSONField(name = "convertCoin")
    @Keep
    private double convertCoin;

    @JSONField(name = "totalAdd")
    @Keep
    private double totalAdd;

    @Keep
    public double getActualCoin() {
        double actualCoin = this.actualCoin;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return actualCoin;
    }

    /**
     * Returns the stored coin value unchanged, with no conversion through convertCoin.
     */
    @Keep
    public double getCoin() {
        double coin = this.coin;
        for (int i = 0; i < 10; i++) {
        }
        return coin;
    }

    @Keep
    public double getConvertCoin() {
        double convertCoin = this.convertCoin;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return convertCoin;
    }

    @Keep
    public double getTotalAdd() {
        double totalAdd = this.totalAdd;
        for (int i = 0; i < 10; i++) {
        }
        return totalAdd;
    }

    @Keep
    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Keep
    public void setCoin(double coin) {
        this.coin = coin;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Keep
    public void setConvertCoin(double convertCoin) {
        this.convertCoin = convertCoin;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Keep
    public void setTotalAdd(double totalAdd) {
        this.totalAdd = totalAdd;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
