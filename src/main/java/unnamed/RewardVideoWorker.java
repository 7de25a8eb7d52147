/*
 * Loads and shows a rewarded video ad through the TTAdSdk bidding path, passing its callbacks on
 * to the adcore listener. requestBidPrice asks the SDK for an ad. On success it keeps the ad,
 * builds one interaction listener and reports onAdLoaded; on error it moves on with loadNext and
 * records a load failure. doShow later attaches that listener again, starts action monitoring
 * under monitorId and plays the ad, and onAdShow or onVideoError stops that monitoring. doShow
 * does nothing until a load has succeeded, and an atomic flag lets the reward callback fire
 * onStimulateSuccess at most once per worker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.VideoDownloadListener;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.utils.RewardInfo;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RewardVideoWorker extends CsjBiddingAdLoader {
    /**
     * Null until onRewardVideoAdLoad runs; doShow and getExtraInfoJson both depend on it being
     * set.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Guards onStimulateSuccess so that repeated verified reward arrivals notify the listener only
     * once for this worker; nothing in this class resets it.
     */
    private final AtomicBoolean stimulateSuccessFlag = new AtomicBoolean(false);

    /**
     * Created once per successful load and kept so doShow can attach it again just before showing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;
    private String monitorId;
    private ArrayList<String> monitorTags;

    public RewardVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
        // The key joins a decoded prefix, the position type and this instance's hashCode, so
        // workers sharing a position type still use separate monitor keys.
        monitorId = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        monitorTags = new ArrayList<>();
        monitorTags.add(StringDecoder.decode(""));
    }

    @Override
    protected void doShow(Activity activity) {
        // Without both a loaded ad and an activity the call returns silently, and no show failure
        // is reported.
        if (rewardVideoAd != null && activity != null) {
            // The monitor is started before showRewardVideoAd so it is already running when
            // onAdShow calls stopMonitor and records the result.
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            AdActionControl.getInstance().startMonitor(monitorId, monitorTags);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable  {
        // Delegates to the reflective lookup, so any reflection failure is thrown on to the
        // caller.
        return getExtraInfoJson();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected String getBidToken() {
        // Builds a fresh ad slot and asks the SDK manager for a bidding token; the true and 7
        // arguments are passed as they stand.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    /**
     * Each reflection step works on the previous step's result, so the chain needs a loaded ad and
     * the SDK's internal field and method layout; any failure is thrown to the caller.
     */
    protected JSONObject getExtraInfoJson() throws Throwable  {
        // Two nested fields of the SDK ad object are read reflectively, then a method on the inner one is invoked
        Object fieldValue = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get();
        Object innerValue = ReflectUtils.reflect(fieldValue).field(StringDecoder.decode("")).get();
        JSONObject extraInfo = ReflectUtils.reflect(innerValue)
                .method(StringDecoder.decode("")).get();
        return extraInfo;
    }

    @Override
    protected void requestBidPrice() {
        // Results arrive asynchronously in this listener; both the slot and the native loader come
        // from the base class.
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int errorCode, String message) {
                String logTag = RewardVideoWorker.this.getClass().getSimpleName() + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errorCode + StringDecoder.decode("") + message;
                // Hands over to the next source first, then records the failure with the code and
                // message joined.
                loadNext();
                loadFailStat(errorCode + StringDecoder.decode("") + message);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                String logTag = RewardVideoWorker.this.getClass().getSimpleName() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                // Stored first so that doShow, getExtraInfoJson and the expiry check in
                // onVideoError all see this ad.
                rewardVideoAd = ad;
                applyRequestIds(rewardVideoAd.getMediaExtraInfo());

                rewardVideoAd.setDownloadListener(new VideoDownloadListener(RewardVideoWorker.this));
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        String logTag = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        // The boolean from stopMonitor is recorded as whether the show happened
                        // with a view.
                        boolean success = AdActionControl.getInstance().stopMonitor(monitorId);
                        mStatisticsAdBean.setIsShowWithView(success);

                        // The boolean returned by saving this request id becomes the bean's
                        // same-resource flag.
                        boolean isSame = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(""), mStatisticsAdBean.getCsjRequestId());
                        mStatisticsAdBean.setIsSameResource(isSame);

                        if(adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the configured video tip, or an empty tip when no params exist;
                        // onVideoComplete and onVideoError hide it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String logTag = StringDecoder.decode("");
                        if(adListener != null) {
                            //判断是否同点
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String logTag = RewardVideoWorker.this.getClass().getSimpleName() + StringDecoder.decode("");
                        if (adListener != null) {
                            // onRewardFinish goes out before onAdClosed, and the click-same flag
                            // is refreshed between the two; with no listener nothing is reported.
                            adListener.onRewardFinish();
                            //判断是否同点
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String logTag = RewardVideoWorker.this.getClass().getSimpleName() + StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        // Stops monitoring, hides the tip and then reports a failure.
                        AdActionControl.getInstance().stopMonitor(monitorId);
                        String logTag2 = RewardVideoWorker.this.getClass().getSimpleName() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        VideoAdFloatController.getIns(application).hideTip();
                        // Expiry compares the current time with the ad's expiration timestamp: an
                        // expiration of 1000 against a current time of 1500 counts as expired. A
                        // null ad counts as not expired.
                        boolean isExpire = rewardVideoAd != null && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        showFailStat(StringDecoder.decode("") + (isExpire ? StringDecoder.decode("") : ""));
                        // The fixed code -500 goes to notifyShowFailed, which uses the
                        // IAdListener2 overload when the listener supports it.
                        notifyShowFailed(-500, StringDecoder.decode(""));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // This deprecated callback only builds a string; rewards are handled in
                        // onRewardArrived.
                        String logTag2 = StringDecoder.decode("") + rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        if(adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean verify, int type, Bundle bundle) {
                        RewardInfo rewardInfo = new RewardInfo(bundle);
                        String logTag2 = StringDecoder.decode("") + verify + StringDecoder.decode("") + type + StringDecoder.decode("") + rewardInfo.getRewardName() + StringDecoder.decode("") + rewardInfo.getRewardType() + StringDecoder.decode("") + rewardInfo.getExtra();
                        if (verify) {
                            // Both type branches end in the same notification; type 0 differs only
                            // in the text it builds.
                            if (type == 0) {
                                String logTag = StringDecoder.decode("") + rewardInfo.getRewardName() + StringDecoder.decode("") + rewardInfo.getRewardType();
                                // compareAndSet flips the flag once, so a second verified arrival
                                // (type 0 and then type 1) notifies nothing. With a null listener
                                // the flag is left unconsumed because && short-circuits.
                                if (adListener != null && stimulateSuccessFlag.compareAndSet(false, true)) {
                                    adListener.onStimulateSuccess();
                                }
                            } else {
                                if (adListener != null && stimulateSuccessFlag.compareAndSet(false, true)) {
                                    adListener.onStimulateSuccess();
                                }
                            }
                        } else {
                            String logTag = StringDecoder.decode("") + rewardInfo.getErrorCode() + StringDecoder.decode("") + rewardInfo.getErrorMessage();
                            // Reward failures reach only listeners that implement IAdListener2; a
                            // plain IAdListener gets no failure callback.
                            if (adListener instanceof IAdListener2) {
                                ((IAdListener2) adListener).onStimulateFail(new ErrorInfo(rewardInfo.getErrorCode(), rewardInfo.getErrorMessage()));
                            }
                        }
                    }
                };
                // Attached here as well, so the ad already has this listener before doShow sets it
                // again.
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
                if (adListener != null) {
                    // Load success is reported only after the ad, the download listener and the
                    // interaction listener are all in place.
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * On show failed.
     *
     * @param code the code
     * @param msg  the msg
     */
    private void notifyShowFailed(int code, String msg) {
        // A null listener drops the failure. An IAdListener2 receives the code and message in an
        // ErrorInfo, while a plain listener gets the no-argument call without them.
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }


}
