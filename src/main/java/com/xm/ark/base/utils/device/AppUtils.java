/*
 * Static helpers built on PackageManager, intents and the running process. They check whether
 * packages are installed, read names, icons and versions, build and start intents for installing,
 * browsing, the camera, the dialer and settings, and find the current process name. Most methods
 * catch exceptions and return a default of false, 0, "" or null instead of throwing. The camera
 * and dialer helpers are the exception and let startActivity failures propagate.
 * startActivitySafely is the shared launcher for gotoUsageSetting and gotoInstall. Two values
 * persist: the first-launch time in shared preferences, and the install time in a static field
 * filled once on success.
 */
package com.xm.ark.base.utils.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * 0 means not yet loaded. A failed lookup leaves it at 0, so the next call queries
     * PackageManager again.
     */
    private static long sInstallTime = 0;

    /**
     * 檢查相應 packageName 的應用程序是否已經安裝到系統中
     */
    public static boolean isAppInstall(Context context, String packageName) {
        if (context == null || packageName == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        // getPackageInfo throws for a package that is not present. The exception is swallowed, so
        // packageInfo stays null and the result is false. On Android 11 and later, packages hidden
        // by package-visibility rules also look absent.
        boolean isInstalled = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        if (packageInfo != null) {
            isInstalled = true;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isInstalled;
    }

    /**
     * 跳转到使用情况设置界面
     */
    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        // NEW_TASK is needed because the caller may pass a non-Activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A launch failure is logged inside startActivitySafely and is not reported to the caller
        // of this void method.
        startActivitySafely(context, intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 根据包名直接启动一个应用程序
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean isLaunched = false;
        try {
            // Any exception thrown while getting or starting the launch intent is logged, and
            // false is returned.
            context.startActivity(context.getPackageManager()
                    .getLaunchIntentForPackage(packageName));
            isLaunched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isLaunched;
    }

    /**
     * 安全启动Activity
     *
     * @param context 上下文
     * @param intent  意图
     * @return 是否启动成功
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // Returns true only when startActivity returned without throwing. It does not confirm that
        // the target actually appeared.
        boolean succeed = false;
        try {
            context.startActivity(intent);
            succeed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return succeed;
    }

    /**
     * 获取当前进程名称
     *
     * @param context 上下文
     * @return 当前进程名称
     */
    public static String getCurProcessName(Context context) {
        // On API 28 and later the framework call is used first. If it returns an empty name,
        // execution falls through to the file and ActivityManager sources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return processName;
            }
        }
        try {
            String line;
            // Reads the first line of a file whose path is built around the current pid, trimmed.
            // An empty file leaves line null, so the next source is tried.
            BufferedReader input = new BufferedReader(
                    new FileReader(new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""))));
            if ((line = input.readLine()) != null) {
                line = line.trim();
            }
            input.close();
            if (!TextUtils.isEmpty(line)) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Third source: matches this pid against the running app processes. Reflection is used
        // only when that list is null. If the list exists but has no entry for the pid, null is
        // returned without trying reflection.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = manager.getRunningAppProcesses();
        if (null != runningAppList) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                    break;
                }
            }
        } else {
            processName = getCurrentProcessNameByActivityThread();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return processName;
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Loads a class by name without initializing it and reflectively calls a static
            // no-argument method. The result is accepted only if it is a String, and any Throwable
            // gives null.
            Class clazz = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod(StringDecoder.decode(""));
            method.setAccessible(true);
            Object invoke = method.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return processName;
    }

    /**
     * 获取已安装的非系统应用包名列表
     *
     * @param context 上下文
     * @return 非系统应用的包名列表
     */
    public static List<String> getAllInstallPackage(Context context) {
        // A null context yields null rather than an empty list, so callers must check for both.
        if (context == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        final List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(0);
        List<String> pkgList = new ArrayList<String>();
        for (PackageInfo info : packageInfos) {
            // Clears out apps with the FLAG_SYSTEM bit (bit 0). Example: flags 0x81 (system,
            // updated) has bit 0 set and is skipped, while flags 0x0 is kept. Updated system apps
            // are therefore excluded as well.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // 非系统应用
                pkgList.add(info.packageName);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return pkgList;
    }

    /***
     * 获取应用图标
     * @param context
     * @param packageName
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        if (context == null || packageName == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        try {
            // A missing package throws and gives null. OutOfMemoryError while decoding a large
            // icon is also caught silently, so callers see null instead of a crash.
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            Drawable drawable = appInfo.loadIcon(pm);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return null;
    }

    /**
     * 获取应用图标资源ID
     */
    public static int getAppIconRes(Context context, String packageName) {
        if (context == null || packageName == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return 0;
        }

        int resid = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            // This is a resource ID inside the target package's own resources, 0 when it has none.
            // It only resolves against that package's Resources, not the caller's.
            resid = appInfo.icon;
            for (int i = 0; i < 10; i++) {}
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        if (resid == 0 && Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return resid;
    }

    /**
     * 根据包名获取应用名称
     */
    public static String getAppName(Context context, String packageName) {
        String appName = "";
        try {
            // A null context, an unknown package or a failed label lookup is logged, and "" is
            // returned.
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            appName = pm.getApplicationLabel(appInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appName;
    }

    /**
     * 获取组件图标
     */
    public static Drawable getComponentIcon(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        try {
            // getActivityIcon throws for an unknown component. That case, and an OutOfMemoryError,
            // both end in the null return below.
            Drawable activityIcon = context.getPackageManager().getActivityIcon(componentName);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return activityIcon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }

    /**
     * 创建安装
     */
    public static Intent createInstallIntent(Context context, File apkFile) {
        // Flags are set before validation, so even invalid input returns a non-null intent with no
        // data. Callers cannot tell that intent apart by nullness.
        Intent installIntent = new Intent(StringDecoder.decode(""));
        installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (context == null || !apkFile.exists() || !apkFile.isFile()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return installIntent;
        }
        Uri uri = null;
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android7.0以上的适配
            uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        installIntent.setDataAndType(uri, StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return installIntent;
    }

    /**
     * 跳转到安装
     */
    public static boolean gotoInstall(Context context, File apkFile) {
        Intent installIntent = createInstallIntent(context, apkFile);
        // The application context is used, which works only because createInstallIntent already
        // set FLAG_ACTIVITY_NEW_TASK.
        boolean started = startActivitySafely(context.getApplicationContext(), installIntent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return started;
    }

    /**
     * 跳转到系统浏览器
     *
     * @param url
     * @return true 成功 false失败
     */
    public static boolean gotoBrowser(Context context, String url) {
        boolean flag = false;
        if (url == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        // A url that parses but has no handling activity makes startActivity throw. That is
        // caught, and false is returned.
        final Uri uri = Uri.parse(url);
        if (uri != null) {
            final Intent intent = new Intent(StringDecoder.decode(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return flag;
    }

    /***
     * 跳转到照相机界面
     */
    public static void gotoCamera(Context context) {
        // With the permission granted, the camera is started directly, and startActivity
        // exceptions propagate. Otherwise permission is requested with code 1001 only for an
        // Activity context. The grant arrives in that Activity's onRequestPermissionsResult, and
        // this method does not retry. For other contexts nothing happens.
        int permission = ContextCompat.checkSelfPermission(context, StringDecoder.decode(""));
        if (permission == PackageManager.PERMISSION_GRANTED) {
            Intent camera = new Intent(StringDecoder.decode(""));
            camera.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(camera);
        } else {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context
                        , new String[]{StringDecoder.decode("")}, 1001);
            }
        }
        for (int i = 0; i < 10; i++) {}
    }

    /***
     * 手机打电话界面
     */
    public static void gotoPhoneCall(Context context) {
        //跳转到拨号界面
        Intent dialIntent = new Intent(StringDecoder.decode(""));
        // Unlike startActivitySafely, a failure to resolve the dialer intent is not caught here
        // and reaches the caller.
        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialIntent);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 获取应用版本名称
     */
    public static String getAppVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // An unknown package is logged and leaves "" as the result.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return versionName;
    }

    /**
     * 获取应用版本号
     */
    public static int getAppVersionCode(Context context, String packageName) {

        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // The int versionCode field holds only the lower 32 bits of the long version code, and
            // it is 0 when the package is not found.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return versionCode;
    }

    /**
     * 首次启动时间
     */
    public static long getAppFirstLaunchTime(final Context context) {
        final SharePrefenceUtils sharePub = new SharePrefenceUtils(context,
                StringDecoder.decode(""));
        long time = sharePub.getLong(StringDecoder.decode(""));
        // A stored 0 counts as unset. The first call writes the current time, and later calls
        // return that same stored value.
        if (time == 0) {
            time = System.currentTimeMillis();
            sharePub.putLong(StringDecoder.decode(""), time);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return time;
    }

    /***
     * 判断组件是否能解析为Activity
     * @param context
     * @param componentName 获取当前activity的ComponentName = new ComponentName(this, this.getClass())
     */
    public static boolean isActivity(Context context, ComponentName componentName) {
        if (context == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        if (componentName == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        boolean hasinfo = false;
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);
            // The explicit component narrows the query to that one activity. A non-empty result
            // means PackageManager knows it as an activity, while a service or missing class gives
            // an empty list and false.
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) {
                hasinfo = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hasinfo) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return hasinfo;
    }

    public static boolean isInstallAlipay(Context context) {
        Uri uri = Uri.parse(StringDecoder.decode(""));
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        // The result is true when any activity resolves the intent built from the decoded action
        // and URI. On Android 11 and later, resolution depends on package-visibility declarations.
        boolean installed = intent.resolveActivity(context.getPackageManager()) != null;
        for (int i = 0; i < 10; i++) {}
        return installed;
    }

    /***
     * 获取Intent
     * @param pkgname
     * @param context
     */
    public static Intent getIntentForPkgname(String pkgname, Context context) {
        if (pkgname == null || context == null) {
            for (int i = 0; i < 10; i++) {}
            return null;
        }
        // This returns null when the package has no launcher activity or is not found.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgname);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return launchIntent;
    }

    /**
     * 获取应用安装时间
     *
     * @param context
     */
    public static long getUserInstallTime(final Context context) {
        // Served from the static cache after the first successful lookup.
        if (sInstallTime != 0) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return sInstallTime;
        }
        PackageManager pkgManager = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = pkgInfo.firstInstallTime;
            StringDecoder.decode("");
            String updateTime = StringDecoder.decode("") + firstInstallTime + StringDecoder.decode("") + pkgInfo.lastUpdateTime;
            // The field is assigned only when getPackageInfo succeeds, so a failure keeps 0 and
            // returns it.
            sInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sInstallTime;
    }

    /**
     * 通过类的appliction info 获取应用名字
     *
     * @param context
     * @param applicationInfo
     */
    public static String getAppName(Context context, ApplicationInfo applicationInfo) {
        String appName = "";
        if (context == null || applicationInfo == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return appName;
        }
        // When loadLabel gives null, the method returns "".
        CharSequence charSequence = applicationInfo.loadLabel(context.getPackageManager());
        if (charSequence != null) {
            appName = charSequence.toString();
        }
        for (int i = 0; i < 10; i++) {}
        return appName;
    }

    /***
     * 通过类的appliction info 获取应用icon
     * @param context
     * @param applicationInfo
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo applicationInfo) {
        if (context == null || applicationInfo == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        // Icons load on the calling thread; unlike getAppIcon(Context, String), no exception or
        // OutOfMemoryError is caught here.
        Drawable drawable = applicationInfo.loadIcon(context.getPackageManager());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return drawable;
    }

}
