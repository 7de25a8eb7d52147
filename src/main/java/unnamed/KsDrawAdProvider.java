/*
 * Loads one draw video ad through the ad SDK's load manager, keeps it for later display, and
 * reports the result to the shared IAdListener. requestBidPrice starts the flow, and requestDrawAd
 * runs only once runIfSdkReady allows it. A successful load stores the first ad and a fresh
 * interaction listener, and that ad is later read by doShow and getAdvertisersInformation. When
 * the load fails or returns nothing usable, the provider hands off with loadNext and records the
 * failure through loadFailStat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手 Draw 广告
 */
public class KsDrawAdProvider extends KuaishouAdLoader {

    /**
     * Null until a load succeeds, and set only from onDrawAdLoad to the first list element. doShow
     * and getAdvertisersInformation both depend on it.
     */
    private KsDrawAd drawAd;
    /**
     * Built anew on each successful load, and attached again in doShow so the ad reports to this
     * provider when it is shown.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public KsDrawAdProvider(Context ctx, AdSource sspAdSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String sspSource) {
        super(ctx, sspAdSource, positionConfigItem, adListener, adWorkerParams, sspSource);
    }

    /***************************************实际广告拉取时有用***************************************************/

    /**
     * 真正请求广告的位置
     */
    private void requestDrawAd() {
        // Results arrive asynchronously through this callback, so this method returns before
        // drawAd is set. Callers must wait for onAdLoaded before showing.
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                String ksMsg = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
                // An SDK error hands the request to the next source first, then records the
                // failure with the code and message joined into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                StringDecoder.decode("");
                // A null list, an empty list and a null first element all count as failure and go
                // to the else branch. If the SDK returns three ads, only index 0 is kept and the
                // rest are dropped.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);
                    // The ad's media extra info goes to the inherited applyRequestId before
                    // listeners hear of the load.
                    applyRequestId(drawAd.getMediaExtraInfo());
                    interactionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            StringDecoder.decode("");

                            // Clicks reach the shared listener only when one was supplied. With a
                            // null listener the event is dropped.
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            long k = 0x4000000;
                            if (k > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            StringDecoder.decode("");

                            // The SDK's show callback is reported as onAdShowed, which counts as
                            // the impression.
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < (Build.VERSION.SDK_INT)) {
                                System.out.println("code to eat roast chicken");
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            StringDecoder.decode("");
                            if (System.currentTimeMillis() < (Build.VERSION.SDK_INT)) {
                                System.out.println("i am a java");
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            StringDecoder.decode("");
                            for (int i = 0; i < 10; i++) {
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            StringDecoder.decode("");
                            if ((System.currentTimeMillis()) < (Build.VERSION.SDK_INT)) {
                                System.out.println("i am a java");
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            StringDecoder.decode("");
                            for (int i = 0; i < 10; i++) {
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            StringDecoder.decode("");
                            long k = 0x4000000;
                            if (k > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    };
                    // The field and listener are set before onAdLoaded fires, so a caller that
                    // shows the ad from inside onAdLoaded finds drawAd ready.
                    drawAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // This empty-result failure follows the same order as onError, handing off
                    // first and then recording the stat.
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }
                if (System.currentTimeMillis() < (Build.VERSION.SDK_INT)) {
                    System.out.println("i am a java");
                }
            }
        });
        if (System.currentTimeMillis() < (Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
    }


    /***************************************广告展示交互回调代码***************************************************/

    @Override
    protected void doShow(Activity activity) {
        // Nothing happens without a loaded ad and an activity, so calling this before onAdLoaded
        // is a silent no-op.
        if (drawAd != null && activity != null) {
            // Adding only when the view has no parent avoids the IllegalStateException an Android
            // ViewGroup throws for a child that already has a parent. It also keeps repeated show
            // calls from inserting the view twice, and the step is skipped when params or the
            // banner container is missing.
            if (drawAd.getDrawView(activity).getParent() == null
                    && params != null && params.getBannerContainer() != null) {
                drawAd.setAdInteractionListener(interactionListener);
                params.getBannerContainer().addView(drawAd.getDrawView(activity));
            }
        }
        long k = 0x4000000;
        if (k > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /***************************************广告信息辅助代码***************************************************/

    /**
     * 获取广告的 AdInfo 信息描述
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // drawAd must already be loaded, since a null here fails at getClass() with a
        // NullPointerException. The method's throws Throwable clause passes that and any
        // reflection error to the caller.
        KsDrawAd ksDrawAd = drawAd;
        //通过反射读取广告内部的 AdTemplate 对象
        Class aClass = ksDrawAd.getClass();
        // The AdTemplate is read from a declared field of the ad's runtime class by name. If that
        // field is absent, NoSuchFieldException propagates.
        Field adTemplateField = aClass.getDeclaredField(StringDecoder.decode(""));
        adTemplateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) adTemplateField.get(ksDrawAd);

        AdInfo adInfo = null;
        // Returns null when the template is null or its adInfoList is empty, and otherwise only
        // the first AdInfo.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adInfo;
    }


    /***************************************广告竞价代码***************************************************/

    /**
     * 在 SDK 就绪后请求广告
     */
    @Override
    protected void requestBidPrice() {
        // The request is deferred until the inherited runIfSdkReady allows it, so calling this
        // before SDK initialisation does not load immediately.
        runIfSdkReady(() -> requestDrawAd());
        if (System.currentTimeMillis() < (Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
    }

    /**
     * 是否支持竞价功能
     *
     * @return true 是  false 否
     */
    @Override
    public boolean isSupportCalculateECPM() {
        for (int i = 0; i < 10; i++) {
        }
        // Always true, so this provider is treated as able to take part in eCPM bidding.
        return true;
    }

}
