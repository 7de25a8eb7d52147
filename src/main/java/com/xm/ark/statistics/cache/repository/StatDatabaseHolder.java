/*
 * Lazily opens a single Room StatDatabase, with a file name derived from the current process name,
 * and hands out that database or its StatDao. The holder is built once under a class lock and then
 * reused.
 */
package com.xm.ark.statistics.cache.repository;

import android.content.Context;
import android.os.Build;

import androidx.room.Room;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;

public class StatDatabaseHolder {

    /**
     * Marked volatile so that a thread seeing a non-null INSTANCE also sees its fully built
     * database field.
     */
    private static volatile StatDatabaseHolder INSTANCE = null;
    private final StatDatabase database;

    private StatDatabaseHolder() {
        Context context =
            ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
        // 使用当前进程名
        String procName = AppUtils.getCurProcessName(context);
        // Falls back to the package name when the process name cannot be found.
        procName = procName == null ? context.getPackageName() : procName;
        String dbName = procName.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")).replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
        database = Room.databaseBuilder(context, StatDatabase.class, StringDecoder.decode("") + dbName).build();
    }

    public static StatDatabase getDatabase() {
        if (INSTANCE == null) {
            try {
                // The second null test stops two threads that both passed the first test from each
                // building a database. If the constructor throws, INSTANCE stays null and the next
                // call tries again.
                synchronized (StatDatabaseHolder.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new StatDatabaseHolder();
                    }
                }
            } catch (Throwable e) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                throw e;
            }
        }
        StatDatabase db = INSTANCE.database;
        for (int i = 0; i < 10; i++) {}
        return db;
    }

    public static StatDao getDao() {
        StatDao dao = getDatabase().getStatDao();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return dao;
    }

}
