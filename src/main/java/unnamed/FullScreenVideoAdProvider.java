/*
 * Loads and shows a full-screen video ad through the TTAdSdk API as a CsjBiddingAdLoader.
 * requestBidPrice starts an asynchronous load. On success it stores the ad in fullScreenVideoAd
 * and builds an interaction listener that forwards show, click, close, completion and skip events
 * to adListener; on error it moves to the next source and records the failure. doShow displays the
 * ad only after such a load has stored it, so requestBidPrice must succeed first. getBidToken asks
 * the same SDK for a bidding token, and getAdvertisersInformation reads data out of the stored ad
 * by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.ReflectUtils;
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

import org.json.JSONObject;

public class FullScreenVideoAdProvider extends CsjBiddingAdLoader {

    /**
     * Assigned only in onFullScreenVideoAdLoad, so it stays null until a load succeeds; doShow and
     * reflectAdvertisersInformation both read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built in the same load callback as fullScreenVideoAd and kept so that doShow can attach it
     * again before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdProvider(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String logParam) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, logParam);
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad or no activity, nothing is shown and no listener event fires.
        if (fullScreenVideoAd != null && activity != null) {
            // Attaching the listener right before the show makes this show's events go to
            // interactionListener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override protected Object getAdvertisersInformation() throws Throwable {
        // Any failure inside the reflection chain is passed up unchanged through the throws
        // clause.
        JSONObject result = reflectAdvertisersInformation();
        if (67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Override
    protected boolean isVideo() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("code to eat roast chicken");
        }
        // Returns true in every case, since this provider loads only full-screen video ads.
        return true;
    }

    @Override protected String getBidToken() {
        // Builds the slot with the same buildAdSlot that requestBidPrice uses, so the token and
        // the load describe one slot; the other arguments go to the SDK as they stand.
        String result = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        if (Math.floorDiv(12, 10) < 0)
        {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    // Pulls the advertiser data out of the SDK's internal ad objects by reflection
    protected JSONObject reflectAdvertisersInformation() throws Throwable {
        // Walks three steps: a field of the stored ad, then a field of that value, then a
        // no-argument method on the result, cast to JSONObject. The member names come from
        // StringDecoder. A missing member or a result that is not a JSONObject ends in an
        // exception.
        JSONObject result = (JSONObject) ReflectUtils
                .reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd).
                        field(StringDecoder.decode("")).get()).
                field(StringDecoder.decode("")).get()).method(StringDecoder.decode("")).get();
        if (67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Override
    protected void requestBidPrice(){
        // The native loader comes from the base class helper and is used only for this request.
        TTAdNative ttAdNative = createAdNative2();
        // The call returns at once; the outcome arrives later on one of the callbacks below.
        ttAdNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String errMsg) {
                String logMessage = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + errMsg;
                // Hands off to the next source first, then records a failure stat whose text joins
                // the error code and message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + errMsg);
                for (int index = 0; index < 10; index++)
                {

                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                String logMessage = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                // Stored before anything else, because the steps below and any later doShow work
                // on this field.
                fullScreenVideoAd = ttFullScreenVideoAd;
                // The SDK's media extra info is passed to applyRequestIds as received.
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                // Download progress of the ad goes to a VideoDownloadListener tied to this
                // provider.
                fullScreenVideoAd.setDownloadListener(new VideoDownloadListener(FullScreenVideoAdProvider.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String logMessage = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the video tip from params, or an empty string when params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        if (67108864L > System.currentTimeMillis())
                        {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String logMessage = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (67108864L > System.currentTimeMillis())
                        {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String logMessage = StringDecoder.decode("");
                        if (adListener != null) {
                            // Each close reports onRewardFinish before onAdClosed, with no check
                            // of whether the video was watched or skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                        {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String logMessage = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Hides the tip that onAdShow displayed once playback ends.
                        VideoAdFloatController.getIns(application).hideTip();
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                        {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        String logMessage = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        if (Math.floorDiv(12, 10) < 0)
                        {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                };
                // The listener is attached here and again in doShow, so events reach it whether or
                // not doShow runs first.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // onAdLoaded fires only after the ad, download listener and interaction
                    // listener are all set, so a show started from it finds them ready.
                    adListener.onAdLoaded();
                }
                for (int index = 0; index < 10; index++)
                {

                }
            }

            // Neither cache callback changes any state; the ad is usable from
            // onFullScreenVideoAdLoad on.
            @Override
            public void onFullScreenVideoCached() {
                String logMessage = toString() + StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0)
                {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                if (67108864L > System.currentTimeMillis())
                {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("code to eat roast chicken");
        }
    }
}
