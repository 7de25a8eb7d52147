/*
 * Loads and shows a Kuaishou full-screen video ad for the ad framework this class extends.
 * requestBidPrice hands loadAd to runIfSdkReady, and loadAd requests an ad with the scene from
 * createSceneBuilder. A successful load stores the first ad in the shared field and notifies
 * adListener, while a failed one calls loadNext and then loadFailStat. doShow plays the stored ad
 * in portrait and relays playback events to adListener, so it has an effect only after a
 * successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoWorker extends KuaishouAdLoader {
    /**
     * Set only by onFullScreenVideoAdLoad and read by doShow and getAdvertisersInformation. With
     * no ad loaded, getAdvertisersInformation throws a NullPointerException at getClass, which its
     * throws clause lets propagate.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public KsFullScreenVideoWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, adId);
    }

    private void loadAd() {

        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorMessage = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // loadNext runs before loadFailStat, and the failure reason joins the SDK code and
                // message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(@androidx.annotation.Nullable List<KsFullScreenVideoAd> list) {
                StringDecoder.decode("");
                // Only the first entry is used. A null or empty list, or a null first entry, takes
                // the same failure path as onError.
                if(list != null && list.size() > 0 &&list.get(0) != null){
                    fullScreenVideoAd = list.get(0);
                    //获取渠道返回唯一请求ID
                    applyRequestId(fullScreenVideoAd.getMediaExtraInfo());

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }else{
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }

            }

            @Override
            public void onFullScreenVideoResult(@androidx.annotation.Nullable List<KsFullScreenVideoAd> list) {

            }
        });

    }


    @Override
    protected void doShow(Activity activity) {
        // Does nothing, and calls no listener, if no ad is loaded, the SDK reports the ad as not
        // enabled, or the activity is null.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();

            // The listener is registered before showFullScreenVideoAd so that events from this
            // showing reach adListener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {

                    StringDecoder.decode("");
                    if (adListener != null) {
                        // Closing the page reports a finished reward and then a close, in that
                        // order, even after a skip.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    String errorMessage = StringDecoder.decode("") + code + StringDecoder.decode("") + extra;
                }

                @Override
                public void onVideoPlayStart() {
                    // The start of playback is what reports the ad as shown.
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity, config);
        }

    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Read the SDK's internal ad info object by reflection
        Field adInfoField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // setAccessible lets the declared field be read whatever its access modifier; without it,
        // get can throw IllegalAccessException.
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(fullScreenVideoAd);
        return adInfo;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        // This worker reports that it supports eCPM calculation.
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void requestBidPrice() {
        // A load starts only when runIfSdkReady runs this callback, so asking for a bid price is
        // what triggers loadAd.
        runIfSdkReady(()->{
            loadAd();
        });
    }
}
