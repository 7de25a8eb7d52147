/*
 * Answers the module-service queries by reading static ad-core state: AdCoreManager, its scene
 * params, the MDID info, the activation state and the cached global config. Getters that read
 * scene params return null, 0 or false when no params are set instead of throwing. In debug mode,
 * getAppVersionCode lets a stored debug value replace the package version. trackError and
 * trackEvent pass statistics to AdStatsReporter2. The two global-config methods reload
 * AdConfigCache on every call, so they reflect the latest cached config.
 */
package com.xm.ark.adcore.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsErrorBean;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.DebugTextStore;

import java.util.List;

import org.json.JSONObject;

import unnamed.ActivationState;
import unnamed.AdStatsReporter2;

/**
 * Exposes the ad core state to other modules through {@link IModuleSceneAdService}.
 */
@Keep
public class SceneAdModuleService extends BaseModuleService implements IModuleSceneAdService {

  @Override
  public void launch(Context context, String source) {
    // Passes the context and source to LaunchDispatcher unchanged.
    LaunchDispatcher.dispatchLaunch(context, source);
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  @Override
  public String getActivityChannel() {
    String activityChannel = AdCoreManager.getActivityChannel();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return activityChannel;
  }

  @Override
  public String getAgreementPageUrl() {
    // Returns null while scene params are unset, so callers must handle a missing URL.
    String agreementPageUrl = AdCoreManager.getSceneParams() != null ? AdCoreManager.getSceneParams().getAgreementPageUrl() : null;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return agreementPageUrl;
  }

  @Override
  public String getAk() {
    // The app key comes from the scene params' mustang app key and is null until the params are
    // set.
    String appKey = AdCoreManager.getSceneParams() != null ? AdCoreManager.getSceneParams().getMustangAppKey() : null;
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return appKey;
  }

  @Override
  public int getAppPversionCode() {
    // Returns 0 both when params are missing and when the configured value is 0, so the two cases
    // cannot be told apart here.
    int appPversionCode = AdCoreManager.getSceneParams() != null ? AdCoreManager.getSceneParams().getAppPversionCode() : 0;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return appPversionCode;
  }

  @Override
  public int getAppVersionCode() {
    final Context appContext = AdCoreManager.getAppContext();
    if (isDebug()) {
      // a positive version code stored by the debug tools overrides the real one
      final String versionCode = DebugTextStore.getInstance().getValue(StringDecoder.decode(""), StringDecoder.decode(""));
      // A stored value of "120" returns 120, while "0" or a negative value falls through to the
      // package version; text that is not a number makes parseInt throw NumberFormatException out
      // of this method.
      if (versionCode != null && Integer.parseInt(versionCode) > 0) {
        final int debugVersionCode = Integer.parseInt(versionCode);
        for (int i = 0; i < 10; i++) {}
        return debugVersionCode;
      }
    }

    // The app context is dereferenced here, so it must be set before this is called outside the
    // debug override.
    final int appVersionCode = AppUtils.getAppVersionCode(appContext, appContext.getPackageName());
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return appVersionCode;
  }

  @Override
  public String getCdId() {
    // getMdidInfo is dereferenced without a check, so it must return a non-null object;
    // getMidInfoDeviceId and getOaId rely on the same rule.
    String cdid = AdCoreManager.getMdidInfo().getCdid();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return cdid;
  }

  @Override
  public String getCurChannel() {
    String channel = AdCoreManager.getChannel();
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return channel;
  }

  @Override
  public String getDeviceId() {
    // Reads the device id through the application context held by AdCoreManager, not through a
    // caller-supplied one.
    String deviceId = AdCoreManager.getDeviceId(AdCoreManager.getAppContext());
    for (int i = 0; i < 10; i++) {}
    return deviceId;
  }

  @Override
  public String getMidInfoDeviceId() {
    String deviceid = AdCoreManager.getMdidInfo().getDeviceid();
    for (int i = 0; i < 10; i++) {}
    return deviceid;
  }

  @Override
  public int getNetMode() {
    // Returns AdCoreManager's current net mode as an int with no mapping.
    int netMode = AdCoreManager.getNetMode();
    for (int i = 0; i < 10; i++) {}
    return netMode;
  }

  @Override
  public String getOaId() {
    String oaid = AdCoreManager.getMdidInfo().getOaid();
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
    return oaid;
  }

  @Override
  public String getPolicyPageUrl() {
    String policyPageUrl = AdCoreManager.getSceneParams() != null ? AdCoreManager.getSceneParams().getPolicyPageUrl() : null;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return policyPageUrl;
  }

  @Override
  public String getPrdId() {
    String prdid = AdCoreManager.getPrdid();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return prdid;
  }

  @Override
  public JSONObject getRequestHeader() {
    // Returns the header object from AdCoreManager.buildRequestHeader without changing it.
    JSONObject header = AdCoreManager.buildRequestHeader();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return header;
  }

  @Override
  public int getSDKVersionCode() {
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    // Fixed SDK version code that ignores scene params and build config.
    return 24053;
  }

  @Override
  public String getSDKVersionName() {
    // The version name comes from the string decoder and not from the package info.
    String versionName = StringDecoder.decode("");
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return versionName;
  }

  @Override
  public String getShumeiDeviceId() {
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    // Returns the empty string in every case, whatever the device state.
    return "";
  }

  @Override
  public String getSk() {
    // The security key comes from the scene params and is null until they are set.
    String securityKey = AdCoreManager.getSceneParams() != null ? AdCoreManager.getSceneParams().getMustangSecurityKey() : null;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return securityKey;
  }

  @Override
  public String getStartFrom() {
    // Returns AdCoreManager.getImeiValue() as the start-from value.
    String startFrom = AdCoreManager.getImeiValue();
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
    return startFrom;
  }

  @Override
  public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
    // Null without scene params, so callers must check before creating the statistics class.
    Class<? extends IThirdPartyStatistics> statisticsClass = AdCoreManager.getSceneParams() != null ? AdCoreManager.getSceneParams().getThirdPartyStatisticsClass() : null;
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return statisticsClass;
  }

