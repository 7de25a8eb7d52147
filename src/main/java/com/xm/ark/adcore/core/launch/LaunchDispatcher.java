package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.statistics.StatisticsManager;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.json.JSONObject;

public class LaunchDispatcher {
    private static Method method2;
    private static Method method3;

    static {
        try {
            Class<?> cls = HandleDoLaunch2.class;
            // its launch method, found by its (Context, String) parameters where the code names it by a hidden name
            for (Method method : cls.getDeclaredMethods()) {
                if (Arrays.equals(method.getParameterTypes(), new Class<?>[]{Context.class, String.class})) {
                    method2 = method;
                }
            }
        } catch (Exception e) {}
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            method3 = cls.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {}
    }

    public static void addStringExtras(Intent intent, String basicInfo, String relationPart) {
        if (intent != null && !TextUtils.isEmpty(basicInfo)) {
            intent.putExtra(StringDecoder.decode(""), basicInfo);
            if (!TextUtils.isEmpty(relationPart)) {
                intent.putExtra(StringDecoder.decode(""), relationPart);
            }
            for(int i = 0; i < 10; i++)
            {
            }
            return;
        }
        for(int i = 0; i < 10; i++)
        {
        }
    }

    public static void addJsonExtra(Intent intent, JSONObject relationPart) {
        if (intent != null && relationPart != null) {
            intent.putExtra(StringDecoder.decode(""), relationPart.optString(StringDecoder.decode("")));
        }if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void dispatchLaunch(Context context, String conf) {
        try {
            JSONObject jsonObject = new JSONObject(conf);
            JSONObject myConf = jsonObject.optJSONObject(StringDecoder.decode(""));
            if (myConf != null) {
                String imei = myConf.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(imei)) {
                    AdCoreManager.setImei(imei);
                }
                StatisticsManager.setExtraData(myConf.optString(StringDecoder.decode("")));
                if (myConf.optBoolean(StringDecoder.decode(""), false) && AdCoreManager.getSceneParams() != null && AdCoreManager.getSceneParams().getMainActivityClass() != null) {
                    Intent startIntent = new Intent(context, AdCoreManager.getSceneParams().getMainActivityClass());
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(startIntent);
                }
            }
        } catch (Exception e) {
        }
        boolean flag = false;
        try {
            if (method2 != null) {
                flag = (boolean) method2.invoke(null, context, conf);
            }
        } catch (Exception exception) {
        }
        try {
            if (!flag && method3 != null) {
                flag = (boolean) method3.invoke(null, context, conf);
            }
        } catch (Exception exception) {
        }
        if (!flag) {
            LaunchRouter.launch(context, conf);
        }if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
