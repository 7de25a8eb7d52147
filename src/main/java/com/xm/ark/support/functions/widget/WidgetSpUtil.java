/*
 * Persists the widget feature's flags and dates in one SharePrefenceUtils store held by a lazily
 * created singleton. Boolean getters supply a default when a key is unset, and dates are stored as
 * the day of the year, so the today checks compare only that number and ignore the year.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import java.util.Calendar;

class WidgetSpUtil {
    private static WidgetSpUtil instance;
    private SharePrefenceUtils prefs;

    private WidgetSpUtil(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
    }

    /**
     * The first call's context builds the store; later calls return the same instance and ignore
     * their argument.
     */
    public static WidgetSpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetSpUtil(context);
        }
        return instance;
    }

    boolean shouldShowGuide() {
        // Defaults to true, so the guide counts as due until a value is written under this key.
        return prefs.getBoolean(StringDecoder.decode(""), true);
    }

    void setCheckBoxState(boolean checked){
        prefs.putBoolean(StringDecoder.decode(""), checked);
    }

    boolean isCheckBoxChecked(){
        // Defaults to false when no state has been saved.
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    void setGuideShown() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    void resetGuideShown() {
        prefs.putBoolean(StringDecoder.decode(""), false);
    }

    boolean isGuideShownToday() {
        // Today is a day-of-year number from 1 to 366 on the device's default calendar and time
        // zone.
        int nowDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringDecoder.decode("")) == nowDate;
    }

    void saveShowDate() {//存储当前日期
        int nowDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), nowDate);
    }

    void saveDismissDate(){//存储关闭弹框的日期
        int nowDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), nowDate);

    }

    boolean isCheckedToday() {//复选框选中的日期是否为当天
        int nowDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringDecoder.decode("")) == nowDate;
    }

    /**
     * 标记桌面组件已经添加
     */
    void markWidgetAdded() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * 查询当前是否已标记桌面组件已经添加
     */
    boolean isWidgetAdded() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * 标记桌面组件已经被手动放置
     */
    void setWidgetPinStatus(boolean added) {
        prefs.putBoolean(StringDecoder.decode(""), added);
    }

    /**
     * 查询桌面组件已经被手动放置
     */
    boolean isWidgetPinned() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

}
