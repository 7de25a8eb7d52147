/*
 * Loads and shows a GDT full-screen interstitial ad, reusing the reward-video loader it extends
 * for bidding, statistics and listener plumbing. requestBidPrice builds an SDK listener, creates
 * the UnifiedInterstitialAD (with the bid token when one exists), applies the mute setting and
 * starts loading. The SDK's callbacks then record eCPM and extras, set loadSucceed and forward
 * click, exposure, video-finish and close events to adListener. Showing, bid win/loss reports,
 * destruction and the reflective advertiser lookup all work on the single interstitialAd field
 * that requestBidPrice assigns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvevan.app.StringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

/**
 * 广点通全屏广告加载器
 */
public class GdtInterstitialAd extends GdtRewardVideoLoader {

    /**
     * Assigned only in requestBidPrice, so it stays null before a load is requested; most methods
     * here check for null and then do nothing.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                             AdWorkerParams adWorkerParams, String bidType) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, bidType);
    }

    /**
     * Must run after interstitialAd is created and before loadFullScreenAD, which is the order
     * requestBidPrice uses, or the video option would not apply to the load.
     */
    private void applyMutedConfig() {
        if (interstitialAd != null) {
            // 0 表示未配置，1 表示静音
            if (mutedConfig != 0) {
                // Only 1 mutes; any other non-zero value, such as 2, gives isMute false and
                // unmutes both autoplay and the detail page, while 0 leaves the SDK default
                // untouched.
                boolean isMute = (mutedConfig == 1) ? true : false;
                VideoOption videoOption = new VideoOption.Builder()
                        .setAutoPlayMuted(isMute)   //播放时是否静音
                        .setDetailPageMuted(isMute)
                        .build();

                interstitialAd.setVideoOption(videoOption);
            }
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK object is released if a load was ever started.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            // Uses the activity passed by the caller rather than the one used to create the ad.
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reports the reward-video type, matching the base loader rather than a separate
        // interstitial type.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject submessage = fetchAdvertisersInformation();
        return submessage;
    }

    // 通过反射逐层读取 SDK 内部对象，取出广告主信息
    protected JSONObject fetchAdvertisersInformation() throws Throwable {
        // Starts from a field declared two superclasses above the SDK object's class; each
        // following step reads a named field from the object found in the previous step.
        Object QMViewInstance = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object QMAdDataInstance = FieldHelp.getField(QMViewInstance, QMViewInstance.getClass(), StringDecoder.decode(""));
        Object QMTraceInfoInstance = FieldHelp.getField(QMAdDataInstance, QMAdDataInstance.getClass(), StringDecoder.decode(""));
        Object mTraceInfoInstance = FieldHelp.getField(QMTraceInfoInstance, QMTraceInfoInstance.getClass(), StringDecoder.decode(""));
        // The last field is read from the superclass of the trace-info object and cast to
        // JSONObject; reflection and cast errors propagate through the declared Throwable to
        // getAdvertisersInformation's caller.
        JSONObject submessage = (JSONObject) FieldHelp.getField(mTraceInfoInstance, mTraceInfoInstance.getClass().getSuperclass(), StringDecoder.decode(""));
        return submessage;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // True because onADReceive passes the SDK's eCPM and eCPM level to updateEcpm.
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void reportBidWin() {
        if (interstitialAd != null) {
            // Reports the inherited winPrice to the SDK.
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    @Override
    protected void reportBidLoss(String adnId, int price) {
        if (interstitialAd != null) {
            String message = StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("") + adnId
                    + StringDecoder.decode("") + price;
            // Passes the losing price, a fixed second argument of 1 and the id of the winning
            // network.
            interstitialAd.sendLossNotification(price, 1, adnId);
        }
    }

    @Override
    protected void requestBidPrice() {
        // Without an activity the SDK object cannot be built, so the load fails at once: loadNext
        // moves on to the next source, loadFailStat records the code, and debug builds also show a
        // toast with sceneAdId.
        if (getActivity() == null) {
            final String code = StringDecoder.decode("");
            loadNext();
            loadFailStat(code);
            if (AdCoreManager.getSceneParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + code, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Defined before the SDK object so it can be given to the constructor; its callbacks read
        // interstitialAd, which has been assigned by the time loadFullScreenAD runs.
        UnifiedInterstitialADListener splashADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringDecoder.decode("");
                // Price and extras are stored before loadSucceed and onAdLoaded, so code reacting
                // to the load already sees the eCPM.
                updateEcpm(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyExtras(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after an ad is received; of its callbacks,
                // only onVideoComplete reaches adListener, as onVideoFinish.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoLoading() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        final String message = StringDecoder.decode("") + videoDuration;
                    }

                    @Override
                    public void onVideoStart() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPause() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(""));
                        if(adError != null){
                            sb.append(StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode());
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPageClose() {
                        StringDecoder.decode("");
                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports a loss with an empty id, price 0 and reason 3, then moves to the next
                // source and records the failure as the error code joined to the error message.
                sendLossNotice("", 0, 3);
                final String message = StringDecoder.decode("") + adError.getErrorMsg();
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    // Closing reports reward finish before close, so for this loader closing the
                    // interstitial counts as finishing the reward.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADOpened() {
                StringDecoder.decode("");
            }

            @Override
            public void onVideoCached() {
                StringDecoder.decode("");
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        };

        final Activity activity = getActivity();
        // A null or empty bidToken gives a plain request; otherwise the bidding constructor is
        // used with null for its fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, splashADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, splashADListener, null, bidToken);
        }

        applyMutedConfig();
        interstitialAd.loadFullScreenAD();
    }
}
