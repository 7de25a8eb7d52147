/*
 * Wraps a Kuaishou full-screen video ad for the ad-core mediation layer. requestBidPrice waits for
 * the SDK to be ready, then requestAd loads the ad, keeps the first result, records its eCPM price
 * and tells adListener the load is done. On an error or an empty result it calls loadNext and
 * records the failure through loadFailStat. doShow can only play something after such a load has
 * stored an ad, and it passes the SDK's playback callbacks on to the same adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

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
import com.xm.ark.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoAdSource extends KuaishouAdLoader {

    /**
     * Set only by a successful load. Until then it is null, so doShow does nothing and
     * getAdvertisersInformation fails with a NullPointerException.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdSource(Context context, AdSource adSource,
                                   PositionConfigBean.PositionConfigItem configItem, IAdListener adListener, AdWorkerParams adWorkerParams, String realRequestId) {
        super(context, adSource, configItem, adListener, adWorkerParams, realRequestId);
    }

    private void requestAd() {
        // The request is built from the base loader's createSceneBuilder, and results come back
        // through the listener below rather than as a return value.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                final String msg = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                // A load error hands over to loadNext and records the error code joined with the
                // SDK message through loadFailStat.
                FullScreenVideoAdSource.this.loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            // This callback is left empty, because only onFullScreenVideoAdLoad delivers the ad
            // used here.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {

                final String msg = StringDecoder.decode("");
                // A null list, an empty list or a null first entry all count as a failed load and
                // take the same loadNext path as an error.
                if (null == list || list.size() <= 0 || null == list.get(0)) {
                    FullScreenVideoAdSource.this.loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }

                // Only the first ad is kept, and any further entries in the list are ignored.
                fullScreenVideoAd = list.get(0);
                applyRequestId(fullScreenVideoAd.getMediaExtraInfo());
                if (fullScreenVideoAd.getECPM() > 0) {
                    // getECPM is divided by 100.0, so a value of 1234 becomes a price of 12.34. A
                    // value of 0 or less leaves the current price unset.
                    setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / 100.0);
                }
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a loaded ad that the SDK still reports as enabled and a non-null activity;
        // otherwise the call returns without showing anything.
        if (null != fullScreenVideoAd && fullScreenVideoAd.isAdEnable() && null != activity) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    final String msg = StringDecoder.decode("");
                    if (null != adListener) {
                        adListener.onAdClicked();
                    }

                }

                @Override
                public void onPageDismiss() {
                    final String msg = StringDecoder.decode("");
                    if (null != adListener) {
                        // Closing the page reports the reward as finished first and then the
                        // close, in that order, to the listener.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    final String msg = StringDecoder.decode("");
                    if (null != adListener) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    final String msg = StringDecoder.decode("");
                    if (null != adListener) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Playback errors are not passed on to adListener, so the listener gets no
                    // event for them.
                    final String msg = StringDecoder.decode("") + code + StringDecoder.decode("") + extra;
                }

                @Override
                public void onVideoPlayStart() {
                    final String msg = StringDecoder.decode("");
                    if (null != adListener) {
                        adListener.onAdShowed();
                    }
                }
            });
            // showLandscape(false) makes the video play in portrait.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // A muted config of 1 turns the sound off; 0 leaves the SDK default
            if (mutedConfig != 0) {
                videoPlayConfig.setVideoSoundEnable(mutedConfig != 1);
            }
            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the ad info from a private field of the loaded ad
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // setAccessible is needed because the field is private; without it, get would throw
        // IllegalAccessException.
        declaredField.setAccessible(true);
        return (AdInfo) declaredField.get(fullScreenVideoAd);
    }

    @Override
    protected void requestBidPrice() {
        // requestAd is reached only through runIfSdkReady, so the load is started only once the
        // SDK is ready.
        runIfSdkReady(this::requestAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returning true marks this source as one whose eCPM can be worked out, which matches the
        // price set after a load.
        return true;
    }


}
