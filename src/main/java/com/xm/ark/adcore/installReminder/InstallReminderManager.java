/*
 * Tracks APKs downloaded through ads, asks the user to install them after a delay if they are
 * still not installed, and reports each install state to the statistics service. scan picks one of
 * three delayed tasks from the ad source and runs it on the global work thread. Two static maps
 * are shared across the singleton and its tasks: waitInstallApp, keyed by package name, holds
 * entries that handelAppInstall later reports and removes; scanningApps marks checks already
 * scheduled so repeated scans do not stack. The usable flags start false, and a task that tests
 * its flag while it is false returns before calling installApp.
 */
package com.xm.ark.adcore.installReminder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallReminderManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile InstallReminderManager installReminderManager;
    /**
     * Keyed by package name; filled by recordWaitInstallApp, by scan and by each task after it
     * opens the installer; drained by handelAppInstall.
     */
    private static Map<String,InstallAppData> waitInstallApp = new ConcurrentHashMap<>();
    /**
     * Guards against scheduling a second check for the same download; one branch of scan keys it
     * by file path, another by package name, and each task removes its own key when it runs.
     */
    private static Map<String,InstallAppData> scanningApps = new ConcurrentHashMap<>();

    //是否启用穿山甲提示激活
    private boolean csjReminderUsable = false;

    //是否启用广点通提示激活
    private boolean gdtReminderUsable = false;

    //是否启用普通激活提示
    private boolean commonReminderUsable = false;

    //广点通激活提示时间间隔 单位毫秒
    private long gdtPromptingTime = 45*1000;

    //穿山甲激活提示时间间隔 单位毫秒
    private long csjPromptingTime = 45*1000;

    //普通激活提示时间间隔 单位毫秒
    private long commonPromptingTime = 45*1000;

    private InstallReminderManager() {
    }

    /**
     * Copies five fields of the entry into one event map and sends it as a single statistics
     * event, so every call reports whatever install state the entry holds at that moment.
     */
    private void doStatistics(InstallAppData installAppData) {
        Map<String, String> data = new HashMap<>();
        data.put(StringDecoder.decode(""), installAppData.getInstallState());
        data.put(StringDecoder.decode(""), installAppData.getAdType());
        data.put(StringDecoder.decode(""), installAppData.getAdPlacement());
        data.put(StringDecoder.decode(""), installAppData.getAdResourceId());
        data.put(StringDecoder.decode(""), installAppData.getAdSource());
        StatisticsManager.getInstance(AdCoreManager.getAppContext()).sendEventMap(StringDecoder.decode(""), data);
    }

    /**
     * Takes the lock only while the instance is still null, so later calls read the field without
     * synchronizing.
     */
    public static InstallReminderManager getInstance() {
        if (installReminderManager == null) {
            synchronized (InstallReminderManager.class) {
                if (installReminderManager == null) {
                    installReminderManager = new InstallReminderManager();
                }
            }
        }
        return installReminderManager;
    }

    /**
     * 应用安装消息接收
     * @param packageName
     */
    public void handelAppInstall(String packageName){
        // Reports only packages this manager recorded earlier, so installs of unrelated apps are
        // ignored; removing the entry afterwards means a second install message for the same
        // package sends nothing.
        if(waitInstallApp.containsKey(packageName)){
            InstallAppData installAppData = waitInstallApp.get(packageName);
            doStatistics(installAppData);
            waitInstallApp.remove(packageName);
        }
    }

    /**
     * 普通类型 等待安装列表记录
     * @param filePath
     * @param installAppData
     */
    public void recordWaitInstallApp(String filePath,InstallAppData installAppData){
        // An empty path or null data is dropped silently; a later entry for the same package name
        // replaces the earlier one.
        if (!TextUtils.isEmpty(filePath) && installAppData != null) {
            installAppData.setFilePath(filePath);
            waitInstallApp.put(installAppData.getPackageName(),installAppData);
        }
    }

    /**
     * 应用安装扫描
     * @param appData
     */
    public void scan(InstallAppData appData){
        if(appData == null){
            return;
        }
        // The ad source decides the strategy: one source has its download folder searched later,
        // one has a known file path checked, and one is matched against entries recorded earlier.
        if(TextUtils.equals(appData.getAdSource(),StringDecoder.decode(""))){
            ThreadUtils.runInGlobalWorkThreadDelay(new GdtInstallTask(appData),gdtPromptingTime);
        }else if(TextUtils.equals(appData.getAdSource(),StringDecoder.decode(""))){
            // This branch is keyed by file path, so the same APK scanned twice within the delay is
            // scheduled only once.
            if(!TextUtils.isEmpty(appData.getFilePath())){
                if(!scanningApps.containsKey(appData.getFilePath())) {
                    scanningApps.put(appData.getFilePath(), appData);
                    ThreadUtils.runInGlobalWorkThreadDelay(new CsjInstallCheckTask(appData),csjPromptingTime);
                    String str = StringDecoder.decode("");
                    appData.toString();
                }
            }
        }else if(TextUtils.equals(appData.getAdSource(),StringDecoder.decode("")) ){
            // A check is scheduled only when the package was already recorded, has no check
            // pending, and the new data carries a file path; otherwise the incoming data is stored
            // as a waiting entry instead.
            if(waitInstallApp.containsKey(appData.getPackageName())
               &&!scanningApps.containsKey(appData.getPackageName())
               &&!TextUtils.isEmpty(appData.getFilePath())){
                // The stored entry, not the incoming one, receives the path and is handed to the
                // task, so the statistics sent later carry the fields recorded first.
                InstallAppData waitInstallAppData = waitInstallApp.get(appData.getPackageName());
                waitInstallAppData.setFilePath(appData.getFilePath());
                scanningApps.put(appData.getPackageName(),waitInstallAppData);
                ThreadUtils.runInGlobalWorkThreadDelay(new CommonInstallCheckTask(waitInstallAppData),commonPromptingTime);
            }else{
                // Overwrites any earlier entry for this package with the new data and a decoded
                // state value.
                appData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(appData.getPackageName(),appData);
            }
        }

    }

    /**
     * Runs after gdtPromptingTime; it has no file path, so it looks for the newest uninstalled APK
     * in a folder chosen by the ad source.
     */
    private class GdtInstallTask implements Runnable{

        private InstallAppData appData;

        public GdtInstallTask(InstallAppData appData){
            this.appData = appData;
        }

        /**
         * Returns the most recently modified matching archive whose package is not installed; any
         * exception is printed and gives null.
         */
        private File findLatestApk(String directoryPath){
            try {
                File directory = new File(directoryPath);
                if (directory.isDirectory()) {
                    File[] files = directory.listFiles();
                    if(files.length < 1){
                        return null;
                    }
                    List<File> fileL = new ArrayList(files.length);
                    Collections.addAll(fileL, files);
                    // Sorts newest first: a larger lastModified gives -1, so for times 200 and 100
                    // the file at 200 comes first and the loop returns the latest candidate.
                    Collections.sort(fileL, new Comparator<File>() {
                        public int compare(File file1, File file2) {
                            return this.compareByLastModified(file1, file2);
                        }

                        public int compareByLastModified(File file1, File file2) {
                            if (file1.lastModified() > file2.lastModified()) {
                                return -1;
                            } else {
                                return file1.lastModified() == file2.lastModified() ? 0 : 1;
                            }
                        }
                    });

                    // Only file names containing the decoded marker are parsed as archives; a name
                    // without it is skipped without reading the file.
                    for (File file : fileL) {
                        if(file.exists() && file.getName().contains(StringDecoder.decode(""))){
                            PackageInfo packageInfo = AdCoreManager.getAppContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(),PackageManager.GET_ACTIVITIES);
                            // A readable archive whose package is missing wins; an archive whose
                            // package is already installed is reported with a decoded state and
                            // the search goes on to older files.
                            if(packageInfo != null && !AppUtils.isAppInstalled(packageInfo.packageName)){
                                return file;
                            }else if(packageInfo != null){
                                appData.setInstallState(StringDecoder.decode(""));
                                doStatistics(appData);
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void run() {
            File rootFile = null;
            // Each known source maps to its own external folder; any other source leaves rootFile
            // null and the task does nothing.
            if(StringDecoder.decode("").equals(appData.getAdSource())){
                rootFile = AdCoreManager.getAppContext().getExternalFilesDir(StringDecoder.decode(""));
            }else if (StringDecoder.decode("").equals(appData.getAdSource())){
                rootFile = new File(AdCoreManager.getAppContext().getExternalCacheDir(),StringDecoder.decode(""));
            }
            if(rootFile != null && rootFile.exists()){
                File apkFile = findLatestApk(rootFile.getAbsolutePath());
                if(apkFile != null && apkFile.exists()){
                    String str = StringDecoder.decode("");
                    String apkName = apkFile.getName();
                    // The reminder flag is checked only after a candidate is found, so while the
                    // flag is off the installed archives seen during the search are still
                    // reported.
                    if (StringDecoder.decode("").equals(appData.getAdSource())
                            &&!csjReminderUsable){
                        return;
                    }else if(StringDecoder.decode("").equals(appData.getAdSource())
                            &&!gdtReminderUsable){
                        return;
                    }
                    // Opens the system installer for the APK; the code that follows runs without
                    // waiting for the user.
                    AppUtils.installApp(apkFile);
                    PackageInfo packageInfo = AdCoreManager.getAppContext().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(),PackageManager.GET_ACTIVITIES);
                    // Two states are set in turn: the first is reported now, the second is kept in
                    // the waiting entry for handelAppInstall to report when the package arrives.
                    appData.setInstallState(StringDecoder.decode(""));
                    doStatistics(appData);
                    appData.setInstallState(StringDecoder.decode(""));
                    waitInstallApp.put(packageInfo.packageName,appData);
                }
            }
        }
    }

    /**
     * Runs after csjPromptingTime against the exact file path that scan recorded.
     */
    private class CsjInstallCheckTask implements Runnable {

        private InstallAppData appData;

        public CsjInstallCheckTask(InstallAppData appData){
            this.appData = appData;
        }
        @Override
        public void run() {
            if(!TextUtils.isEmpty(appData.getFilePath())){
                File apkFile = new File(appData.getFilePath());
                if(!TextUtils.isEmpty(appData.getFilePath())){
                    // Clears the path key first, so a later scan of the same file can schedule a
                    // new check whichever branch below is taken.
                    scanningApps.remove(appData.getFilePath());
                }
                if(apkFile.exists() && apkFile.getName().contains(StringDecoder.decode(""))){
                    PackageInfo packageInfo = AdCoreManager.getAppContext().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(),PackageManager.GET_ACTIVITIES);
                    // An installed package is reported twice with two decoded states and is not
                    // added to the waiting map.
                    if(packageInfo != null && AppUtils.isAppInstalled(packageInfo.packageName)){
                        appData.setInstallState(StringDecoder.decode(""));
                        doStatistics(appData);
                        appData.setInstallState(StringDecoder.decode(""));
                        doStatistics(appData);
                        return;
                    }
                    // The flag is checked only for one decoded source value; data from any other
                    // source goes on to the installer.
                    if (StringDecoder.decode("").equals(appData.getAdSource())
                            &&!csjReminderUsable){
                        return;
                    }
                    AppUtils.installApp(apkFile);
                    appData.setInstallState(StringDecoder.decode(""));
                    doStatistics(appData);
                    appData.setInstallState(StringDecoder.decode(""));
                    // Keyed by the package name read from the archive, matching the name
                    // handelAppInstall receives.
                    waitInstallApp.put(packageInfo.packageName,appData);
                }
            }

        }
    };

    /**
     * Runs after commonPromptingTime with the entry that scan took from waitInstallApp and gave a
     * file path.
     */
    private class CommonInstallCheckTask implements Runnable {

        private InstallAppData appData;

        public CommonInstallCheckTask(InstallAppData appData){
            this.appData = appData;
        }
        @Override
        public void run() {
            if(!TextUtils.isEmpty(appData.getFilePath())){
                File apkFile = new File(appData.getFilePath());
                // Removes the package-name key that scan added, so later scans of this package can
                // schedule another check.
                scanningApps.remove(appData.getPackageName());
                if(apkFile.exists() && apkFile.getName().contains(StringDecoder.decode(""))){
                    PackageInfo packageInfo = AdCoreManager.getAppContext().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(),PackageManager.GET_ACTIVITIES);
                    // Unlike the other tasks, an installed package returns with no statistics
                    // sent.
                    if(packageInfo != null && AppUtils.isAppInstalled(packageInfo.packageName)){
                        return;
                    }
                    if(StringDecoder.decode("").equals(appData.getAdSource())
                            &&!commonReminderUsable){
                        return;
                    }
                    // The same prompt, report and record order as in the other tasks: one state is
                    // reported when the installer opens, the next waits in waitInstallApp for the
                    // install message.
                    AppUtils.installApp(apkFile);
                    appData.setInstallState(StringDecoder.decode(""));
                    doStatistics(appData);
                    appData.setInstallState(StringDecoder.decode(""));
                    waitInstallApp.put(packageInfo.packageName,appData);
                }
            }
        }
    };

}
