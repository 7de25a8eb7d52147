/*
 * Pairs a CoinBean with a BigDecimal balance; both stay null until set.
 */
package com.xm.ark.base.common.account;

import java.math.BigDecimal;

/**
 * The user's account as the server sends it: coins and withdrawable balance.
 */
public class UserInfoBean {
    private CoinBean userCoin;
    /**
     * BigDecimal holds the amount exactly: 0.1 plus 0.2 gives 0.3, where a double gives
     * 0.30000000000000004.
     */
    private BigDecimal balance;

    public CoinBean getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(CoinBean userCoin) {
        this.userCoin = userCoin;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
