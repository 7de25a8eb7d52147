/*
 * Serializable record of one account as the server sends it back. It holds the account's own id,
 * device id and token, and the bound WeChat ids, name, avatar and sex. It also holds the bound
 * Alipay id, a flag for each binding, the current IP and city, and two long time values.
 * IWxCallback.loginCallback hands it over. Every field is a String or a primitive, so Java
 * serialization needs no other types.
 */
package com.xm.ark.base.beans.wx;

/**
 * 服务器返回的账号信息（微信、支付宝绑定）
 */
public class WxUserLoginResult implements java.io.Serializable {

    private String userId;
    private String deviceId;
    /**
     * The account's token, a separate field from the WeChat accessToken in WxLoginResult; nothing
     * in this class links the two.
     */
    private String accessToken;
    private String weixinOpenId;
    private String weixinUnionId;
    private String weixinName;
    private String headImgUrl;
    private int sex;
    /**
     * False until set; each binding has its own flag, bindWeixinFlag here and bindAliFlag for
     * aliUserId.
     */
    private boolean bindWeixinFlag;
    private String aliUserId;
    private boolean bindAliFlag;
    /**
     * currentIp and currentCity are plain text, null until set.
     */
    private String currentIp;
    private String currentCity;
    /**
     * Both time values are longs, 0 until set; this class fixes no unit for them.
     */
    private long currentTimeStamp;
    private long ctime;
    /**
     * An int, 0 until set, like every numeric field here.
     */
    private int mustangUserNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getWeixinOpenId() {
        return weixinOpenId;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public String getWeixinUnionId() {
        return weixinUnionId;
    }

    public void setWeixinUnionId(String weixinUnionId) {
        this.weixinUnionId = weixinUnionId;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public int getMustangUserNum() {
        return mustangUserNum;
    }

    public void setMustangUserNum(int mustangUserNum) {
        this.mustangUserNum = mustangUserNum;
    }


}
