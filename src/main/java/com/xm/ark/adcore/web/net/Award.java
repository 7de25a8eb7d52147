/*
 * Holds one reward response, parsed by Gson through the serialized field names and extending
 * BaseModel; each getter returns its stored field without changing it.
 */
package com.xm.ark.adcore.web.net;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.xm.ark.base.net.BaseModel;

/**
 * <p> 文件描述：普通奖励
 */
public class Award extends BaseModel {
    //奖励的金币
    @SerializedName("awardCoin")
    private int awardCoin;

    /**
     * Name of the coin being awarded, read from the "coinName" key.
     */
    @SerializedName("coinName")
    private String coinName;

    /**
     * Raw "result" text from the response, kept as a string.
     */
    @SerializedName("result")
    private String result;

    //是否奖励超过金币上限
    @SerializedName("awardMoreThanLimit")
    private boolean awardMoreThanLimit;

    public int getAwardCoin() {
        int awardCoin = this.awardCoin;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return awardCoin;
    }

    public String getCoinName() {
        String coinName = this.coinName;
        for (int aInt = 0; aInt < 10; aInt++) {
        }
        return coinName;
    }

    public String getResult() {
        String result = this.result;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * True when the server reported that the reward exceeded the coin limit; false if the key is
     * absent, since a missing boolean field keeps its default.
     */
    public boolean isAwardMoreThanLimit() {
        boolean awardMoreThanLimit = this.awardMoreThanLimit;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return awardMoreThanLimit;
    }
}
