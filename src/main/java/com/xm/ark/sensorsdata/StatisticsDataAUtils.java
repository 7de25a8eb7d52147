/*
 * Static helpers for analytics. Two reporters collect app and device fields from AdCoreManager,
 * AppUtils and Build and hand them to the upload manager singleton. App info goes through the
 * encrypted path, and device info goes through postDeviceInfo with its default listeners. The rest
 * are small utilities: choosing between two ints by process type, normalizing the device
 * manufacturer against a fixed list, and copying or merging JSONObject keys.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDataAUtils {

    public static void reportAppInfo() {
        try {
            JSONObject appData = new JSONObject();
            // 应用基本信息上报。
            appData.put(StringDecoder.decode(""), AdCoreManager.getPrdid());
            appData.put(StringDecoder.decode(""), AdCoreManager.getChannel());
            appData.put(StringDecoder.decode(""), AppUtils.getAppName());
            // A JSON error on any field skips this upload entirely.
            SensorsDataUploadManager.getInstance().postEncrypted(StringDecoder.decode(""), appData);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns second for process types 0 and 2, and first otherwise. Example: (2, 5, 9) gives 9
     * and (1, 5, 9) gives 5. pickIfOther mirrors it, so the two pick opposite arguments for the
     * same process type.
     */
    public static int pickIfZeroOrTwo(int processType, int first, int second) {
        if (processType == 0 || processType == 2) {
            first = second;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return first;
    }

    /**
     * Double-brace initialization fills an anonymous ArrayList subclass once, at class load. Order
     * matters because the first case-insensitive match wins.
     */
    private static final List<String> knownManufacturers = new ArrayList<String>() {
        {
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
        }
    };

    public static String getKnownManufacturer() {
        // A null manufacturer is replaced with a decoded default; otherwise surrounding whitespace
        // is trimmed before matching.
        String value = Build.MANUFACTURER;
        if (value == null) {
            value = StringDecoder.decode("");
        } else {
            value = value.trim();
        }

        try {
            if (!TextUtils.isEmpty(value)) {
                for (String knownManufacturer : knownManufacturers) {
                    // A match returns the list's own spelling, so differently cased input comes
                    // back in the stored casing. With no match the trimmed raw value is returned.
                    if (knownManufacturer.equalsIgnoreCase(value)) {
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return knownManufacturer;
                    }
                }
            }
        } catch (Exception e) {
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    /**
     * Example: (2, 5, 9) gives 5 and (1, 5, 9) gives 9.
     */
    public static int pickIfOther(int processType, int first, int second) {
        if (processType != 0 && processType != 2) {
            first = second;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return first;
    }

    /**
     * A shallow copy: values are put as is, and dst keys of the same name are overwritten. A null
     * src leaves dst unchanged. An exception part way through is swallowed and leaves dst partly
     * updated.
     */
    public static void copyJson(JSONObject src, JSONObject dst) {
        int i = 0;
        if (src == null) {
            for (; i < 10; i++) {}
            return;
        }
        try {
            Iterator<String> elementKeys = src.keys();
            while (elementKeys.hasNext()) {
                String key = elementKeys.next();
                dst.put(key, src.get(key));
            }
        } catch (Exception e) {

        }
        for (; i < 10; i++) {}
    }

    /**
     * Unlike copyJson, a src key replaces any dst key that differs only in case, and the src
     * spelling wins. Example: dst {"Name":1} merged with src {"name":2} becomes {"name":2}. Only
     * the first matching dst key is removed for each src key. An empty src key skips the removal
     * and is simply put. Null arguments throw inside the try and are silently ignored.
     */
    public static void mergeJsonIgnoreCase(JSONObject src, JSONObject dst) {
        try {
            Iterator<String> elementKeys = src.keys();
            while (elementKeys.hasNext()) {
                String key = elementKeys.next();
                Iterator<String> dstKeys = dst.keys();
                while (dstKeys.hasNext()) {
                    String dstKey = dstKeys.next();
                    if (!TextUtils.isEmpty(key) && key.toLowerCase().equals(dstKey.toLowerCase())) {
                        dst.remove(dstKey);
                        break;
                    }
                }
                dst.put(key, src.get(key));
            }
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上报设备信息
     */
    public static void reportDeviceInfo() {
        // getPrdid and getChannel are each written twice, alongside the app version code and the
        // OS API level.
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), AdCoreManager.getPrdid());
            properties.put(StringDecoder.decode(""), AdCoreManager.getPrdid());
            properties.put(StringDecoder.decode(""), AdCoreManager.getChannel());
            properties.put(StringDecoder.decode(""), AdCoreManager.getChannel());
            properties.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            properties.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Passing null selects the manager's default listeners, so neither success nor failure
        // reaches this caller.
        SensorsDataUploadManager.getInstance().postDeviceInfo(properties, null, null);
        for (int i = 0; i < 10; i++) {}
    }
}
