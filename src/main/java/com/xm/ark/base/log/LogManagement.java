/*
 * Keeps a working set of log tags that are muted, seeded from a fixed default set, and answers
 * whether a given tag string falls under any of them. The single instance is created lazily
 * through a holder class. initEnableLog resets the working set to the defaults and then unmutes
 * the tags passed in. isDisEnable matches a tag by substring against each muted value. The working
 * set is a plain HashSet, and every caller of the instance shares it.
 */
package com.xm.ark.base.log;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * 日志管理
 */
public class LogManagement {

    /**
     * Default muted tags, filled once in the static block and not changed afterwards in this
     * class; it is the baseline that both the constructor and each reset copy from.
     */
    private static final Set<LogConfigE> DIS_ENABLE_LOG_TAG = new HashSet<>();

    /**
     * Working muted set consulted by isDisEnable; it starts as a copy of the defaults and is
     * rebuilt on every initEnableLog call.
     */
    private final Set<LogConfigE> currentDisEnableLogTag = new HashSet<>();

    static {
        DIS_ENABLE_LOG_TAG.add(LogConfigE.USER_TAG);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.AD_LOAD);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.AUTO_AD_LOAD);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.HIGH_ECPM);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.AD_SOURCE);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.AD_STATIST_LOG);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.AD_STAT_UPLOAD_TAG);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.RECORD_AD_SHOW_COUNT);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.NET_REQUEST);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.INNER_SENSORS_DATA);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.WIND_CONTROL);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.BEHAVIOR);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.PUSH);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.AD_LOADER_INTERCEPT);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.AD_CACHE_NOTIFY);
        DIS_ENABLE_LOG_TAG.add(LogConfigE.AD_CACHE_POOL);

    }

    private LogManagement() {

        currentDisEnableLogTag.addAll(DIS_ENABLE_LOG_TAG);
    }

    /**
     * Holder class: LOG_MANAGEMENT is built on the first getInstance call, and JVM class
     * initialization runs that construction only once.
     */
    private static class InnerLogManagement {
        private static final LogManagement LOG_MANAGEMENT = new LogManagement();
    }

    public static LogManagement getInstance() {
        LogManagement management = InnerLogManagement.LOG_MANAGEMENT;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return management;
    }

    /**
     * 重置禁用列表，并放开指定 tag 的日志
     *
     * @param enableTag 允许日志的 tag 列表
     */
    public void initEnableLog(LogConfigE[] enableTag) {
        // Clearing first means tags unmuted by an earlier call become muted again unless listed
        // again; e.g. calling with [AD_LOAD] and then with null leaves AD_LOAD muted.
        currentDisEnableLogTag.clear();
        currentDisEnableLogTag.addAll(DIS_ENABLE_LOG_TAG);
        // A null array leaves every default tag muted.
        if (enableTag == null) {
            return;
        }
        for (LogConfigE enableLogE : enableTag) {
            // Removing a tag that is not in the set, or one listed twice, changes nothing.
            currentDisEnableLogTag.remove(enableLogE);
        }
    }

    /**
     * 是否禁用该 tag 的日志
     *
     * @param tag 源 tag
     */
    public boolean isDisEnable(String tag) {
        // A null tag is never treated as muted.
        if (tag == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        // Substring match: a tag is muted if it contains any muted value anywhere in it, so the
        // order of the HashSet does not matter, because the first match returns true.
        for (LogConfigE disEnableTag : currentDisEnableLogTag) {
            if (tag.contains(disEnableTag.getValue())) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return true;
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }
}