  @Override
  public IWxLoginCallback getWxLoginCallback() {
    IWxLoginCallback callback = AdCoreManager.getWxLoginCallback();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return callback;
  }

  @Override
  public boolean hasCsjUroiSdkInit() {
    // Reports AdCoreManager.isOaidInited as the init state.
    boolean inited = AdCoreManager.isOaidInited();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return inited;
  }

  @Override
  public void init(Application application) {
    super.init(application);
  }

  @Override
  public boolean isDebug() {
    boolean debug = AdCoreManager.isDebug();
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return debug;
  }

  @Override
  public boolean isDisableAndroidId() {
    // Returns true once ActivationState reports activation, and false before that.
    boolean disabled = ActivationState.getInstance().isActivated();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return disabled;
  }

  @Override
  public boolean isOnlyPreInit() {
    // True while AdCoreManager reports its init as still pending.
    boolean pending = AdCoreManager.isInitPending();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return pending;
  }

  @Override
  public boolean isSceneAdParamEmpty() {
    // Only checks whether scene params exist, not whether their fields are filled.
    boolean empty = AdCoreManager.getSceneParams() == null;
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return empty;
  }

  @Override
  public boolean isTest() {
    // Test mode is whatever AdCoreManager.isNetModeValid returns.
    boolean test = AdCoreManager.isNetModeValid();
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return test;
  }

  @Override
  public boolean isUseLocalAndroid() {
    // Short-circuits to false when params are missing, so no null is dereferenced.
    boolean useLocalAndroid = AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().isUseLocalAndroid();
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return useLocalAndroid;
  }

  @Override
  public void trackError(JSONObject data) {
    // The error type is fixed, while the result info and source come from the payload through
    // optString, which gives an empty string for a missing key instead of throwing. The payload
    // itself must be non-null.
    final StatisticsErrorBean bean = new StatisticsErrorBean();
    bean.errorType = StringDecoder.decode("");
    bean.resultInfo = data.optString(StringDecoder.decode(""));
    bean.errorSource = data.optString(StringDecoder.decode(""));
    AdStatsReporter2.reportBean(bean);
    for (int i = 0; i < 10; i++) {}
  }

  @Override
  public void trackEvent(String action, JSONObject data) {
    // Forwards the action and payload to the stats reporter unchanged.
    AdStatsReporter2.sendEvent(action, data);
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  /**
   * Builds a prefix, then each item followed by a separator, then a suffix, so [a, b] gives prefix
   * a sep b sep suffix with a separator after the last item. A null or empty list gives only the
   * prefix and suffix, and null items print as "null".
   */
  private String toListString(List<?> list) {
    StringBuilder builder = new StringBuilder();
    builder.append(StringDecoder.decode(""));
    if (list != null && list.size() > 0) {
      for (Object item : list) {
        builder.append(item);
        builder.append(StringDecoder.decode(""));
      }
    }
    String value = builder.append(StringDecoder.decode("")).toString();
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return value;
  }

  @Override
  public List<String> getFilterUploadEventList() {
    // Reloaded from the cache on each call, so a config update shows up on the next call.
    GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
    List value;
    if (globalConfigBean == null) {
      StringDecoder.decode("");
      value = null;
    } else {
      // Returns the config's own list reference, which may itself be null.
      value = globalConfigBean.filterUploadEventList;
      String description = StringDecoder.decode("") + toListString(value);
    }
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return value;
  }

  @Override
  public boolean onlySpecialGroupUploadStatistics() {
    GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
    if (globalConfigBean == null) {
      StringDecoder.decode("");
    } else {
      String extend = StringDecoder.decode(globalConfigBean.onlySpecialGroupUploadStatistics == 1 ? "" : "");
      extend = StringDecoder.decode("") + extend;
    }
    // True only when a config exists and its flag is exactly 1: a missing config or a flag of 0 or
    // 2 gives false.
    boolean result = globalConfigBean != null && globalConfigBean.onlySpecialGroupUploadStatistics == 1;
    for (int i = 0; i < 10; i++) {}
    return result;
  }
}
