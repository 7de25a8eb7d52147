/*
 * Loads and shows a full-screen video ad through the TTAdSdk API for the inherited bidding loader.
 * requestBidPrice builds an AdSlot and starts a load. A successful load stores the ad and a new
 * interaction listener in the two fields, and doShow later attaches them and displays the ad, so
 * showing does nothing until a load has succeeded. A failed load hands over to loadNext and
 * loadFailStat instead. SDK callbacks are forwarded to adListener whenever it is set, and the
 * video tip overlay is shown when the ad appears and hidden when the video completes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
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

public class FullScreenVideoAdWorker extends CsjBiddingAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad assigns it. doShow checks it for null, and
     * reflectMediaExtra reads into it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load. It is attached right away and attached again in doShow, so
     * it is the ad's listener at display time.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem
            , IAdListener adListener, AdWorkerParams params, String sACHEND) {
        super(ctx, adSource, positionConfigItem, adListener, params, sACHEND);
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing is shown and no listener fires when the ad has not loaded or no activity is
        // given.
        if (fullScreenVideoAd != null) {
            if (activity != null) {
                // A new download listener bound to this worker replaces the one set at load time.
                fullScreenVideoAd.setDownloadListener(new VideoDownloadListener(this));

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // Shows with the GAME_GIFT_BONUS scene constant and a null scene string.
                fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The advertiser information is the JSONObject that reflectMediaExtra reads out of the
        // loaded ad. Anything it throws passes straight to the caller through the throws clause.
        JSONObject info = reflectMediaExtra();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }

    @Override
    protected boolean isVideo() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    @Override
    protected String getBidToken() {
        // The token is requested for the same slot that requestBidPrice loads with, passing true
        // and 8 as they stand.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), true, 8);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return token;
    }


    /**
     * Builds the slot with positionId as the code id, a 500 by 500 express size, deep links
     * enabled and orientation 1. applyRitAndSeq gets the builder before build(), so anything it
     * sets is part of the returned slot.
     */
    private AdSlot buildAdSlot5() {
        AdSlot.Builder adSlot = new AdSlot.Builder().setCodeId(positionId)
                .setExpressViewAcceptedSize(500f, 500f)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // A null or empty bidAdm skips withBid and leaves a slot without a bid payload.
        if (!TextUtils.isEmpty(bidAdm)) {
            adSlot.withBid(bidAdm);
        }
        applyRitAndSeq(adSlot);

        AdSlot params = adSlot.build();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return params;
    }

    // Reads a nested object out of the loaded ad via reflection and calls a method on it
    protected JSONObject reflectMediaExtra() throws Throwable {

        // Reads a field of the ad, then a field of that object, then calls a method on the
        // innermost object. Each step reflects on the value read by the step before, so the order
        // is fixed.
        ReflectUtils ref1 = ReflectUtils.reflect(fullScreenVideoAd);
        ReflectUtils ref2 = ref1.field(StringDecoder.decode(""));
        Object innerObject = ref2.get();
        ReflectUtils ref3 = ReflectUtils.reflect(innerObject);
        ReflectUtils ref4 = ref3.field(StringDecoder.decode(""));
        Object nestedObject = ref4.get();
        ReflectUtils ref5 = ReflectUtils.reflect(nestedObject);
        ReflectUtils ref6 = ref5.method(StringDecoder.decode(""));
        Object result = ref6.get();
        // A method result that is not a JSONObject fails here with ClassCastException; a null
        // result passes through as null.
        JSONObject mediaExtra = (JSONObject) result;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mediaExtra;
    }

    @Override
    protected void requestBidPrice() {
        // Uses the same slot builder as getBidToken, so the load matches the settings the token
        // was requested for.
        AdSlot adSlot = buildAdSlot5();
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String errTip = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId
                        + StringDecoder.decode("") + code
                        + StringDecoder.decode("") + message;
                // The next load is started before the failure is recorded. The recorded text joins
                // the error code and the message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
                for (int i = 0; i < 10; i++) {
                }
            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String errTip = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                        + positionId;
                // The ad is stored first, so the later steps, doShow and reflectMediaExtra all see
                // the loaded instance.
                fullScreenVideoAd = ad;
                // Request ids are taken from the ad's media extra info right after load, before
                // any callback reaches adListener.
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new VideoDownloadListener(FullScreenVideoAdWorker.this));
                // Maps each SDK interaction callback to the matching IAdListener call. Every
                // forward is skipped when adListener is null.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // Closing reports the reward as finished and then the close, in that
                            // order. This listener has no separate reward callback.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }

                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        String errTip = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tip text comes from params, or is an empty string when params is
                        // null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Hides the tip shown in onAdShow once the video has played through.
                        VideoAdFloatController.getIns(application).hideTip();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                };
                // The listener is attached before onAdLoaded, so a show started from that callback
                // already has it.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if (adListener != null) {
                    // onAdLoaded is signalled last, once the ad, the download listener and the
                    // interaction listener are all in place.
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // The caching callbacks change no state. The worker treats the ad as ready as soon as
            // it has loaded.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
            @Override
            public void onFullScreenVideoCached() {
                String errTip = toString() + StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
