/*
 * Keeps the tabs JSON in the private "main_cache" preferences under one key. Each save overwrites
 * the last.
 */
package com.calvevan.major.module.main.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last main tabs the server sent, kept for the next start.
 */
public class MainCacheDataModel {
    private static final String KEY_TABS = "main_tabs";
    private final SharedPreferences sp;

    public MainCacheDataModel(Context context) {
        sp = context.getSharedPreferences("main_cache", Context.MODE_PRIVATE);
    }

    public void saveTabs(String tabsJson) {
        // apply writes asynchronously, so a read right after sees the new value in memory even
        // before it reaches disk.
        sp.edit().putString(KEY_TABS, tabsJson).apply();
    }

    public String getCachedTabs() {
        // It returns "" when nothing has been saved yet, so callers must treat "" as "no cache".
        return sp.getString(KEY_TABS, "");
    }
}
