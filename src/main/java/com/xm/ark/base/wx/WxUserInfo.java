/*
 * Carries the WeChat profile fields (avatar URL, nickname, openId and unionId) from login to
 * WxBindManager, which forwards all four to WxBindNetController.bindWx as the request body. It is
 * a plain mutable holder: nothing is validated, so any field may be null.
 */
package com.xm.ark.base.wx;

import android.os.Build;

public class WxUserInfo {

    /**
     * A null field is left out of the request body, because org.json's JSONObject.put with a null
     * value removes the key rather than storing it.
     */
    private String mIconUrl;
    private String mNickName;
    private String mOpenId;
    private String mUnionId;

    /**
     * This value and the three below are read only when the bind request is built, so changes
     * after that point do not affect a request already sent.
     */
    public String getIconUrl() {
        String iconUrl = mIconUrl;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return iconUrl;
    }

    public String getNickName() {
        String nickName = mNickName;
        int i = 0;
        while (i < 10) {
            ++i;
        }
        return nickName;
    }

    public String getOpenId() {
        String openId = mOpenId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return openId;
    }

    public String getUnionId() {
        String unionId = mUnionId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return unionId;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
        int i = 0;
        while (i < 10) {
            ++i;
        }
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setUnionId(String unionId) {
        mUnionId = unionId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
