/*
 * Singleton that binds a local server socket named after the package and keeps it open for the
 * life of the process. The first successful call holds the name; the callback runs only when
 * binding fails.
 */
package com.xm.ark.ext;

import android.net.LocalServerSocket;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;

/**
 * 多开检测：同一设备上只能有一个进程占用以本应用包名命名的本地 socket；占用失败说明应用被另一个空间（多开）运行着
 */
public class VirtualApkCheckUtil {

    private static final VirtualApkCheckUtil INSTANCE = new VirtualApkCheckUtil();
    /**
     * Kept open on purpose; closing it would free the name for another process.
     */
    private LocalServerSocket serverSocket;

    public static VirtualApkCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    public synchronized void checkByCreateLocalServerSocket(VirtualCheckCallback callback) {
        // Once a bind has succeeded, later calls return at once and never call back.
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new LocalServerSocket(Utils.getApp().getPackageName());
        } catch (IOException e) {
            if (callback != null) {
                // Runs on the caller's thread while the lock is held.
                callback.findSuspect();
            }
        }
    }

    public interface VirtualCheckCallback {
        void findSuspect();
    }
}
