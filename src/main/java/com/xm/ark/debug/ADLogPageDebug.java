/*
 * Builds a debug panel of on/off switches, one per log category, and keeps the enabled categories
 * in SharedPreferences as a set of enum names. Flipping a switch rewrites the stored name set;
 * getEnabledLogs then turns the stored names back into LogConfigE values, and those are handed to
 * LogManagement.initEnableLog so logging changes at once. Each switch's starting position comes
 * from LogManagement's live state, not from the stored set. getEnabledLogs is static, so it can be
 * called without a panel, and its first call seeds four default categories.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.xm.ark.debugtools.DebugToolsBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ADLogPageDebug {
    /**
     * Name of the SPUtils preferences file and the key of the string set of enabled category
     * names; getEnabledLogs reads and writes through these two constants.
     */
    private static final String prefsName = StringDecoder.decode("");
    private static final String enabledLogsKey = StringDecoder.decode("");

    /**
     * The activity argument is not kept; showPanel builds the panel on the application context
     * instead.
     */
    public ADLogPageDebug(Activity activity) {
    }

    /**
     * Returns one switch row bound to a single category. All four callbacks capture logConfigE, so
     * a row only ever adds or removes its own name in the stored set.
     */
    private DebugModelItem createSwitchItem(final LogConfigE logConfigE) {
        if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
        return new DebugModelItemSwitchFac()
                .setSwitch(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {

                    @Override
                    public void onChangeValue(Context context, boolean isChecked) {
                        // 获取现有的集合，如果不存在则创建一个新的集合
                        Set<String> existingLogs = SPUtils.getInstance(StringDecoder.decode("")).getStringSet(StringDecoder.decode(""), null);
                        if (existingLogs == null) {
                            existingLogs = new HashSet<>();
                        }
                        // 创建一个新的集合并复制现有日志
                        Set<String> newEnabledLogs = new HashSet<>(existingLogs);
                        if (isChecked) {
                            // 添加日志枚举名称到新集合
                            newEnabledLogs.add(logConfigE.name());
                        } else {
                            // 从新集合中移除日志枚举名称
                            newEnabledLogs.remove(logConfigE.name());
                        }
                        // 保存新集合到SharedPreferences
                        SPUtils.getInstance(StringDecoder.decode("")).put(StringDecoder.decode(""), newEnabledLogs, true);
                        // Rebuilds the whole enabled list and hands it to LogManagement, so the
                        // change takes effect without a restart. The logger receives the full set,
                        // not just the category that changed.
                        LogManagement.getInstance().initEnableLog(getEnabledLogs());
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}
                    }

                    @Override
                    public boolean defaultValue() {
                        if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                        // Reflects LogManagement's current state for this category's value rather
                        // than reading the stored name set.
                        return !LogManagement.getInstance().isDisEnable(logConfigE.getValue());
                    }

                    @Override
                    public String showTitle() {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}
                        // The title has two lines: the enum constant name, then its description.
                        return logConfigE.name() + "\n" + logConfigE.getDesc();
                    }

                    @Override
                    public boolean canClick() {
                        if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                        return true;
                    }
                });
    }

    // 获取存储的日志枚举列表
    public static LogConfigE[] getEnabledLogs() {
        // The array follows the stored set's iteration order, not enum order. An empty stored set
        // gives an empty array and is not reseeded, because only null triggers the defaults.
        SPUtils spUtils = SPUtils.getInstance(prefsName);
        Set<String> enabledLogSet = spUtils.getStringSet(enabledLogsKey, null);
        if (enabledLogSet == null) {
            // 首次访问，初始化默认日志
            enabledLogSet = new HashSet<>();
            // First-run defaults are USER_TAG, AD_LOAD, AD_SOURCE and NET_REQUEST; every other
            // category stays out of the set until its switch is turned on.
            enabledLogSet.add(LogConfigE.USER_TAG.name());
            enabledLogSet.add(LogConfigE.AD_LOAD.name());
            enabledLogSet.add(LogConfigE.AD_SOURCE.name());
            enabledLogSet.add(LogConfigE.NET_REQUEST.name());

            // Persisting the defaults means later calls find a non-null set and skip this branch.
            SPUtils.getInstance(prefsName).put(enabledLogsKey, enabledLogSet, true);
        }

        List<LogConfigE> enabledLogs = new ArrayList<>();
        for (String logName : enabledLogSet) {
            LogConfigE logConfigE = null;
            try {
                // valueOf throws for a name that matches no constant. For example, a stored set
                // {AD_LOAD, OLD_NAME} gives just [AD_LOAD]; the stale name stays in storage but is
                // left out of the result.
                logConfigE = LogConfigE.valueOf(logName);
            } catch (IllegalArgumentException e) {
                // 忽略无效的日志名称
            }
            if (logConfigE != null) {
                enabledLogs.add(logConfigE);
            }
        }

        if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
        // Passing a zero-length array lets toArray allocate a LogConfigE array sized to the list.
        return enabledLogs.toArray(new LogConfigE[0]);
    }

    /**
     * Shows sixteen switch rows in a fixed order on the application context from Utils.getApp;
     * each createSwitchItem call builds a separate row.
     */
    void showPanel() {
        if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
        DebugToolsBuilder.create(Utils.getApp())
                .setModel(DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode("")).appendItem(
                                // 用户标记的日志
                                createSwitchItem(LogConfigE.USER_TAG)
                        ).appendItem(
                                // 请求广告的日志
                                createSwitchItem(LogConfigE.AD_LOAD)
                        ).appendItem(
                                // 自动加载广告的日志
                                createSwitchItem(LogConfigE.AUTO_AD_LOAD)
                        ).appendItem(
                                // 高价广告的日志
                                createSwitchItem(LogConfigE.HIGH_ECPM)
                        ).appendItem(
                                // 广告源的日志
                                createSwitchItem(LogConfigE.AD_SOURCE)
                        ).appendItem(
                                // 网络请求的日志
                                createSwitchItem(LogConfigE.NET_REQUEST)
                        ).appendItem(
                                // 广告统计的日志
                                createSwitchItem(LogConfigE.AD_STATIST_LOG)
                        ).appendItem(
                                // 广告统计上传的日志
                                createSwitchItem(LogConfigE.AD_STAT_UPLOAD_TAG)
                        ).appendItem(
                                // 记录广告展示次数的日志
                                createSwitchItem(LogConfigE.RECORD_AD_SHOW_COUNT)
                        ).appendItem(createSwitchItem(LogConfigE.INNER_SENSORS_DATA)
                        ).appendItem(createSwitchItem(LogConfigE.WIND_CONTROL)
                        ).appendItem(createSwitchItem(LogConfigE.PUSH)
                        ).appendItem(createSwitchItem(LogConfigE.BEHAVIOR)
                        ).appendItem(createSwitchItem(LogConfigE.AD_LOADER_INTERCEPT)
                        ).appendItem(createSwitchItem(LogConfigE.AD_CACHE_NOTIFY)
                        ).appendItem(createSwitchItem(LogConfigE.AD_CACHE_POOL))
                ).show();
    }
}
