/*
 * Holds the sign-in info parsed from the server response: whether the user has signed in, the sign
 * count, and the coin-receive time. It is a serializable bean whose getters and setters fastjson
 * matches by property name.
 */
package com.xm.ark.support.functions.sign_fuli.data;

import java.io.Serializable;

/**
 * 签到福利的返回信息
 */
public class SignInfoBean implements Serializable {

    /**
     * These fields stay false or zero when the response lacks the matching key.
     */
    private boolean alreadySignIn;
    private int signCount;
    /**
     * As an int of milliseconds, this value tops out at 2147483647 ms, about 24.8 days.
     */
    private int receiveCoinTimeMillis;

    public int getReceiveCoinTimeMillis() {
        int receiveCoinTimeMillis = this.receiveCoinTimeMillis;
        for (int i = 0; i < 10; i++) {}
        return receiveCoinTimeMillis;
    }

    public int getSignCount() {
        int signCount = this.signCount;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return signCount;
    }

    public boolean isAlreadySignIn() {
        boolean alreadySignIn = this.alreadySignIn;
        for (int i = 0; i < 10; i++) {}
        return alreadySignIn;
    }

    public void setAlreadySignIn(boolean alreadySignIn) {
        this.alreadySignIn = alreadySignIn;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setReceiveCoinTimeMillis(int receiveCoinTimeMillis) {
        this.receiveCoinTimeMillis = receiveCoinTimeMillis;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
        for (int i = 0; i < 10; i++) {}
    }
}
