/*
 * Holds the settings an app passes in once at start: ids and keys, server urls, launch classes,
 * process and debug flags, and a callback. Values are set only through the nested Builder, which
 * writes straight into one instance; AppInitializer keeps that instance and other classes read it
 * through the getters. Every field stays at its Java default (null, false or 0) until its builder
 * method is called.
 */
package com.telravik.tool.bucket;

import unnamed.SdkCallback;

/**
 * The app's settings handed to the tool library at the start (built by {@link Builder}).
 */
public class AppDelegate {
    /**
     * Read by AppDelegateProvider.getPrdId and sent as "prdid" in NetworkHelper.buildBaseInfo.
     */
    private String productId;
    private boolean sourcePlaceholder;
    /**
     * Handed out by AppDelegateProvider.getLoginService.
     */
    private String defaultChannel;
    private String buglyAppId;
    private String umengAppKey;
    private String appKey;
    private String appSecret;
    private String productCode;
    /**
     * Base of every relative request path: NetworkHelper.buildUrl prefixes it, and a null value
     * counts as an empty string, so paths then go out unprefixed.
     */
    private String serverUrl;
    /**
     * Returned by AppDelegateProvider.getTestServerUrl.
     */
    private String saServerUrlTest;
    private String xmAppId;
    private String xmAppKey;
    private int appIconId;
    private String wxAppId;
    private String wxAppSecret;
    private String oppoAppKey;
    private String oppoAppSecret;
    private String statusPlaceholder;
    private String activityRef;
    private boolean biddingType;
    /**
     * BuildConfigUtils.isDebug does not read this field; that flag changes only through
     * BuildConfigUtils.setDebug.
     */
    private boolean debug;
    private int debugFlag;
    private String indexPlaceholder;
    private String packageName;
    private String channelName;
    private Class<?> originalLaunchCls;
    private Class<?> newLaunchCls;
    private boolean mainProcess;
    private int requestCode;
    private String sdkVersion;
    private boolean autoStart;
    private SdkCallback callback;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getProductId() {
        return productId;
    }

    public String getDefaultChannel() {
        return defaultChannel;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSaServerUrlTest() {
        return saServerUrlTest;
    }

    /**
     * channelName and defaultChannel are separate fields; only defaultChannel reaches
     * AppDelegateProvider.
     */
    public String getChannelName() {
        return channelName;
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    /**
     * Each setter writes into the same AppDelegate and returns the builder for chaining; a setter
     * called twice keeps its last value.
     */
    public static class Builder {
        /**
         * Created together with the builder, so one builder yields exactly one delegate however
         * often build is called.
         */
        private final AppDelegate delegate = new AppDelegate();

        public Builder productId(String productId) {
            delegate.productId = productId;
            return this;
        }

        public Builder sourcePlaceholder(boolean sourcePlaceholder) {
            delegate.sourcePlaceholder = sourcePlaceholder;
            return this;
        }

        public Builder defaultChannel(String defaultChannel) {
            delegate.defaultChannel = defaultChannel;
            return this;
        }

        public Builder buglyAppId(String buglyAppId) {
            delegate.buglyAppId = buglyAppId;
            return this;
        }

        public Builder umengAppKey(String umengAppKey) {
            delegate.umengAppKey = umengAppKey;
            return this;
        }

        public Builder appKey(String appKey) {
            delegate.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            delegate.appSecret = appSecret;
            return this;
        }

        public Builder productCode(String productCode) {
            delegate.productCode = productCode;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            delegate.serverUrl = serverUrl;
            return this;
        }

        public Builder saServerUrlTest(String saServerUrlTest) {
            delegate.saServerUrlTest = saServerUrlTest;
            return this;
        }

        public Builder xmAppId(String xmAppId) {
            delegate.xmAppId = xmAppId;
            return this;
        }

        public Builder xmAppKey(String xmAppKey) {
            delegate.xmAppKey = xmAppKey;
            return this;
        }

        public Builder appIconId(int appIconId) {
            delegate.appIconId = appIconId;
            return this;
        }

        public Builder wxAppId(String wxAppId) {
            delegate.wxAppId = wxAppId;
            return this;
        }

        public Builder wxAppSecret(String wxAppSecret) {
            delegate.wxAppSecret = wxAppSecret;
            return this;
        }

        public Builder oppoAppKey(String oppoAppKey) {
            delegate.oppoAppKey = oppoAppKey;
            return this;
        }

        public Builder oppoAppSecret(String oppoAppSecret) {
            delegate.oppoAppSecret = oppoAppSecret;
            return this;
        }

        public Builder statusPlaceholder(String statusPlaceholder) {
            delegate.statusPlaceholder = statusPlaceholder;
            return this;
        }

        public Builder activityRef(String activityRef) {
            delegate.activityRef = activityRef;
            return this;
        }

        public Builder biddingType(boolean biddingType) {
            delegate.biddingType = biddingType;
            return this;
        }

        public Builder debug(boolean debug) {
            delegate.debug = debug;
            return this;
        }

        public Builder debugFlag(int debugFlag) {
            delegate.debugFlag = debugFlag;
            return this;
        }

        public Builder indexPlaceholder(String indexPlaceholder) {
            delegate.indexPlaceholder = indexPlaceholder;
            return this;
        }

        public Builder packageName(String packageName) {
            delegate.packageName = packageName;
            return this;
        }

        public Builder channelName(String channelName) {
            delegate.channelName = channelName;
            return this;
        }

        public Builder originalLaunchCls(Class<?> originalLaunchCls) {
            delegate.originalLaunchCls = originalLaunchCls;
            return this;
        }

        public Builder newLaunchCls(Class<?> newLaunchCls) {
            delegate.newLaunchCls = newLaunchCls;
            return this;
        }

        public Builder mainProcess(boolean mainProcess) {
            delegate.mainProcess = mainProcess;
            return this;
        }

        public Builder requestCode(int requestCode) {
            delegate.requestCode = requestCode;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            delegate.sdkVersion = sdkVersion;
            return this;
        }

        public Builder autoStart(boolean autoStart) {
            delegate.autoStart = autoStart;
            return this;
        }

        public Builder callback(SdkCallback callback) {
            delegate.callback = callback;
            return this;
        }

        /**
         * Returns that shared instance, not a copy: setters called after build still change the
         * delegate already handed out, including one stored by AppInitializer.init.
         */
        public AppDelegate build() {
            return delegate;
        }
    }
}
