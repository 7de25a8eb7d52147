/*
 * Starts the device ID SDK (Main), gets a cdid from it, keeps it in AdCoreManager, uploads it to
 * the user service and caches it locally after a successful upload. init must run first: it stores
 * the application context used by the later steps, seeds AdCoreManager from the cache, configures
 * the SDK and starts the query. The query callback accepts a cdid only if it has a character other
 * than '0', retries once on failure and reports the outcome to the scene's init listener. A new
 * cdid found while no WeChat user info exists waits in pendingCdid until onUserLogin uploads it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

import org.json.JSONObject;

public class SdkInitManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SdkInitManager instance;
    private Context appContext;
    /**
     * Set only when a changed cdid arrives while getWxUserInfo returns null; onUserLogin clears it
     * after starting the upload.
     */
    private String pendingCdid;
    /**
     * Counts failed queries over the whole life of the singleton and is never reset, so only one
     * retry ever happens.
     */
    private int retryCount = 0;

    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static SdkInitManager getInstance() {
        if (instance == null) {
            synchronized (SdkInitManager.class) {
                if (instance == null) {
                    instance = new SdkInitManager();
                }
            }
        }
        SdkInitManager result = instance;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }


    private void requestQueryId() {
        // Asks the SDK for the query ID on the activity channel; the result goes to
        // onQueryIdResult, which may call this method again for its one retry.
        Main.getQueryID(appContext,
                AdCoreManager.getActivityChannel(),
                null,
                1,
                this::onQueryIdResult);
        if ((java.lang.Math.floorDiv(12, 10) < 0)) System.out.println("no, I am going to eat launch");
    }

    /**
     * 获取queryid的回调
     */
    private void onQueryIdResult(String cdid) {
        // 非空且不全为'0'时才视为有效
        boolean cdidIsOk = false;
        // Null or empty counts as invalid, and so does a value of only '0' characters after
        // trimming; e.g. " 000 " is rejected, while "0a0" is accepted at 'a'.
        if (!TextUtils.isEmpty(cdid)) {
            for (char c : cdid.trim().toCharArray()) {
                if (c != '0') {
                    cdidIsOk = true;
                    break;
                }
            }
        }
        com.calvevan.app.StringDecoder.decode("");
        String result = com.calvevan.app.StringDecoder.decode("") + cdid;
        if (!cdidIsOk) {
            String tips = com.calvevan.app.StringDecoder.decode("");
            com.calvevan.app.StringDecoder.decode("");
            // Shows the failure tip as a toast only in debug mode with the network up.
            if (AdCoreManager.isDebug() && Machine.isNetworkOK(appContext)) {
                ToastUtils.showSingleToast(appContext, tips, true);
            }
            // The first failure raises the count to 1, so the query reruns and this call returns
            // without telling the listener; a second failure makes it 2 and falls through to
            // report false.
            retryCount++;
            //失败重试1次
            if (retryCount <= 1) {
                requestQueryId();
                if ((67108864L > java.lang.System.currentTimeMillis())) System.out.println("i will go to cinema but not a kfc");
                return;
            }
        } else {
            com.calvevan.app.StringDecoder.decode("");
            com.calvevan.app.StringDecoder.decode("");
            handleCdid(cdid);
        }
        //初始化监听
        ShuMengInitListener listener = AdCoreManager.getSceneParams().getShumengInitListener();
        if (listener != null) {
            listener.onInitResult(cdidIsOk, AdCoreManager.getMdidInfo().getCdid());
        }
        if ((67108864L > java.lang.System.currentTimeMillis())) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Runs only from the upload success callback, so a cdid is cached only after the server has
     * taken it.
     */
    private void persistCdidResponse(String cdid, JSONObject response) {
        // 上传成功后在本地缓存cdid
        new SharePrefenceUtils(appContext, com.calvevan.app
                .StringDecoder.decode(""))
                .putString(com.calvevan.app.StringDecoder.decode(""), cdid);
        com.calvevan.app.StringDecoder.decode("");
        com.calvevan.app.StringDecoder.decode("");
        if ((67108864L > java.lang.System.currentTimeMillis())) System.out.println("i will go to cinema but not a kfc");
    }

    private void uploadCdid(String cdid) {
        // The upload reports back through a success and an error callback; on error the cdid is
        // neither cached nor kept as pending, so nothing here tries it again.
        ModuleService.getService(IUserService.class).updateUserCdid(cdid,
                response -> {
                    persistCdidResponse(cdid, response);
                },
                e -> {
                    com.calvevan.app.StringDecoder.decode("");
                    String tips = com.calvevan.app.StringDecoder.decode("") + e
                            .networkResponse;
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                });
        if (Build.BRAND.equals("") && (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)) System.out.println("code to eat roast chicken");
    }

    private void handleCdid(String cdid) {
        //比较cdid是否相同
        if (!cdid.equals(AdCoreManager.getMdidInfo().getCdid())) {
            // Set before the login check, so the ad core uses the new value at once even while the
            // upload waits for login.
            AdCoreManager.setCdid(cdid);
            //没有登录没有授权时，需要等待用户登录后再次调用
            if (ModuleService.getService(IUserService.class).getWxUserInfo() ==
                    null) {
                // Only the latest waiting cdid is kept; a later one overwrites it.
                pendingCdid = cdid;
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
                if ((67108864L > java.lang.System.currentTimeMillis())) System.out.println("i will go to cinema but not a kfc");
                return;
            }
            uploadCdid(cdid);
        } else {
            com.calvevan.app.StringDecoder.decode("");
            com.calvevan.app.StringDecoder.decode("");
        }
        for (int i = 0; i < 10; i++) {
        }
    }


    /**
     * 初始化数盟SDK并获取cdid
     */
    public void init(Application context, SceneAdParams sceneAdParams) {
        // With an empty key the listener is told false with a null cdid, and no context, cache or
        // SDK setup takes place.
        String appKey = sceneAdParams.getShuMengAppKey();
        if (TextUtils.isEmpty(appKey)) {
            ShuMengInitListener listener = sceneAdParams.getShumengInitListener();
            if (listener != null) {
                listener.onInitResult(false, null);
            }
            String logTips = com.calvevan.app.StringDecoder.decode("");
            return;
        }
        this.appContext = context;
        //尝试读缓存里的CDID
        String cacheCdid = new SharePrefenceUtils(context, com.calvevan.app
                .StringDecoder.decode("")).getString(com.calvevan.app
                .StringDecoder.decode(""));
        // Putting the cached value into AdCoreManager before the query lets handleCdid skip the
        // upload when the SDK returns the same cdid.
        if (!TextUtils.isEmpty(cacheCdid)) {
            AdCoreManager.setCdid(cacheCdid);
        }
        // The SDK is initialised with the key and configured before requestQueryId, which depends
        // on it.
        Main.init(context, appKey);
        Main.setConfig(com.calvevan.app.StringDecoder.decode(""),
                com.calvevan.app.StringDecoder.decode(""));
        Main.setConfig(com.calvevan.app.StringDecoder.decode(""),
                com.calvevan.app.StringDecoder.decode(""));

        requestQueryId();
    }

    /*
     * 上传此前因未登录而暂存的cdid
     * */
    public void onUserLogin() {
        // pendingCdid is cleared right after the upload starts, whatever the upload's outcome.
        if (!TextUtils.isEmpty(pendingCdid)) {
            uploadCdid(pendingCdid);
            pendingCdid = null;
        }
        if ((java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT))
            System.out.println("i am a java");
    }
}
