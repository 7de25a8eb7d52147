/*
 * A lazily created singleton that holds a ConnectivityManager and a network callback so the
 * callback can be unregistered later.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import android.net.ConnectivityManager;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;

import unnamed.Logger2;

/**
 * 单例，管理网络回调的管理器
 */
public class WifiNetworkManager {

    @Nullable
    private static volatile WifiNetworkManager instance;

    // 持有系统服务的引用，用于后续操作
    @Nullable
    private ConnectivityManager connectivityManager;
    // 网络回调对象
    @Nullable
    private ConnectivityManager.NetworkCallback networkCallback;
    // 标记当前是否有已注册的网络回调
    private boolean isCallbackRegistered = false;

    private WifiNetworkManager() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * 获取单例实例，使用双重检查锁定
     */
    public static WifiNetworkManager getInstance() {
        // The outer check avoids locking once the instance exists, and the inner check under the
        // class lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (WifiNetworkManager.class) {
                if (instance == null) {
                    instance = new WifiNetworkManager();
                }
            }
        }
        return instance;
    }


    /**
     * 注销网络回调并清理状态
     */
    public void release() {
        // Does nothing unless both references are set, so calling it repeatedly is harmless once
        // the callback has been cleared.
        if (networkCallback != null && connectivityManager != null) {
            Logger2.log(StringDecoder.decode(""));
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            isCallbackRegistered = false;
        }
    }
}
