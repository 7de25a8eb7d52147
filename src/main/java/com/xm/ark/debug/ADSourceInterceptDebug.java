/*
 * Shows each ad source that AdSourceManager reports as loaded as a switch in a debug panel, and
 * stores each source's on/off flag in MMKV under the source name. show builds the rows,
 * createSwitchItem binds each row to one name, and SourceSwitchStore does the reads and writes. A
 * source with no stored flag counts as enabled.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.utils.common.MmkvStore;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.xm.ark.debugtools.DebugToolsBuilder;

/**
 * Description: 广告源开关
 */
public class ADSourceInterceptDebug {

    /**
     * The activity is ignored; show builds the panel on the application context.
     */
    public ADSourceInterceptDebug(Activity activity) {
    }

    /**
     * Each row captures adSourceName, which serves as both its title and its storage key.
     */
    private DebugModelItem createSwitchItem(final String adSourceName) {
        if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
        return new DebugModelItemSwitchFac()
                .setSwitch(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {

                    @Override
                    public void onChangeValue(Context context, boolean enabled) {
                        // Writes the new state straight to storage; nothing else is notified here.
                        SourceSwitchStore.setEnabled(adSourceName, enabled);
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public boolean defaultValue() {
                        if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                        return SourceSwitchStore.isEnabled(adSourceName);
                    }

                    @Override
                    public String showTitle() {
                        if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                        return adSourceName;
                    }

                    @Override
                    public boolean canClick() {
                        if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                        return true;
                    }
                });
    }


    void show() {
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""));

        // Adds one row per loaded name, in the order getLoadedNames returns them. A name equal to
        // the fixed excluded name, ignoring case, gets no row.
        for (String adSourceName : AdSourceManager.requireInstance().getLoadedNames()) {
            if (StringDecoder.decode("").equalsIgnoreCase(adSourceName)) {
                continue;
            }

            debugModel.appendItem(createSwitchItem(adSourceName));
        }

        DebugToolsBuilder.create(Utils.getApp())
                .setModel(debugModel)
                .show();
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Keeps the per-source flags in the single MMKV instance named by prefsName. The outer class
     * can call the private isEnabled because a nested class shares access with its outer class.
     */
    private static final class SourceSwitchStore {
        private static final String prefsName = StringDecoder.decode("");

        private static void putSwitch(String sourceName, boolean enable) {
            MmkvStore.getMmkv(prefsName).putBoolean(sourceName, enable);
            if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
        }

        static void setEnabled(String sourceName, boolean enable) {
            putSwitch(sourceName, enable);
            for (int i = 0; i < 10; i++) {}
        }

        private static boolean isEnabled(final String sourceName) {
            // Defaults to true, so a source that was never toggled shows as on; turning it off
            // stores an explicit false.
            boolean result = MmkvStore.getMmkv(prefsName).getBoolean(sourceName, true);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
            return result;
        }


    }
}
