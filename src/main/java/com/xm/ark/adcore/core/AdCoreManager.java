/*
 * Static facade of an ad SDK that keeps the application, the SceneAdParams given at start-up and a
 * few flags in static fields, and routes public calls to singletons for activation, attribution,
 * statistics, ad config and user services. Start-up runs either through initSdk alone, or through
 * initForProcess first and initSdk later. In the second case initPending is set so that initSdk
 * does not run module set-up (MMKV, ModuleService, lifecycle callbacks) again. Many public calls
 * check sdkInitialized or initPending and return early otherwise, and a channel set before
 * start-up is buffered and applied at the end of initSdk. The process name is cached and used to
 * limit work to the main process and to skip listed processes.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.xm.ark.adcore.ad.cache.AdCache;
import com.xm.ark.adcore.ad.controller.AdStrategyController;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.loader.AdPreloadManager;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.core.managers.CacheConfigListener;
import com.xm.ark.adcore.core.managers.ValidCacheManager;
import com.xm.ark.adcore.global.IProcess;
import com.xm.ark.adcore.oaid.OaidHelper;
import com.xm.ark.adcore.utils.ap.SignatureCheckUtil;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.ADLogPageDebug;
import com.xm.ark.debug.StoragePermissionDebug;
import com.xm.ark.debug.DebugTextStore;
import com.xm.ark.debug.check.DebugCheckManager;
import com.xm.ark.deviceActivate.operation.ActivationManager;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.privacyAgreement.PrivacyAgreementCacher;
import com.xm.ark.privacyAgreement.ChannelChecker.ChannelFilter;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.sensorsdata.AppLifecycleReporter;
import com.xm.ark.sensorsdata.SensorsEventTracker;
import com.xm.ark.standard.PermissionRequester;
import com.xm.ark.standard.StandardUtils;
import com.xm.ark.statistics.StatisticsManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttributionCallback;
import unnamed.SafeStringUtils;
import unnamed.ConfigBean;
import unnamed.AttributionListener;
import unnamed.DownloadLogger;
import unnamed.BatchReporter;
import unnamed.DeviceTokenManager;
import unnamed.WebMessageEvent;
import unnamed.ProcessInitializer;
import unnamed.SdkInitManager;
import unnamed.UserIdChangeEvent;
import unnamed.AttributionManager;
import unnamed.ChannelUtils;
import unnamed.KeyValuePair;
import unnamed.ReportScheduler;
import unnamed.ActivationState;
import unnamed.VideoContentWatcher;

/**
 * 广告 SDK 管理器
 * 负责初始化配置和向外提供公共调用
 */
public class AdCoreManager {
    /**
     * Set by initBase, initSdk and initForProcess; getAppContext falls back to Utils.getApp()
     * while this is still null.
     */
    private static Application appContext;
    /**
     * Config passed at start-up. Several getters check it for null, but getWxAppId,
     * hasUserIdentify, getUserIdentify, requestOaid, requestImei, gotoLogin and initModules read
     * it directly, so they need start-up to have stored it first.
     */
    private static SceneAdParams sceneParams;
    /**
     * Set true only near the end of initSdk and never reset in this class; it makes initSdk run
     * once and gates the calls that require full start-up.
     */
    private static boolean sdkInitialized = false;
    /**
     * True between initForProcess running module set-up and initSdk finishing; tracking calls
     * accept this window, and initSdk skips initModules while it is set.
     */
    private static boolean initPending = false;
    private static String imei;
    private static boolean oaidInited;
    /**
     * Filled lazily by getCurProcessName and reused afterwards.
     */
    private static String currentProcessName;
    /**
     * Receives the anonymous login result, or null on a login error, when it is set.
     */
    private static IWxCallback wxCallback;
    private static IWxLoginCallback wxLoginCallback;
    private static Placeholder loginHolder;
    /**
     * Single shared holder; the setters below mutate this one instance and return it so calls can
     * be chained.
     */
    private static MdidInfo mdidInfo = new MdidInfo();

    // 缓冲在SDK初始化完成前设置的渠道值
    private static String pendingActivityChannel = null;

