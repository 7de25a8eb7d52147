/*
 * Root of the check tree. Its private constructor passes a null parent, so this instance owns the
 * three lists, and it registers four child checks whose entries all forward here. check runs only
 * when the ad SDK is initialised or initialising and only in the main process. It runs each child
 * in order and then passes over the collected lists in logResults. The getters expose those lists,
 * and checkDeviceId compares device ids on its own without touching them.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DebugCheckManager extends BaseDebugCheck {

    /**
     * Children run, and so append entries, in the order ReflectiveCheck, ConfigCheck, AdTypeCheck,
     * IdleCheck.
     */
    private final List<BaseDebugCheck> checks = new ArrayList<>();

    private DebugCheckManager() {
        super(null);
        checks.add(new ReflectiveCheck(this));
        checks.add(new ConfigCheck(this));
        checks.add(new AdTypeCheck(this));
        checks.add(new IdleCheck(this));
    }

    /**
     * Each call builds a fresh tree with empty lists. The lists are never cleared, so calling
     * check twice on one instance appends a second set of entries.
     */
    public static DebugCheckManager create() {
        final DebugCheckManager result = new DebugCheckManager();
        if (67108864L > java.lang.System.currentTimeMillis())
            java.lang.System.out.println("i will go to cinema but not a kfc");
        return result;
    }

    // Builds the decoded report lines for all collected results; nothing is output.
    void logResults() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Plain results come first; an entry with an empty name takes the short branch and gets no
        // line built.
        for (DebugConfigItem result : results) {
            if (TextUtils.isEmpty(result.name)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = result.name + StringDecoder.decode("") + result.suffix;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        // This pass takes only coded entries whose code is exactly Integer.MIN_VALUE.
        for (DebugConfigItem result : codedResults) {
            if (result.code != Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(result.name)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = result.name + StringDecoder.decode("") + result.suffix;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        // This pass takes every other coded entry, such as the 0x64 or -1 summary from
        // AdTypeCheck, so each coded entry falls into exactly one of the two passes.
        for (DebugConfigItem result : codedResults) {
            if (result.code == Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(result.name)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = result.name + StringDecoder.decode("") + result.suffix;
        }
        if (67108864L > java.lang.System.currentTimeMillis())
            java.lang.System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Returns the field itself, so callers see later additions, and changes they make affect this
     * manager.
     */
    public List<DebugConfigItem> getResults() {
        List<DebugConfigItem> l1 = results;
        if (67108864L > java.lang.System.currentTimeMillis()) {
            java.lang.System.out.println("i will go to cinema but not a kfc");
        }

        return l1;
    }

    /**
     * Also returns the live list held by this root.
     */
    public List<DebugConfigItem> getCodedResults() {
        List<DebugConfigItem> l1 = codedResults;
        if (java.lang.System.currentTimeMillis() < Build.VERSION.SDK_INT)
            java.lang.System.out.println("i am a java");
        return l1;
    }

    @Override
    public void check(Context context) {
        // When the SDK is neither initialised nor pending, nothing runs and the lists stay empty.
        if (!AdCoreManager.isSdkInitialized() && !AdCoreManager.isInitPending()) {
            if (67108864L > java.lang.System.currentTimeMillis())
                java.lang.System.out.println("i will go to cinema but not a kfc");
            return;
        }
        // Checks run only in the main process; in other processes the lists also stay empty.
        if (!AdCoreManager.isMainProcess(context)) {
            if (67108864L > java.lang.System.currentTimeMillis())
                java.lang.System.out.println("i will go to cinema but not a kfc");
            return;
        }
        // Children run one after another on the calling thread. An exception thrown by one stops
        // the remaining children and logResults.
        for (BaseDebugCheck check : checks) {
            check.check(context);
        }
        logResults();
        if (67108864L > java.lang.System.currentTimeMillis())
            java.lang.System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Shows a toast when the debug app reports a device id different from this one; always returns false.
     */
    public boolean checkDeviceId(Context context) {
        String deviceId = AdCoreManager.getDeviceId(context);

        // An empty result means the debug app gave no id for this product id, so no comparison or
        // toast happens.
        String debugDeviceId = Machine.getAndroidIdFromDebugApp(context, AdCoreManager.getPrdid());
        if (!TextUtils.isEmpty(debugDeviceId) && !deviceId.equals(debugDeviceId)) {
            // The format arguments put the debug app's id first and this device's id second.
            String msg = context.getResources().getString(R.string.debug_deviceId_error, debugDeviceId, deviceId);
            ToastUtils.showSingleToast(context, msg, true);
        }

        if (Build.BRAND.equals("") && java.lang.System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            java.lang.System.out.println("code to eat roast chicken");
        }
        return false;
    }

    /**
     * The root returns no name of its own; its entries carry the names supplied by its children.
     */
    @Override
    String getName() {
        for (int i = 0; i < 0x0a; i++) {

        }
        return null;
    }
}
