package com.rn.io.utils;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Checks developer options / USB debugging status
 */
public class DeveloperOptionsChecker {

    private static boolean rooted = false;

    public static void checkRoot() {
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader isr = new InputStreamReader(process.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            String line = reader.readLine();
            if (StringDecoder.decode("").equals(line)) {
                rooted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isUsbDebugAllowed(Context context) {
        if (rooted) {
            return false;
        }
        boolean devOptions = Machine.isOpenDevelopmentSettings(context);
        return devOptions && Machine.isOpenUsbDebug(context);
    }
}
