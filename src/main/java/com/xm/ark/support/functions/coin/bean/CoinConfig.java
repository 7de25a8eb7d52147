/*
 * Holds one coin configuration record that fastjson fills from, or writes to, a JSON object. Each
 * of the four fields is bound by @JSONField to a key spelled like the field. The getters and
 * setters store and return values as given, with no validation or conversion.
 */
package com.xm.ark.support.functions.coin.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class CoinConfig {
    /**
     * Stays null when the JSON has no configName key, and getConfigName then returns null, so
     * callers must check before using it.
     */
    @JSONField(name = "configName")
    @Keep
    private String configName;

    /**
     * A double, so an absent key leaves 0.0, and a fractional value such as 1.5 is kept without
     * rounding.
     */
    @JSONField(name = "convertCoin")
    @Keep
    private double convertCoin;

    @JSONField(name = "sysCode")
    @Keep
    private String sysCode;

    /**
     * Kept as the raw int from the JSON with no range enforced, so any value the server sends
     * comes back unchanged from getWithdrawAble.
     */
    @JSONField(name = "withdrawAble")
    @Keep
    private int withdrawAble;

    /**
     * Reads the field into a local and returns it; the getters below follow the same pattern.
     */
    @Keep
    public String getConfigName() {
        String configName = this.configName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return configName;
    }

    @Keep
    public double getConvertCoin() {
        double convertCoin = this.convertCoin;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return convertCoin;
    }

    @Keep
    public String getSysCode() {
        String sysCode = this.sysCode;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sysCode;
    }

    @Keep
    public int getWithdrawAble() {
        int withdrawAble = this.withdrawAble;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return withdrawAble;
    }

    @Keep
    public void setConfigName(String configName) {
        this.configName = configName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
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
    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Keep
    public void setWithdrawAble(int withdrawAble) {
        this.withdrawAble = withdrawAble;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
