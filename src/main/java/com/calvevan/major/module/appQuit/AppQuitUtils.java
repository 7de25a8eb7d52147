/*
 * Measures how long an activity of this app stays on screen. onPageEnter stores a resolved title
 * and a start time in static fields, and onPageLeave turns the elapsed time into whole seconds,
 * reports it through StatisticsManager, and then clears both fields. Titles come, in order, from a
 * fixed class-to-title table, from the fields of a web view activity read by reflection, from the
 * activity's own title unless it equals app_name, and finally from the class's simple name.
 * Because the state is static and shared, only one entered page is tracked at a time.
 */
package com.calvevan.major.module.appQuit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.telravik.tool.utils.BuildConfigUtils;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.R;
import com.calvevan.major.base.utils.AppPackageUtils;
import com.calvevan.major.module.aboutus.AboutusActivity;
import com.calvevan.major.module.login.LoginActivity;
import com.calvevan.major.module.login.SelectDeviceActivity;
import com.calvevan.major.module.main.MainActivity;
import com.calvevan.major.module.setting.SettingActivity;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.wifi.activity.ARouterShellActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfigStore;

public class AppQuitUtils {
    /**
     * Holds "" when no page is tracked; reportPageDuration skips empty titles, so a leave without
     * a prior enter reports nothing.
     */
    private static String currentPageName = "";

    private static long pageStartTime;

    /**
     * Matched by exact Class equality in findKnownTitle, so a subclass of a listed activity does
     * not get the listed title.
     */
    private static ArrayList<AppClassInfo> appClassInfos = new ArrayList<AppClassInfo>() {
        {
            add(new AppClassInfo(MainActivity.class, StringDecoder.decode("")));
            add(new AppClassInfo(AboutusActivity.class, StringDecoder.decode("")));
            add(new AppClassInfo(SceneSdkSignFuliActivity.class, StringDecoder.decode("")));
            add(new AppClassInfo(SettingActivity.class, StringDecoder.decode("")));
            add(new AppClassInfo(LoginActivity.class, StringDecoder.decode("")));
            add(new AppClassInfo(SelectDeviceActivity.class, StringDecoder.decode("")));
        }
    };

    private static String getActivityTitle(Activity activity) {
        if (null == activity) {
            return StringDecoder.decode("");
        }
        // The fixed table wins over every other source, including the web view title.
        String findKnownTitle = findKnownTitle(activity);
        if (!TextUtils.isEmpty(findKnownTitle)) {
            return findKnownTitle;
        }
        if (activity instanceof CommonWebViewActivity) {
            String webViewTitle = getWebViewTitle((CommonWebViewActivity) activity);
            if (!TextUtils.isEmpty(webViewTitle)) {
                return StringDecoder.decode("") + webViewTitle;
            }
        }

        String title = null;
        if (null != activity.getTitle()) {
            title = activity.getTitle().toString();
        }

        // A title equal to app_name is passed over, which falls through to the class's simple
        // name.
        if (!TextUtils.isEmpty(title)
                && !title.equals(activity.getString(R.string.app_name))) {
            return title;
        }
        return activity.getClass().getSimpleName();
    }

    /**
     * getDeclaredField sees only fields declared on the runtime class itself, so for a subclass of
     * CommonWebViewActivity the lookup throws and the decoded fallback is returned. Up to three
     * fields are tried in turn until one gives a non-empty title. A null TextView, or getText
     * returning a non-String CharSequence, also lands in the final catch.
     */
    public static String getWebViewTitle(CommonWebViewActivity activity) {
        try {
            Field field = activity.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            String title = (String) field.get(activity);
            if (TextUtils.isEmpty(title)) {
                Field field2 = activity.getClass().getDeclaredField(StringDecoder.decode(""));
                field2.setAccessible(true);
                TextView tvTitle = (TextView) field2.get(activity);
                title = (String) tvTitle.getText();
            }

            if (TextUtils.isEmpty(title)) {
                Field field1 = activity.getClass().getDeclaredField(StringDecoder.decode(""));
                field1.setAccessible(true);
                title = (String) field1.get(activity);
            }
            return title;
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecoder.decode("");
    }

    public static void onPageEnter(Activity resumedActivity) {
        // Activities that fail the package check keep the previous page's name and start time
        // untouched.
        if (!isAppActivity(resumedActivity) || isExcluded(resumedActivity)) {
            return;
        }

        currentPageName = getActivityTitle(resumedActivity);
        pageStartTime = System.currentTimeMillis();
    }

    private static String findKnownTitle(Activity activity) {
        if (appClassInfos != null) {
            for (AppClassInfo classinfo : appClassInfos) {
                if (classinfo.getClassName().equals(activity.getClass())) {
                    return classinfo.getTitle();
                }
            }
        }
        return null;
    }

    /**
     * True only when AppPackageUtils returns a non-empty package equal to the activity's own
     * package name.
     */
    private static boolean isAppActivity(Activity activity) {
        String appPackage = AppPackageUtils.getAppPackage(activity);
        return !(TextUtils.isEmpty(appPackage) || !appPackage.equals(activity.getPackageName()));
    }

    public static void onPageLeave(Activity activity) {
        if (!isAppActivity(activity) || isExcluded(activity)) {
            return;
        }
        try {
            // Integer division truncates: entering at 10000 ms and leaving at 12500 ms gives 2500
            // / 1000 = 2 seconds; a negative result from a clock change is clamped to 0.
            long duration = System.currentTimeMillis() - pageStartTime;
            duration /= 1000;
            int secondDuration = duration < 0 ? 0 : (int) duration;
            String currentTitle = getActivityTitle(activity);

            // The from-title is the one captured on enter, and the to-title is resolved again from
            // the leaving activity.
            reportPageDuration(activity, currentPageName, currentTitle, secondDuration);
            // The fields are reset only when no exception was thrown, so a failure leaves the old
            // name and time for the next leave.
            currentPageName = "";
            pageStartTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPageDuration(Context context, String fromPageTitle, String toPageTitle, int seconds) {
        if (TextUtils.isEmpty(fromPageTitle) || TextUtils.isEmpty(toPageTitle)) {
            return;
        }
        // When the from-title contains the decoded marker, a value is stored under
        // ARouterShellActivity.fragmentTag before the event is sent.
        if (fromPageTitle.contains(StringDecoder.decode(""))) {
            AdConfigStore.saveValue(ARouterShellActivity.fragmentTag, StringDecoder.decode(""));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), seconds);
            jsonObject.put(StringDecoder.decode(""), fromPageTitle);
            jsonObject.put(StringDecoder.decode(""), toPageTitle);
            if(BuildConfigUtils.isDebug()){
                StringDecoder.decode("");
                jsonObject.toString();
            }

            StatisticsManager.getInstance(context).sendEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false for every activity, so the package check is the only filter in onPageEnter and
     * onPageLeave.
     */
    private static boolean isExcluded(Activity activity) {
        return false;
    }
}
