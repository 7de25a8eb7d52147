/*
 * Keeps a fixed table that maps module interface names to implementation class names, and turns it
 * once into a table of live service objects. init walks the name table and builds each
 * implementation by reflection through its no-argument constructor. When that fails, it falls back
 * to a class nested in the interface, then calls init on the result and stores it under the
 * interface's canonical name. getService reads from the object table by the same key, so init must
 * run before any lookup.
 */
package com.xm.ark.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.SceneAdModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.coin.controller.UserService;
import com.xm.ark.support.SupportService;
import com.xm.ark.support.commonsdk.aliapi.AliSdkService;
import com.xm.ark.support.commonsdk.wxapi.WeChatService;
import com.xm.ark.support.functions.innerbuy.InnerBuyService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class ModuleService {

    //sServiceNameMap key：模块能力接口名  value：模块能力实现类名
    private static final Map<String, String> sServiceNameMap = new HashMap<>();

    static {
        sServiceNameMap.put(Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName()),
                SceneAdModuleService.class.getName());
        sServiceNameMap.put(Objects.requireNonNull(ISdkConfigService.class.getCanonicalName()),
                StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IUserService.class.getCanonicalName()),
                UserService.class.getName());
        sServiceNameMap.put(Objects.requireNonNull(ISupportService.class.getCanonicalName()),
                SupportService.class.getName());
        sServiceNameMap.put(Objects.requireNonNull(IWeChatService.class.getCanonicalName()),
                WeChatService.class.getName());
        sServiceNameMap.put(Objects.requireNonNull(IAliSdkService.class.getCanonicalName()),
                AliSdkService.class.getName());
        sServiceNameMap.put(Objects.requireNonNull(IInnerBuyService.class.getCanonicalName()),
                InnerBuyService.class.getName());
    }

    //sModuleServiceMap key：模块能力接口名  value：模块能力接口实现
    private static final Map<String, IModuleService> sModuleServiceMap = new HashMap<>();

    @NonNull
    public static <T extends IModuleService> T getService(Class<T> serviceClass) {
        // If init has not run, or the interface is not in the table, the lookup finds no entry and
        // null is returned through the unchecked cast.
        IModuleService service = sModuleServiceMap.get(serviceClass.getCanonicalName());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return (T) service;
    }

    /**
     * 在程序入口初始化
     *
     * @param application Context上下文
     */
    public static void init(Application application) {
        // Any non-empty map counts as done, so later calls do nothing, including after an earlier
        // call that threw part way through the loop.
        if (!sModuleServiceMap.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, String>> entries = sServiceNameMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> next = entries.next();
            String key = next.getKey();
            //模块能力实现类名
            String implName = next.getValue();
            IModuleService serviceInstance;
            try {
                // Needs a public no-argument constructor; a missing class, a failing constructor
                // or an object that is not an IModuleService all land in the catch below.
                Class<?> clazz = Class.forName(implName);
                serviceInstance = (IModuleService) clazz.newInstance();
            } catch (Exception e) {
                String message = StringDecoder.decode("")
                        + implName + StringDecoder.decode("");
                // An IllegalStateException from the fallback leaves init, so entries not yet
                // reached are never built or stored.
                serviceInstance = tryGenerateDefaultImplement(key);
            }
            // HashMap iteration order is unspecified, so one service's init cannot rely on another
            // service already being in the map.
            serviceInstance.init(application);
            sModuleServiceMap.put(key, serviceInstance);
        }
    }

    /**
     * 自动生成默认模块服务实现（模块功能降级策略）
     *
     * @param key 模块服务名
     */
    @NonNull
    private static IModuleService tryGenerateDefaultImplement(String key) {
        // Uses the same reflective construction as init, but on the default class; failure here
        // has no further fallback and ends in a throw.
        String implName = defaultImplementName(key);
        int i = 0;
        IModuleService serviceInstance;
        try {
            Class<?> clazz = Class.forName(implName);
            serviceInstance = (IModuleService) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // The message carries the class name that was tried, the interface key and the cause's
            // message.
            IllegalStateException exception = new IllegalStateException(StringDecoder.decode("")
                    + implName + StringDecoder.decode("")
                    + key + StringDecoder.decode("") + e.getMessage());
            for (; i < 10; i++) {}
            throw exception;
        }
        for (; i < 10; i++) {}
        return serviceInstance;
    }

    /**
     * 默认实现：接口自带的内部实现类（EmptyService）
     */
    private static String defaultImplementName(String key) {
        try {
            // Class.forName expects a binary name; for a top-level interface the canonical key is
            // the same, for a nested one it differs, the lookup fails and the key itself is
            // returned.
            Class<?> service = Class.forName(key);
            // Returns the first declared member type assignable to the interface, e.g. key
            // "a.IFoo" with nested IFoo.EmptyService implementing it gives "a.IFoo$EmptyService";
            // getDeclaredClasses fixes no order when several match.
            for (Class<?> nested : service.getDeclaredClasses()) {
                if (service.isAssignableFrom(nested)) {
                    return nested.getName();
                }
            }
        } catch (ClassNotFoundException ignored) {
        }
        // With no match the interface name comes back; instantiating an interface then fails, so
        // tryGenerateDefaultImplement throws.
        return key;
    }
}
