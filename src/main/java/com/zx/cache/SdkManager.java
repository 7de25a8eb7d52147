/*
 * Process-wide entry point for the SDK. init starts one-time setup on the shared task thread.
 * getInstance returns the singleton once init has been called. getService hands out the IdContext
 * singleton only when authorization allows it. The initialized flag is set before setup runs, and
 * is cleared if scheduling throws or loading app state fails, so a later init can retry.
 */
package com.zx.cache;

import android.os.Handler;

import com.calvevan.app.StringDecoder;
import com.zx.module.annotation.Java2C;
import com.zx.module.base.Listener;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkManager {


    public static final class Holder {

        public static final SdkManager instance = new SdkManager();
    }

    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /** Receives the module's messages (errors of its tasks). */
    public Listener listener;


    /**
     * Throws while the authorization manager still needs to ask, and also when it answers
     * unauthorized. Only then does it return IdContext.Holder.instance.
     */
    public static IdContext getService() {
        Handler handler = AuthorizationManager.mainHandler;
        AuthorizationManager authManager = AuthorizationManager.Holder.instance;
        if (authManager.shouldRequest()) {
            throw new RuntimeException(StringDecoder.decode(""));
        }




        if (!authManager.isAuthorized()) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        AtomicBoolean atomicBoolean = IdContext.initialized;
        return IdContext.Holder.instance;

    }

    /**
     * Checks only the flag, which init sets at once, so this succeeds even while setup is still
     * running on the task thread.
     */
    public static final SdkManager getInstance() {


        if (!initialized.get()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        return Holder.instance;
    }

    public static void init(final android.content.Context context) {
        try {

            // getAndSet lets only the first of repeated or concurrent init calls schedule the
            // setup.
            if (!initialized.getAndSet(true)) {

                AtomicInteger threadCounter = ThreadPools.threadCounter;

                ThreadPools instance = ThreadPools.InstanceHolder.instance;
                ThreadPoolExecutor taskExecutor = instance.taskExecutor;

                ThreadPoolExecutor postTask = taskExecutor;

                postTask.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // 加载app状态
                            AppState.loadFromDatabase(context);
                        } catch (Throwable throwable) {

                            ErrorReporter.report(throwable, LogBuilder.create(StringDecoder.decode("")));
                            // Clearing the flag lets a later init call retry. IdContext is not
                            // started in this case.
                            initialized.set(false);
                            return;
                        }
                        // If authorization isn't settled or granted, getService throws here and
                        // the task ends without starting IdContext. The flag stays set, so init
                        // won't retry.
                        try {
                            // 启动任务
                            IdContext idContext = getService();
                            idContext.start();
                        } catch (Throwable ignored) {
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            initialized.set(false);
            DebugLog.warn(StringDecoder.decode("") + throwable);
        }
    }

    @Java2C.Method2C
    public native String a(String appId, String deviceId) throws Throwable;

}
