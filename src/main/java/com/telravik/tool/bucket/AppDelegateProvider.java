/*
 * Answers ARouter lookups at the given path by reading the delegate kept by AppInitializer on
 * every call, so it reflects the current settings. init stores the context that getUserTag needs;
 * every other method returns the matching AppDelegate field. All delegate reads throw
 * NullPointerException if AppInitializer.init has not run.
 */
package com.telravik.tool.bucket;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.DeviceInfoProvider;
import unnamed.ShareService;
import unnamed.UserIdProvider;

/**
 * The settings the app started the tool library with ({@link AppInitializer}), handed out by ServiceRouter as the
 * analytics servers ({@link ShareService}) and the product id and default channel ({@link DeviceInfoProvider}).
 */
@Route(path = "/tool/AppDelegateProvider")
public class AppDelegateProvider implements ShareService, DeviceInfoProvider {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public String getServerUrl() {
        return AppInitializer.getDelegate().getServerUrl();
    }

    @Override
    public String getTestServerUrl() {
        return AppInitializer.getDelegate().getSaServerUrlTest();
    }

    @Override
    public String getUserTag() {
        // Needs init first; before that the context is null and is passed on as null.
        return UserIdProvider.getUserId(context);
    }

    @Override
    public String getPrdId() {
        return AppInitializer.getDelegate().getProductId();
    }

    @Override
    public String getLoginService() {
        return AppInitializer.getDelegate().getDefaultChannel();
    }
}
