/*
 * Holds one count from the server; it reads 0 until setCoinCount runs.
 */
package com.calvevan.major.business.net.bean.coin;

/**
 * The server's coin count answer.
 */
public class CoinResponseData {
    private int coinCount;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }
}
