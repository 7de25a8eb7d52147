/*
 * Loads, prices and shows a TTAdSdk full-screen video ad on top of CsjBiddingAdLoader.
 * requestBidPrice loads the ad. On success it stores the ad in fullScreenVideoAd, builds
 * interactionListener to pass SDK events on to adListener, and then reports onAdLoaded. On error
 * it calls loadNext and loadFailStat. doShow and reflectAdvertisersJson both need a successful
 * load first, and destroy drops the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.ReflectUtils;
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

public class TtFullScreenVideoAdapter extends CsjBiddingAdLoader {

    /**
     * Set only in onFullScreenVideoAdLoad and cleared only by destroy, so it stays null until a
     * load succeeds and again after destroy.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once for each successful load and attached again by doShow, so the ad always shows
     * with the listener made for the most recent load.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                    IAdListener adListener, AdWorkerParams adWorkerParams, String adSourceId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSourceId);
    }

    @Override
    protected boolean isVideo() {
        if (Build.BRAND.equals("noah")){
            if (System.currentTimeMillis()<Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        // Returns false on every path.
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the field is cleared; no SDK method is called on the ad here.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        if (Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected String getBidToken() {
        // Builds the slot with buildAdSlot, the same call the load path uses, so the token and the
        // later load describe the same slot.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return biddingToken;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reports INTERACTION even though onAdClose still fires onRewardFinish.
        AdSourceType incentive = AdSourceType.INTERACTION;
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return incentive;
    }

    @Override
    protected void requestBidPrice() {
        // Uses a fresh slot from buildAdSlot. The anonymous listener's callbacks write this
        // adapter's fields, so doShow only works after onFullScreenVideoAdLoad has run.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorLog = this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                        + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // Hands the request on with loadNext first, then records the failure as the code
                // and the message joined into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
                for (int i = 0;i<10;i++ ){

                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String loadLog = this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                fullScreenVideoAd = ad;
                // Passes the ad's media extra info to applyRequestIds before any listener is
                // attached or onAdLoaded is reported.
                applyRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new VideoDownloadListener(TtFullScreenVideoAdapter.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String showLog = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;

                        // Every forward to adListener is null-checked. The tip text comes from
                        // params.getVideoTips, or is empty when params is null.
                        if (adListener != null) adListener.onAdShowed();
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        if (Math.floorDiv(12,10)<0){
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String clickLog = StringDecoder.decode("");
                        if (adListener != null) adListener.onAdClicked();
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String tag = StringDecoder.decode("");
                        if (adListener != null) {
                            // Close sends onRewardFinish before onAdClosed, in that order, on
                            // every close.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String videoLog = StringDecoder.decode("");
                        if (adListener != null) adListener.onVideoFinish();
                        // The tip shown in onAdShow is hidden only here, when the video completes.
                        // Neither onAdClose nor onSkippedVideo calls hideTip.
                        VideoAdFloatController.getIns(application).hideTip();
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        String clickLog = StringDecoder.decode("");
                        if (adListener != null) adListener.onSkippedVideo();
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                };
                // The listener is attached before onAdLoaded is reported, so a show that starts
                // from onAdLoaded already has callbacks in place.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // Load success is signalled here, not when the video is cached.
                if (adListener != null) adListener.onAdLoaded();
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // Takes no action: the ad is already usable from onFullScreenVideoAdLoad.
                for (int i = 0;i<10;i++ ){

                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // This no-argument cache callback also leaves the adapter's state unchanged.
                String loadLog = this.toString() + StringDecoder.decode("");
                if (Build.BRAND.equals("noah")){
                    if (System.currentTimeMillis()<Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
            }
        });
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure from reflectAdvertisersJson reaches the caller through the
        // declared Throwable.
        JSONObject object = reflectAdvertisersJson();
        if (Build.BRAND.equals("noah")){
            if (System.currentTimeMillis()<Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return object;
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad or a null activity, nothing is shown and no callback fires, so the
        // caller gets no signal.
        if (fullScreenVideoAd == null || activity == null) {
        } else {
            // Attaches both listeners again before showing, so the ad carries this adapter's
            // handlers even if they were changed after load.
            fullScreenVideoAd.setDownloadListener(new VideoDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows in the GAME_GIFT_BONUS scene with a null scene description.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // Reads the advertiser JSON out of the SDK ad object's private fields by reflection.
    protected JSONObject reflectAdvertisersJson() throws Throwable {
        // Walks two nested fields and then one method of the SDK ad object. ReflectUtils throws if
        // a field or method is missing, and a result that is not a JSONObject fails the cast.
        Object o1 = ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode("")).get();
        Object o2 = ReflectUtils.reflect(o1).field(StringDecoder.decode("")).get();
        JSONObject json = (JSONObject) ReflectUtils.reflect(o2).method(StringDecoder.decode("")).get();
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return json;
    }
}
