/*
 * Holds shared constant values for the base module: app-level keys, network host names, request
 * paths and file-system locations, each produced by a StringDecoder.decode call when its enclosing
 * type is initialized. Fields of the nested interfaces are implicitly public static final, so only
 * the Path class holds values that can change. Path derives every app directory from a storage
 * root joined with SEPARATOR. Calling Path.init once with a Context may move all of them under the
 * app's own documents directory, so code that depends on that choice should read Path fields only
 * after init has run.
 */
package com.xm.ark.base.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;
import com.calvevan.app.StringDecoder;

public interface BaseConstants {
    public String APPNAME = StringDecoder.decode("");
    public String START_FROM = StringDecoder.decode("");//启动来源
    public String KEY_ACTIVITY_ID = StringDecoder.decode("");
    public String KEY_ACTIVITY_ENTRANCE = StringDecoder.decode("");
    /**
     * Reuses IConstants.SEPARATOR so every path joined in Path uses the same delimiter as the rest
     * of the code.
     */
    public String SEPARATOR = IConstants.SEPARATOR;


    /**
     * Host names grouped by service, with TEST, PRE and DEV variants kept next to the release
     * HOST.
     */
    public interface Net {
        String HOST = StringDecoder.decode("");
        String TEST_HOST = StringDecoder.decode("");
        String PRE_HOST = StringDecoder.decode("");
        String DEV_HOST = StringDecoder.decode("");
        String HOST_COMMERCE = StringDecoder.decode("");
        String HOST_XMSENSORS = StringDecoder.decode("");
        String HOST_SDK_YINGZHONGSHARE = StringDecoder.decode("");
        String HOST_COMMERCE_NEW = StringDecoder.decode("");
        String HOST_COMMERCE_NEW_TEST = StringDecoder.decode("");
        String HOST_COMMERCE_NEW_TEST_HTTPS = StringDecoder.decode("");
        String HOST_COMMERCE_NEW_AD = StringDecoder.decode("");
        String HOST_CLICK = StringDecoder.decode("");
        String HOST_HUSAN_TEST = StringDecoder.decode("");
        String HOST_HUSAN_RELEASE = StringDecoder.decode("");
        String HOST_INDICATOR_RELEASE = StringDecoder.decode("");
        String JPUSH_TEST = StringDecoder.decode("");
        String JPUSH = StringDecoder.decode("");
    }
    /**
     * Request path constants, several paired as a plain form and a GROUP, PROTO or PB variant of
     * the same resource.
     */
    public  interface API {
        //指令列表数据
        String POSITION_CONFIG_RULELIST = StringDecoder.decode("");
        String POSITION_CONFIG_RULELIST_GROUP = StringDecoder.decode("");
        String POSITION_CONFIG_RULELIST_PROTO = StringDecoder.decode("");
        String POSITION_CONFIG_RULELIST_GROUP_PROTO = StringDecoder.decode("");
        //广告位列表数据
        String POSITION_CONFIG_POSLIST = StringDecoder.decode("");
        String POSITION_CONFIG_POSLIST_GROUP = StringDecoder.decode("");
        //广告预加载列表数据
        String POSITION_CONFIG_PRE_LOAD_LIST = StringDecoder.decode("");
        String POSITION_CONFIG_PRE_LOAD_LIST_GROUP = StringDecoder.decode("");
        //广告全局配置数据
        String POSITION_CONFIG_GLOBAL_CONFIG = StringDecoder.decode("");
        //广告全局配置数据
        String POSITION_CONFIG_GLOBAL_CONFIG2 = StringDecoder.decode("");
        //SDK全局配置
         String SDK_CONFIG_GLOBAL_CONFIG = StringDecoder.decode("");
        String SDK_CONFIG_GLOBAL_CONFIG_PB = StringDecoder.decode("");
        //费率池
        String POSITION_CONFIG_RATE_POOL_CONFIG = StringDecoder.decode("");
        String POSITION_CONFIG_RATE_POOL_CONFIG_GROUP = StringDecoder.decode("");

        //上传广告次数
        String UPLOAD_AD_TIMES = StringDecoder.decode("");

        //神策上传事件列表
        String UPLOAD_SHENCE_LIST = StringDecoder.decode("");
        //神策上传属性列表
        String UPLOAD_SHENCE_PROP = StringDecoder.decode("");

        //log收集
        String LOG_COLLECT = StringDecoder.decode("");
        //广告错误收集
        String ERROR_AD = StringDecoder.decode("");
        
        //神策数据上报
        String UPLOAD_SHENCE_DATA = StringDecoder.decode("");

        //神策用户属性数据上报
        String UPLOAD_SHENCE_USER_PROPERTY = StringDecoder.decode("");

        //检测账户状态
        String ACCOUNT_CHECKSTATUS = StringDecoder.decode("");

        //恢复账号
        String ACCOUNT_RESTORE_ACCOUNT = StringDecoder.decode("");

        //获取数据包
        String DATA_GET_PACKAGE = StringDecoder.decode("");
        //上传数据包
        String DATA_UPLOAD_PACKAGE = StringDecoder.decode("");

        //协议状态变更
        String PROTOCOL_AGREEMENT_CHANGE = StringDecoder.decode("");

        //自动策略配置
        String AUTO_STRATEGY_CONFIG = StringDecoder.decode("");
        String AUTO_STRATEGY_CONFIG_V3 = StringDecoder.decode("");
        String AUTO_STRATEGY_CONFIG_V3_PB = StringDecoder.decode("");
        String AUTO_STRATEGY_CONFIG_PB = StringDecoder.decode("");
    }


    //路径
    public class Path {
        /**
         * Unlike the interface constants, these are mutable statics, evaluated when Path is first
         * used. The derived paths copy SDCARD's value at that moment and do not follow later
         * changes to it.
         */
        public static String SDCARD = Environment.getExternalStorageDirectory().getPath();

        public static String APP_PATH = SDCARD + SEPARATOR + StringDecoder.decode("");
        public static String IMAGE_CACHE_PATH = APP_PATH + SEPARATOR + StringDecoder.decode("");
        /**
         * The file name includes the package name, so each app writing under the same APP_PATH
         * gets its own log file.
         */
        public static String LOG_TEST_FILE = APP_PATH + SEPARATOR + AppUtils.getAppPackageName() + StringDecoder.decode("");
        public static String DOWNLOAD_APP_PATH = APP_PATH + SEPARATOR + StringDecoder.decode("");


        /**
         * TargetApi only tells lint about the R-level calls. The SDK_INT check inside still guards
         * them at runtime, so on an API 29 device nothing is changed. With targetSdk 30, an API 30
         * device and no all-files access, every path is moved.
         */
        @TargetApi(Build.VERSION_CODES.R)
        public static void init(Context context) {
            // Without all-files access on Android 11+, switch to the app's own documents directory
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && !Environment.isExternalStorageManager()) {
                // Each derived path is rebuilt here because it was computed from the old root;
                // leaving one out would keep it on the external storage path.
                SDCARD = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                APP_PATH = SDCARD + SEPARATOR + StringDecoder.decode("");
                IMAGE_CACHE_PATH = APP_PATH + SEPARATOR+StringDecoder.decode("");
                LOG_TEST_FILE = APP_PATH + SEPARATOR + AppUtils.getAppPackageName() + StringDecoder.decode("");
                DOWNLOAD_APP_PATH = APP_PATH + SEPARATOR+StringDecoder.decode("");
            }
        }
    }

}
