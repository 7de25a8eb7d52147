/*
 * Resolves the app's service interfaces through ARouter and hands them out from one shared
 * instance. Six getters look up a provider by a decoded route path through getProvider, which
 * remembers each result per path. The share and device-info getters ask ARouter by interface class
 * instead and skip that cache. The module and lifecycle getters return a do-nothing implementation
 * when no provider is found.
 */
package com.telravik.tool.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;

import java.util.HashMap;

import unnamed.AnalyticsService;
import unnamed.AppConfig;
import unnamed.DeviceInfoProvider;
import unnamed.LifecycleService;
import unnamed.LoginService;
import unnamed.ModuleService2;
import unnamed.PluginProvider;
import unnamed.ShareService;
import unnamed.UserService;

public class ServiceRouter {

    /**
     * Volatile so that a thread passing the first null check sees a fully built instance under
     * double-checked locking.
     */
    private static volatile ServiceRouter instance = null;
    /**
     * Keyed by route path. It is not synchronized, and it keeps whatever navigation returned for a
     * path.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    public static ServiceRouter getInstance() {
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }

        return instance;
    }

    @Nullable
    public UserService getUserService() {
        return getProvider(StringDecoder.decode(""));
    }

    @Nullable
    public ModuleService2 getModuleService() {
        // A null result here is replaced below, so in practice this getter does not return null.
        ModuleService2 moduleService = getProvider(StringDecoder.decode(""));
        if (moduleService != null) {
            return moduleService;
        }

        // No provider registered: fall back to a no-op implementation
        return new ModuleService2() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void onCreate() {
            }

            @Override
            public void onConfigure(Context context, AppConfig appConfig) {
            }
        };
    }

    @Nullable
    public AnalyticsService getAnalyticsService() {
        return getProvider(StringDecoder.decode(""));
    }

    @Nullable
    public LoginService getLoginService() {
        return getProvider(StringDecoder.decode(""));
    }

    @Nullable
    public ShareService getShareService() {
        // A lookup by class goes straight to ARouter on every call and never touches
        // providerCache.
        return ARouter.getInstance().navigation(ShareService.class);
    }

    @Nullable
    public DeviceInfoProvider getNetworkService() {
        return ARouter.getInstance().navigation(DeviceInfoProvider.class);
    }

    @Nullable
    public LifecycleService getLifecycleService() {
        LifecycleService lifecycleService = getProvider(StringDecoder.decode(""));
        if (lifecycleService != null) {
            return lifecycleService;
        }

        // No provider registered: fall back to a no-op implementation
        return new LifecycleService() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void onAttach(Context context) {
            }
        };
    }

    public <T extends IProvider> T getProvider(String path) {
        // A null or empty path returns null before the cache is read.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // containsKey rather than a null check, so a cached null is returned as it is and ARouter
        // is not asked again for that path.
        if (providerCache.containsKey(path)) {
            return (T) providerCache.get(path);
        }

        T provider = null;
        try {
            provider = (T) ARouter.getInstance()
                    .build(path)
                    .navigation();
            providerCache.put(path, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return provider;
    }

    @Nullable
    public PluginProvider getPaymentService() {
        return getProvider(StringDecoder.decode(""));
    }
}
