/*
 * Registers one ad SDK as an AdSource. init resolves an app id, builds an SdkConfig with app name,
 * key, web key and debug flag, starts KsAdSDK, and then calls initSucceed. A KsCustomController
 * attached to the config limits what device data the SDK may gather by itself. Installed-package,
 * phone-state and OAID reads are refused, while Android ID, IMEI and OAID values are handed over
 * by the app. personalEnable forwards consent to the SDK, and no ad position is ever cacheable.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.device.Machine;

import java.util.List;

public class KuaiShouSource extends AdSource {
    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String sourceType = StringDecoder.decode("");
        String ksAppId = sceneAdParams.getKuaiShouAppId();
        String appKey = sceneAdParams.getkuaiShouAppKey();
        String appWebKey = sceneAdParams.getkuaiShouAppWebKey();
        // When the dedicated id is empty, the first key registered for this source type is tried.
        // A null or empty list leaves the id empty.
        if (TextUtils.isEmpty(ksAppId)) {
            List<String> kuaishouCodeIdList = sceneAdParams.getKeysByAdSource(sourceType);
            if (kuaishouCodeIdList != null && kuaishouCodeIdList.size() > 0) {
                ksAppId = kuaishouCodeIdList.get(0);
            }
        }
        // Without an app id nothing is configured and initSucceed is skipped.
        if (TextUtils.isEmpty(ksAppId)) {
            StringDecoder.decode("");
            return;
        }

        // A missing key or web key becomes an empty string, so the builder always receives a
        // non-null value.
        appKey = TextUtils.isEmpty(appKey) ? "" : appKey;
        appWebKey = TextUtils.isEmpty(appWebKey) ? "" : appWebKey;

        // showNotification is always on, while the debug flag follows SceneAdParams.
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(ksAppId)
                .appName(sceneAdParams.getAppName())
                .showNotification(true)
                .debug(sceneAdParams.isDebug())
                .appKey(appKey)
                .appWebKey(appWebKey)
                .customController(new KsCustomController() {

                    // Refused: the SDK is told it may not read installed packages.
                    @Override
                    public boolean canReadInstalledPackages() {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return false;
                    }

                    // Phone-state access is refused; the IMEI is supplied by getImei from Machine
                    // instead.
                    @Override
                    public boolean canUsePhoneState() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return false;
                    }

                    // Android ID and IMEI use the init context, which this anonymous class
                    // captures. They are read whenever the SDK calls these methods, not only
                    // during init.
                    @Override
                    public String getAndroidId() {
                        String androidId = Machine.getAndroidId(context);
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return androidId;
                    }

                    @Override
                    public String getImei() {
                        String imei = Machine.getIMEI(context);
                        for (int i = 0; i < 10; i++) {}
                        return imei;
                    }

                    // The SDK's own OAID lookup is refused; getOaid hands over the value from
                    // AdCoreManager's MDID info instead.
                    @Override
                    public boolean canUseOaid() {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return false;
                    }

                    @Override
                    public String getOaid() {
                        // The result of getMdidInfo is dereferenced directly, so it must be
                        // non-null by the time the SDK asks.
                        String oaid = AdCoreManager.getMdidInfo().getOaid();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return oaid;
                    }
                })
                .build();

        // Success is reported only after KsAdSDK.init returns.
        KsAdSDK.init(context, sdkConfig);
        initSucceed();
    }

    @Override
    public void personalEnable(boolean isChecked) {
        // The base class sees the flag first, and then the SDK receives the same value.
        super.personalEnable(isChecked);
        //false 则为 不同意；true 则为 同意
        KsAdSDK.setPersonalRecommend(isChecked);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean isVideoAd(int adPosition) {
        // Positions 1 and 2 count as video here, which differs from the other source's 6 and 12.
        boolean isVideo = adPosition == 1 ||
                adPosition == 2;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isVideo;
    }

    @Override
    public boolean canCache(int adPosition) {
        // No position is cached for this source, whatever adPosition is.
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }
}
