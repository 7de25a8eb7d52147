/*
 * Loads a csj full-screen video ad through the bidding loader base, keeps the loaded ad and its
 * interaction listener, and later shows it on an activity while passing load, show, click, skip,
 * completion and close events to the shared adListener. requestBidPrice starts the load, and a
 * successful load stores fullScreenAd and builds interactionListener. doShow needs both, so it
 * does nothing until a load has succeeded. The ad is reported as a reward video, and advertiser
 * details are read from the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.VideoDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * csj full-screen video loader, reported as a reward video.
 */
public class RewardVideoAdWorker extends CsjBiddingAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad runs, so showing and advertiser lookup only work after a
     * successful load.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built in the load callback and attached again in doShow before each show.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfig, adListener, params, sceneAdId);
    }

    /**
     * Shared by getBidToken and requestBidPrice, so the token and the load request use the same
     * code id, size, deep-link and orientation settings.
     */
    private AdSlot createAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // The bid payload is attached only when bidAdm is non-empty; with null or an empty string
        // the slot is built without it.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Base-class step applied to every slot before it is built.
        applyRitAndSeq(builder);
        return builder.build();
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad or a null activity the call returns silently and no failure is
        // reported to adListener.
        if (fullScreenAd != null && activity != null) {
            // Listeners are set again right before showing, matching what the load callback set.
            fullScreenAd.setDownloadListener(new VideoDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return reflectAdvertisersInfo();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
    }

    /**
     * Follows two fields and then a method call from fullScreenAd using names from StringDecoder,
     * and casts the result to JSONObject. A missing member or a result that is not a JSONObject
     * makes it throw, and getAdvertisersInformation passes that on.
     */
    protected JSONObject reflectAdvertisersInfo() throws Throwable {
        Object info = ReflectUtils.reflect(fullScreenAd)
                .field(StringDecoder.decode(""))
                .get();

        info = ReflectUtils.reflect(info)
                .field(StringDecoder.decode(""))
                .get();

        info = ReflectUtils.reflect(info)
                .method(StringDecoder.decode(""))
                .get();
        return (JSONObject) info;
    }

    @Override
    protected void requestBidPrice() {
        AdSlot adSlot = createAdSlot();
        // The whole load runs in callbacks: failure moves on to the next source, and success
        // prepares the ad for doShow.
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String message = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                // Falls through to the next source first, then records the failure as the error
                // code joined with the message.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                String message = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;

                // Stored before listeners are attached so that doShow and reflectAdvertisersInfo
                // can find it once onAdLoaded fires.
                fullScreenAd = ttFullScreenVideoAd;
                // Request ids are taken from the ad's media extra info through the base class.
                applyRequestIds(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new VideoDownloadListener(RewardVideoAdWorker.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdVideoBarClick() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        String message = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Stays an empty string when params is null, so showTip still runs.
                        String videoTips = "";
                        if (params != null) {
                            videoTips = params.getVideoTips();
                        }

                        VideoAdFloatController.getIns(application).showTip(videoTips);
                    }

                    @Override
                    public void onAdClose() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // Every close counts as a finished reward, reported before the close
                            // itself, even after onSkippedVideo.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        // The tip is hidden only on completion; the skip and close handlers here
                        // do not hide it.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // adListener hears onAdLoaded only after both listeners are in place.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                String message = toString() + StringDecoder.decode("");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }
}
