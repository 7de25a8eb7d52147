/*
 * Extends IModuleService, so an implementation also receives init(Application); getApplication and
 * getApplicationContext match BaseModuleService's public methods, so an implementation extending
 * it already has them.
 */
package com.xm.ark.base.services;

import android.app.Application;
import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * What the ad core offers the other modules: its parameters, ids and event tracking.
 */
public interface IModuleSceneAdService extends IModuleService {
    Application getApplication();

    Context getApplicationContext();

    void launch(Context context, String source);

    String getActivityChannel();

    String getAgreementPageUrl();

    String getAk();

    /**
     * getAppPversionCode and getAppVersionCode are separate int values.
     */
    int getAppPversionCode();

    int getAppVersionCode();

    String getCdId();

    String getCurChannel();

    String getDeviceId();

    String getMidInfoDeviceId();

    /**
     * Returns an int whose codes this interface does not define.
     */
    int getNetMode();

    String getOaId();

    String getPolicyPageUrl();

    String getPrdId();

    JSONObject getRequestHeader();

    int getSDKVersionCode();

    String getSDKVersionName();

    String getShumeiDeviceId();

    String getSk();

    String getStartFrom();

    /**
     * Returns a class, not an instance, of IThirdPartyStatistics.
     */
    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    IWxLoginCallback getWxLoginCallback();

    boolean hasCsjUroiSdkInit();

    boolean isDebug();

    boolean isDisableAndroidId();

    boolean isOnlyPreInit();

    boolean isSceneAdParamEmpty();

    boolean isTest();

    boolean isUseLocalAndroid();

    /**
     * trackError takes only data, while trackEvent also takes an action name.
     */
    void trackError(JSONObject data);

    void trackEvent(String action, JSONObject data);

    List<String> getFilterUploadEventList();

    boolean onlySpecialGroupUploadStatistics();
}