    /**
     * 唤起广告申领开屏
     */
    public static void openAdLaunch(Activity activity) {
        // Full start-up is required here; initPending alone is not enough.
        if (!isSdkInitialized()) {
            StringDecoder.decode("");
            return;
        }
        try {
            // Builds an outer JSON object with a fixed entry plus a nested params object holding
            // the host joined with the app name and a boolean flag, then hands its string form to
            // LaunchDispatcher.
            JSONObject packageInfo = new JSONObject();
            packageInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") +
                    com.blankj.utilcode.util.AppUtils.getAppName());
            paramsJson.put(StringDecoder.decode(""), true);
            packageInfo.put(StringDecoder.decode(""), paramsJson);
            LaunchDispatcher.dispatchLaunch(activity, packageInfo.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /**
     * Returns ActivationState's activation flag; no OAID value is inspected.
     */
    public static boolean isOaidValid() {
        return ActivationState.getInstance().isActivated();
    }

    public static boolean isConfigEnabled(ConfigBean config) {
        return ActivationState.getInstance().isConfigEnabled(config);
    }

    /**
     * 检查激活
     */
    public static void checkDeviceActivate(Activity activity, OperationCallback callback) {
        // Unlike the other guarded calls, this one does not return when uninitialized; it always
        // sets standard mode 0 and sends the activation request.
        if (!isInitPending() && !isSdkInitialized()) {
            StringDecoder.decode("");
        }
        StandardUtils.setMode(0);
        ActivationManager.getInstance().request(callback);
    }

    public static boolean isInitPending() {
        return initPending;
    }

    public static String signRequestBody(@NonNull String body) {
        return EncodeUtils.signRequestBody(body);
    }

    /**
     * 网络模式不为 1 时返回 true
     */
    public static boolean isNetModeValid() {
        // getNetMode yields 1 while sceneParams is null, so this is false before start-up.
        return getNetMode() != 1;
    }

    public static void postMessage(String key, String value) {
        // Wraps the pair in a type-0 WebMessageEvent on the default EventBus for any registered
        // subscriber.
        EventBus.getDefault().post(new WebMessageEvent(0, new KeyValuePair(key, value)));
    }

    @Deprecated
    public static void legacyHook() {
        StringDecoder.decode("");
    }

    public static void setActivityChannel(String channel) {
        // 渠道值缓冲机制
        if (!isSdkInitialized()) {
            // Before start-up the value is only buffered; applyPendingChannel replays it once
            // initSdk has set sdkInitialized.
            pendingActivityChannel = channel;
            return;
        }
        // Cannot throw here, because the branch above already returned when sdkInitialized was
        // false.
        checkInitialized();
        // After start-up an empty or null channel is ignored and neither stored nor fetched.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        if (sceneParams != null) {
            sceneParams.setActivityChannel(channel);
        }
        // The strategy fetch runs even when sceneParams is null.
        AdStrategyController.getInstance(appContext).fetchStrategy(channel);
    }

    public static String getActivityChannel() {
        if (sceneParams != null) {
            return sceneParams.getActivityChannel();
        }
        // Empty string until start-up has stored the params.
        return "";
    }

    /**
     * Runs from initSdk after sdkInitialized is true, so the nested setActivityChannel takes the
     * applying path rather than buffering again. Example: setActivityChannel("12") before start-up
     * stores "12"; initSdk then stores it on sceneParams, fetches strategy "12" and clears the
     * buffer.
     */
    private static void applyPendingChannel() {
        // SDK初始化完成后应用缓冲的渠道值
        if (!TextUtils.isEmpty(pendingActivityChannel)) {
            setActivityChannel(pendingActivityChannel);
            pendingActivityChannel = null;
        }
    }

    public static void sendStatistics(JSONObject prop) {
        // Accepted during initPending or after full start-up, otherwise dropped; prop is appended
        // to the user profile.
        if (!isInitPending() && !isSdkInitialized()) {
            StringDecoder.decode("");
            return;
        }
        SensorsEventTracker.getInstance().profileAppend(prop);
    }

    public static void trackEvent(String event, JSONObject prop) {
        // Same gate as sendStatistics; the event is tracked with its properties.
        if (!isInitPending() && !isSdkInitialized()) {
            StringDecoder.decode("");
            return;
        }
        SensorsEventTracker.getInstance().track(event, prop);
    }

    public static void preloadAds() {
        // Preloading needs full start-up.
        if (!isSdkInitialized()) {
            StringDecoder.decode("");
            return;
        }
        AdPreloadManager.getInstance().refreshPreload();
    }

    public static void showStoragePermissionDebug(Activity activity) {
        // Runs the storage permission check only during or after start-up.
        if (!isInitPending() && !isSdkInitialized()) {
            StringDecoder.decode("");
            return;
        }
        new StoragePermissionDebug(activity).checkStoragePermission();
    }

    public static void loginWeChat(Context context, IWxCallback callback) {
        // No start-up check; the service from ModuleService is used directly, so
        // ModuleService.init in initModules must have run.
        IWeChatService weChatService = ModuleService.getService(IWeChatService.class);
        weChatService.callWxLoginAuthorize(context, 1, callback);
    }

    public static void loginAli(Activity activity, IAliCallback callback) {
        // Same reliance on ModuleService as loginWeChat, passing true as the flag.
        IAliSdkService aliSdkService = ModuleService.getService(IAliSdkService.class);
        aliSdkService.callAliLoginAuthorize(activity, true, callback);
    }

    public static void initWithDebug(Application application, boolean isDebug) {
        // Shortcut for initBase with the bugly flag set to true.
        initBase(application, isDebug, true);
    }

    public static void initBase(Application application, boolean isDebug, boolean bugly) {
        // Stores only the application and passes the flags to ActivationState; sceneParams and
        // sdkInitialized are left unchanged.
        appContext = application;
        ActivationState.getInstance().initConfig(isDebug, bugly);
    }

    public static void showPrivacyDialog(Activity activity, com.xm.ark.privacyAgreement.PrivacyController controller) {
        ActivationState.getInstance().start(activity, controller);
    }

    public interface Callback2 {
        void onCallback();
    }

    public static void initCustomLogin(Activity activity) {
        ActivationState.getInstance().initLogin(activity);
    }

    /**
     * Forwards the code unchanged to an attribution request.
     */
    public static void dispatchCode(int errorCode, AttributionCallback callback) {
        AttributionManager.getInstance().requestAttribution(errorCode, callback);
    }

    public static MdidInfo setDeviceId(String deviceId) {
        mdidInfo.setDeviceid(deviceId);
        return mdidInfo;
    }

    public static MdidInfo setOaid(String oaid) {
        mdidInfo.setOaid(oaid);
        return mdidInfo;
    }

    public static MdidInfo setCdid(String cdid) {
        mdidInfo.setCdid(cdid);
        return mdidInfo;
    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static String getDeviceId(Context context) {
        // Prefers the id stored through setDeviceId and falls back to the Android ID when that id
        // is null or empty.
        String did = getMdidInfo().getDeviceid();
        if (TextUtils.isEmpty(did)) {
            did = Machine.getAndroidId(context);
        }
        return did;
    }

    public static void reportError(int sonicErrorType, String msg) {
        // Codes 5, 6, 7, 10, 10029 and 10030 are dropped. Example: 7 returns at once, while 3 is
        // passed with its message to prejudgeChannel.
        switch (sonicErrorType) {
            case 5:
            case 6:
            case 7:
            case 10:
            case 10029:
            case 10030:
                return;
        }
        AttributionManager.getInstance().prejudgeChannel(sonicErrorType, msg);
    }

    public static void updateConfig(AttributionListener listener) {
        // Asks for the attribution result with the flag set to false.
        AttributionManager.getInstance().requestAttributionResult(listener, false);
    }

    /**
     * 弹窗
     *
     * @param dialogBean
     * @param path
     */
    public static void showWinningDialog(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath path) {
        // The support service is used without a null check, so ModuleService must be set up.
        ISupportService supportService = ModuleService.getService(ISupportService.class);
        supportService.showGeneralWinningDialog(dialogBean, path);
    }

    /**
     * 弹窗
     *
     * @param content 奖励信息
     * @param path
     */
    public static void showWinningDialogByText(String content, @NonNull SceneAdPath path) {
        ISupportService supportService = ModuleService.getService(ISupportService.class);
        supportService.showGeneralWinningDialog(content, path);
    }

    public static String getProcessName() {
        // Uses appContext, so the result depends on start-up having stored the application.
        return getCurProcessName(appContext);
    }

    /**
     * 获取当前进程名，首次获取后缓存
     */
    public static String getCurProcessName(Context context) {
        // Only a non-empty name is cached, so an empty lookup is retried on the next call.
        if (TextUtils.isEmpty(currentProcessName)) {
            currentProcessName = com.xm.ark.base.utils.device.AppUtils.getCurProcessName(context);
        }
        return currentProcessName;
    }

    public static Application getAppContext() {
        if (appContext == null) {
            return Utils.getApp();
        }
        return appContext;
    }

    public static SceneAdParams getSceneParams() {
        return sceneParams;
    }

    public static ValidCacheManager getSdkManager() {
        return ValidCacheManager.getInstance();
    }

    public static LogoutUiStyle getLogoutStyle() {
        // InfoClear only when params exist and report no login module; Default otherwise,
        // including before start-up.
        if (sceneParams != null && !sceneParams.isExistsLoginModule()) {
            return LogoutUiStyle.InfoClear;
        }
        return LogoutUiStyle.Default;
    }

    public static boolean isDebug() {
        // Debug is off until params are stored.
        if (sceneParams == null) {
            return false;
        }
        return sceneParams.isDebug();
    }

    public static boolean isMainProcess(Context context) {
        // True only when the cached process name equals the package name; a sub-process named like
        // "pkg:remote" is not main.
        String processName = getProcessName();
        return TextUtils.equals(processName, context.getPackageName());
    }

    public static String getChannel() {
        return resolveChannel(appContext);
    }

    public static String getPrdid() {
        if (sceneParams != null) {
            return sceneParams.getPrdid();
        }
        return "";
    }

    public static String getWxAppId() {
        // Reads sceneParams directly, so it needs start-up first.
        return sceneParams.getWxAppId();
    }

    public static boolean hasUserIdentify() {
        // Null and empty identities both count as absent.
        return !TextUtils.isEmpty(sceneParams.getUserIdentify());
    }

    public static IWxLoginCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    public static Placeholder getLoginHolder() {
        return loginHolder;
    }

    public static void setDebugMode(boolean debug) {
        LogUtils.setDebug(debug);
    }

    public static boolean isLoginHolderEnabled() {
        if (loginHolder != null) {
            throw null;
        }
        return false;
    }

    public static void setAuditEnabled(boolean enabled) {
        AuditController.getInstance().setAuditEnabled(enabled);
    }

    public static FunctionInnerBuy getInnerBuyService() {
        // The registered service is returned only after full start-up and only when ModuleService
        // has one; otherwise a new EmptyService is returned, so callers never receive null.
        if (sdkInitialized) {
            IInnerBuyService service = ModuleService.getService(IInnerBuyService.class);
            if (service != null) {
                return service;
            }
        }
        return new IInnerBuyService.EmptyService();
    }

    public static JSONObject buildRequestHeader() {
        // With a request-header handler, the handler's header is used and two Android-ID-derived
        // entries are added only when their keys are missing, so values the caller already set
        // win; with no Android ID both entries are empty strings.
        if (sceneParams != null && sceneParams.getRequestHeaderHandler() != null) {
            JSONObject requestHeader = sceneParams.getRequestHeaderHandler().getRequestHeader();
            String androidId = Machine.getAndroidId(appContext);
            try {
                if (!requestHeader.has(StringDecoder.decode(""))) {
                    String encoded = !TextUtils.isEmpty(androidId) ? EncodeUtils.encode(androidId) : "";
                    requestHeader.put(StringDecoder.decode(""), encoded);
                }
                if (!requestHeader.has(StringDecoder.decode(""))) {
                    String encrypted = !TextUtils.isEmpty(androidId) ? AESUtils.encrypt(androidId) : "";
                    requestHeader.put(StringDecoder.decode(""), encrypted);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return requestHeader;
        }
        // Without a handler, a new header is built from prdid, a fixed entry and both
        // Android-ID-derived values; this path reads sceneParams directly.
        JSONObject header = new JSONObject();
        try {
            String androidId = Machine.getAndroidId(appContext);
            header.put(StringDecoder.decode(""), sceneParams.getPrdid());
            header.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // The inner catch keeps the prdid and fixed entries when encryption or encoding fails.
            try {
                String encrypted = !TextUtils.isEmpty(androidId) ? AESUtils.encrypt(androidId) : "";
                header.put(StringDecoder.decode(""), encrypted);
                String encoded = !TextUtils.isEmpty(androidId) ? EncodeUtils.encode(androidId) : "";
                header.put(StringDecoder.decode(""), encoded);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header;
    }

    /**
     * 初始化SDK
     */
    @MainThread
    public static void initSdk(Application application, SceneAdParams sceneAdSdkParam) {

        // A second call after success returns at once.
        if (sdkInitialized) {
            return;
        }
        // 调试模式下渠道号须为数字
        if (sceneAdSdkParam.isDebug() && !TextUtils.isEmpty(sceneAdSdkParam.getChannel())) {
            // A non-numeric channel makes parseInt throw NumberFormatException, which aborts
            // start-up before any static state is set.
            Integer.parseInt(sceneAdSdkParam.getChannel());
        }
        // Application, logging and sceneParams are stored before the process check, so getters
        // work even in processes that stop below.
        Utils.init(application);
        appContext = application;
        LogUtils.setDebug(sceneAdSdkParam.isDebug());
        sceneParams = sceneAdSdkParam;
        BaseApplicationProxy.init(application);
        com.xm.ark.adcore.utils.ap.InstallTimeUtils.saveInstallTimeIfAbsent(application);
        SystemClock.currentThreadTimeMillis();
        SdkInitManager.getInstance().init(appContext, sceneAdSdkParam);
        // In a listed process start-up stops here and sdkInitialized stays false, so guarded calls
        // keep returning early in that process.
        if (!isAllowedProcess(application)) {
            return;
        }
        bypassHiddenApi();
        AttributionManager.getInstance().initialize();
        Machine.initUserAgent(appContext);
        // 仅在 initForProcess 未提前初始化时才执行完整模块初始化，避免重复执行 MMKV.initialize()
        if (!initPending) {
            initModules();
        }
        // These cache loads come after initModules, whose AdConfigManager.init() has then already
        // run on either start-up path.
        AdConfigCache.loadAutoStrategyConfig();
        AdConfigManager.getInstance().loadCachedConfig();
        AdConfigManager.getInstance().checkVivoMidnightRefresh();
        // 注入广告参数
        if (!TextUtils.isEmpty(sceneAdSdkParam.getCsjAppId())) {
            sceneAdSdkParam.setAppKeysByAdSource(StringDecoder.decode(""), sceneAdSdkParam.getCsjAppId());
        }
        if (!TextUtils.isEmpty(sceneAdSdkParam.getGdtAppId())) {
            sceneAdSdkParam.setAppKeysByAdSource(StringDecoder.decode(""), sceneAdSdkParam.getGdtAppId());
        }
        if (!TextUtils.isEmpty(sceneAdSdkParam.getKuaiShouAppId())) {
            sceneAdSdkParam.setAppKeysByAdSource(StringDecoder.decode(""), sceneAdSdkParam.getKuaiShouAppId());
        }
        if (!TextUtils.isEmpty(sceneAdSdkParam.getMobvistaAppId())
                || !TextUtils.isEmpty(sceneAdSdkParam.getMobvistaAppKey())) {
            sceneAdSdkParam.setAppKeysByAdSource(StringDecoder.decode(""), sceneAdSdkParam.getMobvistaAppId(), sceneAdSdkParam.getMobvistaAppKey());
        }
        ImageOptionUtils.initImageLoaderConfig(appContext);
        AdSourceManager.getInstance(sceneAdSdkParam);
        // Flags flip only after the ad sources are set up; from here the guarded calls accept, and
        // initPending is cleared.
        sdkInitialized = true;
        initPending = false;
        // Only the main process tracks the start event, observes the process lifecycle, starts
        // background OAID/IMEI/login work and initializes the device token.
        if (isMainProcess(appContext)) {
            StatisticsManager.getInstance(application).trackStartEvent();
            ProcessLifecycleObserver.init();
            initInBackground(application);
            DeviceTokenManager.init(application);
        }
        // A negative value leaves AdCache's own limit; zero or more is applied.
        if (sceneAdSdkParam.getMaxAdCacheMinute() >= 0) {
            AdCache.getInstance().setMaxCacheMinute(sceneAdSdkParam.getMaxAdCacheMinute());
        }
        // The game SDK is started only when a game app id is configured.
        if (!TextUtils.isEmpty(sceneAdSdkParam.getCsjGameAppId())) {
            initGameSdk();
        } else {
            StringDecoder.decode("");
        }

        // 应用SDK初始化完成前设置的渠道值
        applyPendingChannel();

        BatchReporter.getInstance().start();

        // Device-id and signature checks run only in debug builds of the params.
        if (isDebug()) {
            DebugCheckManager.create().checkDeviceId(application);
            SignatureCheckUtil.checkSignature(application);
        }

        // A new watcher is registered on each start-up that passes the process check.
        new VideoContentWatcher().registerObserver(application);
    }

    @MainThread
    public static void initForProcess(Application application, SceneAdParams sceneAdSdkParam) {
        // appContext is stored before the process check because getProcessName needs it.
        appContext = application;
        if (!isAllowedProcess(application)) {
            return;
        }
        // Unlike initSdk, sceneParams is stored here only in allowed processes.
        sceneParams = sceneAdSdkParam;
        LogUtils.setDebug(sceneAdSdkParam.isDebug());
        BaseApplicationProxy.init(application);
        AttributionManager.getInstance().initialize();

        // The user agent is set up only for channels not excluded by ChannelFilter.
        if (!ChannelFilter.isExcludedChannel()) {
            Machine.initUserAgent(appContext);
        }

        // SDK 尚未完整初始化时先初始化各模块
        if (!sdkInitialized) {
            // initSdk later sees this flag, skips initModules and clears it; if initSdk already
            // ran, set-up is not repeated.
            initPending = true;  // 标记正在初始化中
            initModules();
        }

        if (isMainProcess(appContext)) {
            // In the main process OAID is fetched only when the params ask for it and
            // ChannelFilter is not enabled, which also keeps requestOaid from throwing; anonymous
            // login follows.
            if (sceneAdSdkParam.isNeedInitOaid() && !ChannelFilter.isEnabled()) {
                requestOaid();
            }
            loginAnonymously();
        }
    }

    private static void initModules() {
        Utils.init(appContext);
        // MMKV is set up before ModuleService and the rest of this method, with debug logging only
        // when the params are in debug.
        MMKV.initialize(appContext);
        if (isDebug()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ModuleService.init(appContext);

        // sceneParams is read without a null check, so it must be stored first; a null log config
        // falls back to the logs enabled on the debug page.
        LogConfigE[] logConfig = sceneParams.getLogConfig();
        if (logConfig == null) {
            logConfig = ADLogPageDebug.getEnabledLogs();
            LogManagement.getInstance().initEnableLog(logConfig);
        } else {
            LogManagement.getInstance().initEnableLog(logConfig);
        }

        // 仅在主进程注册 Activity 生命周期回调
        boolean isMainProcess = isMainProcess(appContext);

        // Activity lifecycle callbacks are registered only in the main process, matching the
        // comment above.
        if (isMainProcess) {
            ActivityTracker activityTracker = new ActivityTracker(sceneParams);
            appContext.registerActivityLifecycleCallbacks(activityTracker);
            appContext.registerActivityLifecycleCallbacks(AdActionControl.getInstance());
        }
        // Install info is reported in every allowed process that runs this method.
        StatisticsManager.getInstance(appContext).reportInstallInfo();
        // Inner tracking needs both the main process and the enable flag in the params.
        if (isMainProcess && sceneParams != null && sceneParams.isEnableInnerTrack()) {
            AppLifecycleReporter appLifecycleReporter = new AppLifecycleReporter();
            appContext.registerActivityLifecycleCallbacks(appLifecycleReporter);
            StatisticsDataAUtils.reportAppInfo();
            StatisticsDataAUtils.reportDeviceInfo();
        }
        if (sceneParams != null) {
            DownloadLogger.debugEnabled = sceneParams.isDebug();
            // Download logging follows the debug flag, and the audit mode comes from the params'
            // flags.
            AuditController.getInstance().setMode(sceneParams.getFlags());
        }

        com.liulishuo.filedownloader.FileDownloader.setup(appContext);
        new CacheConfigListener().register();
        AdConfigManager.getInstance().init();
        // The privacy category from the params is cached as the last set-up step.
        PrivacyAgreementCacher.cachePrivacyAgreement(sceneParams.getPrivacyCategory());
    }

    public static void openLaunch(Context context, String params) {
        LaunchDispatcher.dispatchLaunch(context, params);
    }

    private static boolean isAllowedProcess(Application application) {
        // Defaults to allowed, so a null process name or any failure lets start-up continue.
        boolean enable = true;
        try {
            String processName = getProcessName();
            if (processName != null) {
                // The name is normalized with replaceAll before the lookup in IProcess.keys; a
                // match means the process is skipped.
                processName = processName.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
                enable = !IProcess.keys.contains(processName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enable;
    }

    /**
     * 穿山甲游戏SDK初始化
     */
    private static void initGameSdk() {
        StringDecoder.decode("");
        String processPackageName = appContext.getPackageName();
        String mainProcessName = processPackageName + StringDecoder.decode("");

        String currentProcessName = getProcessName();
        // Counts as main when the name equals the package name or starts with the package name
        // plus a suffix; other processes return without starting the game SDK.
        boolean isMainProcess = currentProcessName.equals(processPackageName) ||
                currentProcessName.startsWith(mainProcessName);
        if (!isMainProcess) {
            String message = StringDecoder.decode("") + currentProcessName;
            return;
        }
        String message = StringDecoder.decode("") + currentProcessName;
        ProcessInitializer initializer = null;
        try {
            // The initializer class is loaded by name; when loading or instantiation fails,
            // initializer stays null and nothing is started.
            Class<?> initializerClass = Class.forName(StringDecoder.decode(""));
            initializer = (ProcessInitializer) initializerClass.newInstance();
        } catch (Exception e) {
            StringDecoder.decode("");
        }
        if (initializer != null) {
            initializer.init(appContext);
        }
    }

    public static String resolveChannel(Context context) {
        // Resolution order: the params channel, then in debug a DebugTextStore override, then
        // ChannelUtils when still empty, and finally a fixed default. With a null context only the
        // params channel or the default can result. Example: an empty params channel outside debug
        // falls to ChannelUtils, and to the default if that is empty too.
        String result = sceneParams != null ? sceneParams.getChannel() : null;
        if (context != null) {
            if (isDebug()) {
                String fromDebug = DebugTextStore.getInstance().getValue(StringDecoder.decode(""), null);
                if (fromDebug != null) {
                    result = fromDebug;
                }
            }
            if (TextUtils.isEmpty(result)) {
                result = ChannelUtils.getChannel(context);
            }
        }
        if (result == null || result.isEmpty()) {
            result = StringDecoder.decode("");
        }
        return result;
    }


    public static String getUserIdentify() {
        // Reads sceneParams directly, so it needs start-up first.
        return sceneParams.getUserIdentify();
    }

    /**
     * 获取pHead
     */
    public static String buildPHead(Context context) {
        // A timestamp is added before signing, so the signature covers it; the signature itself is
        // added afterwards and then checked by SecureVerifier. A JSON error leaves whatever was
        // built and still returns it.
        JSONObject phead = NetSeverUtils.getPheadJson(context);

        try {
            long nowTime = System.currentTimeMillis();
            phead.put(StringDecoder.decode(""), nowTime);
            String sign = EncodeUtils.signJson(phead);
            phead.put(StringDecoder.decode(""), sign);
            SecureVerifier.SecureVerifyAdHead(phead);
        } catch (JSONException e) {
            // ignored
        }
        return phead.toString();
    }

    private static void initInBackground(Application applicationContext) {
        // Runs on a worker thread. OAID, IMEI and login each depend on the params, while the
        // report scheduler starts in every case.
        ThreadUtils.runInGlobalWorkThread(() -> {
            if (sceneParams != null && sceneParams.isNeedInitOaid()) {
                requestOaid();
            }
            if (sceneParams != null && sceneParams.isNeedRequestIMEI()) {
                requestImei();
            }
            if (sceneParams != null) {
                loginAnonymously();
            }
            ReportScheduler.startReporting();
        });
    }

    /**
     * 获取 OAID
     */
    public static void requestOaid() {
        // Throws IllegalStateException when the params do not ask for OAID, so callers check
        // isNeedInitOaid first; the completion callback does nothing.
        if (!sceneParams.isNeedInitOaid()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        OaidHelper helper = OaidHelper.getInstance(appContext);
        helper.fetchOaid(appContext, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void requestImei() {
        // Throws when the params do not ask for IMEI; otherwise the permission request is made
        // through PermissionRequester.
        if (!sceneParams.isNeedRequestIMEI()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        PermissionRequester.getInstance().requestPermissionSafely(appContext);
    }

    public static void setImei(String imeiValue) {
        imei = imeiValue;
    }

    public static String getImeiValue() {
        return imei;
    }

    public static boolean isOaidInited() {
        return oaidInited;
    }

    public static String getSafeString(String value) {
        // Passes the value through SafeStringUtils.filter.
        return SafeStringUtils.filter(value);
    }

    /**
     * 获取uid
     */
    public static int getMustangUserNum() {
        // Returns 0 when there is no user service or no WeChat user info.
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            com.xm.ark.base.beans.wx.WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
            if (wxUserInfo != null) {
                return wxUserInfo.getMustangUserNum();
            }
        }
        return 0;
    }

    // 开启android9以上反射调用隐藏函数
    private static void bypassHiddenApi() {
        // Returns at once below Android 9. The two reflective blocks have separate catches, so a
        // failure in one does not skip the other, and neither failure stops initSdk.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class clazz = Class.forName(StringDecoder.decode(""));
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> aClass2 = Class.forName(StringDecoder.decode(""));
            Method declaredMethod = aClass2.getDeclaredMethod(StringDecoder.decode(""));
            declaredMethod.setAccessible(true);
            Object o = declaredMethod.invoke(null);
            Field declaredField = aClass2.getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            declaredField.setBoolean(o, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void checkInitialized() {
        // Only full start-up passes; initPending alone still throws.
        if (!sdkInitialized) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }

    public static Activity getTopActivity() {
        return ActivityTracker.getCurrentActivity();
    }

    public static void gotoLogin() {
        AdCoreManager.checkInitialized();
        // Needs full start-up and a login handler set in the params.
        sceneParams.getGotoLoginHandler().onCallback();
    }

    public static void setUserIdentify(String uid) {
        AdCoreManager.checkInitialized();
        // The old value is read first so that the change check below can compare against it.
        String oldUid = sceneParams.getUserIdentify();
        sceneParams.setUserIdentify(uid);
        // uid发生变化才发送消息
        if (!TextUtils.equals(oldUid,uid)) {
            EventBus.getDefault().post(new UserIdChangeEvent(1,uid));
        }
    }

    public static int getNetMode() {
        // 1 is the value used before any params exist.
        int netMode = sceneParams == null ? 1 : sceneParams.getNetMode();
        return netMode;
    }

    private static void loginAnonymously() {
        // Skipped once ActivationState reports activation.
        if (ActivationState.getInstance().isActivated()) {
            return;
        }

        IUserService iUserService = ModuleService.getService(IUserService.class);
        iUserService.loginByAdHead(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The raw listener's response is cast to WxUserLoginResult before it is handed on.
                handleLoginResult((WxUserLoginResult) response);
            }

            private void handleLoginResult(WxUserLoginResult response) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + response.toString();

                StringDecoder.decode("");
                String detail = StringDecoder.decode("") + response.toString();
                // A set wxCallback gets the login result on success.
                if (wxCallback != null) {
                    wxCallback.loginCallback(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + error.getMessage();
                // On a network error a set wxCallback gets null in place of a result.
                if (wxCallback != null) {
                    wxCallback.loginCallback(null);
                }
            }
        });
    }

}
