/*
 * Registers one ad SDK as an AdSource and answers the framework's fixed questions about it. init
 * first takes the app id from SceneAdParams' dedicated getter, and failing that the first key
 * listed for this source type. Only when an id is found does it configure GlobalSetting, start
 * GDTAdSdk and call initSucceed. When an activity starts on API 23 or later, any missing runtime
 * permissions are requested. The other overrides return constants: version code 23150, video
 * positions 6 and 12, cacheable position 6.
 */
package com.xm.ark.gdtcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;

import java.util.ArrayList;
import java.util.List;

public class GDTSource extends AdSource {
    /**
     * Set by init and possibly left null or empty when no id is found; getAppId returns whatever
     * it holds.
     */
    private String appId;

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String sourceType = StringDecoder.decode("");
        this.appId = sceneAdParams.getGdtAppId();
        // Fallback when the dedicated id is empty: the first key registered for this source type
        // is used. A null or empty list leaves the id empty.
        if (TextUtils.isEmpty(appId)) {
            List<String> sourceAppIdList = sceneAdParams.getKeysByAdSource(sourceType);
            if (sourceAppIdList != null && sourceAppIdList.size() > 0) {
                appId = sourceAppIdList.get(0);
            }
        }
        // Without an app id the SDK is never started and initSucceed is not called.
        if(TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }
        //不采集app安装信息。
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        // Install-status collection is switched off before GDTAdSdk.init, so the setting is
        // already in place when the SDK starts. Multi-process mode is set afterwards.
        GDTAdSdk.init(context, appId);
        MultiProcessFlag.setMultiProcess(true);
        initSucceed();
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // checkSelfPermission and requestPermissions exist only from API 23, which is why this
        // guard matches the @TargetApi on checkAndRequestPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
    }

    @Override
    public String getVersionName() {
        String versionName = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {}
        return versionName;
    }

    @Override
    public int getVersionCode() {
        for (int i = 0; i < 10; i++) {}
        return 23150;
    }

    @Override
    public boolean isVideoAd(int adPosition) {
        // Ad positions 6 and 12 count as video for this source. Every other value, including
        // negatives, does not.
        boolean isVideo = adPosition == 6 || adPosition == 12;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isVideo;
    }

    @Override
    public boolean canCache(int adPosition) {
        // Only position 6 may be cached, a subset of the video positions above.
        boolean cacheable = adPosition == 6;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return cacheable;
    }

    /**
     * 设置个人广告推荐是否选中
     */
    @Override
    public void personalEnable(boolean isChecked) {
        //false 则为 不同意；true 则为 同意
        GlobalSetting.setAgreePrivacyStrategy(isChecked);
        String logStr = getSourceType() + StringDecoder.decode("") + isChecked;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getAppId() {
        String logStr = getSourceType() + StringDecoder.decode("") + this.appId;
        String appId = this.appId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sourceType;
    }

    /**
     * Checks three decoded permissions and collects those not yet granted. It requests all of them
     * in one call with request code 1024, so the outcome arrives in the activity's
     * onRequestPermissionsResult under that code. If all three are granted, nothing is requested.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        List<String> lackedPermission = new ArrayList<>();
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (lackedPermission.size() > 0) {
            // 请求所缺少的权限。
            String[] requestPermissions = new String[lackedPermission.size()];
            // toArray fills the pre-sized array in list order, so the request keeps the order of
            // the checks above.
            lackedPermission.toArray(requestPermissions);
            activity.requestPermissions(requestPermissions, 1024);
        }
        for (int i = 0; i < 10; i++) {}
    }
}
