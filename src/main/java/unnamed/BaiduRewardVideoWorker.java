/*
 * Adapts a Baidu reward video ad to the ad core's loader base. loadAfterInit builds the
 * RewardVideoAd with a listener, configures the request and loads it. The listener turns SDK
 * events into calls on adListener and, when the load or video download fails, records the failure
 * and calls loadNext. doShow, the bidding hooks and getNativeAdData all work on the same
 * rewardVideoAd field, so they rely on loadAfterInit having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduRewardVideoWorker extends BaseAdLoader {

    /**
     * Stays null until loadAfterInit assigns it, which is why the bidding callbacks check it for
     * null before use.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adListener, AdWorkerParams adWorkerParams, String waterfallStrategyName) {
        // Passes every argument through unchanged; this class keeps no state of its own beyond
        // rewardVideoAd.
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, waterfallStrategyName);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // The type reported here is constant, whatever the position config says.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected boolean isVideo() {
        if (((System.currentTimeMillis() < Build.VERSION.SDK_INT))) {
            System.out.println("i am a java");
        }
        // Always returns true, so the base treats every ad from this worker as a video.
        return true;
    }

    @Override
    protected void loadAfterInit() {
        // Each SDK callback below forwards to adListener only when it is non-null, since the
        // worker can be built without a listener.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                String logMessage = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // report the winning bid price to the SDK
                if (rewardVideoAd != null) {
                    String biddingLog = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + rewardVideoAd.getECPMLevel();
                    // Reports the win using the ad's own ECPM level, the same value read as the
                    // price in onAdLoaded, so the reported price and the bid agree.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                if (("noah".equals(android.os.Build.BRAND) && (System.currentTimeMillis() < Build.VERSION.SDK_INT))) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                String logMessage = StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                String logMessage = StringDecoder.decode("");
                // A failed video download is handled like onAdFailed: the failure is recorded
                // first, then loadNext is called.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
                for (int i3 = 0; i3 < 10; i3++) {
                }
            }

            @Override
            public void onAdFailed(String reason) {
                String logMessage = StringDecoder.decode("") + reason;
                // The SDK's reason text is recorded unchanged as the failure reason.
                loadFailStat(reason);
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClose(float v) {
                String logMessage = StringDecoder.decode("");
                if (adListener != null) {
                    // Closing always sends onRewardFinish before onAdClosed, whatever the float
                    // argument, so listeners see the reward end before the close.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                for (int i2 = 0; i2 < 10; i2++) {
                }
            }

            @Override
            public void onAdLoaded() {
                String logMessage = StringDecoder.decode("");
                double price = 0;
                // The price is read and stored only when isSpecialProperty is true; otherwise
                // price stays 0 and no ECPM is set.
                if (isSpecialProperty()) {
                    price = parseBidPrice(rewardVideoAd.getECPMLevel());
                    // The price is stored before onAdLoaded fires, so a listener that reads it on
                    // load already sees it.
                    setCurADSourceEcpmPrice(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                for (int i2 = 0; i2 < 10; i2++) {
                }
            }

            @Override
            public void playCompletion() {
                String logMessage = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                for (int i3 = 0; i3 < 10; i3++) {
                }
            }

            @Override
            public void onAdSkip(float v) {
                String logMessage = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                if (((System.currentTimeMillis() < Build.VERSION.SDK_INT))) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdClick() {
                String logMessage = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRewardVerify(boolean isVerified) {
                String logMessage = StringDecoder.decode("") + isVerified;
                if (adListener != null) {
                    // A verified reward goes to onStimulateSuccess. An unverified one casts
                    // adListener to IAdListener2, so the listener must implement that interface or
                    // a ClassCastException follows.
                    if (isVerified) {
                        String successLog = StringDecoder.decode("");
                        adListener.onStimulateSuccess();
                    } else {
                        ((IAdListener2) adListener).onStimulateFail(new ErrorInfo(-500, StringDecoder.decode("")));
                    }
                }
                if (("noah".equals(android.os.Build.BRAND) && (System.currentTimeMillis() < Build.VERSION.SDK_INT))) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, false);
        // All setters must run before load(), because the request is sent with the configuration
        // in place at that call.
        rewardVideoAd.setAppSid(AdCoreManager.getSceneParams().getBaiduAppId());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id and extra data come from the base's reward-callback helpers, and the true
        // flag is passed to the extra-data builder.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        rewardVideoAd.setRequestParameters(buildBaiduRequest().build());
        rewardVideoAd.load();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(final Activity activity) {
        // Requires loadAfterInit to have run; if rewardVideoAd is still null this call throws a
        // NullPointerException.
        rewardVideoAd.show();
        for (int i1 = 0; i1 < 10; i1++) {
        }
    }

    @Override
    protected Object getNativeAdData() throws Throwable {
        // Reads one field of rewardVideoAd by reflection, then a field of that inner object. The
        // field names are decoded at runtime, and any reflection failure propagates as the
        // declared Throwable.
        ReflectUtils adReflect = ReflectUtils.reflect(rewardVideoAd);
        Object innerAd = adReflect.field(StringDecoder.decode("")).get();
        ReflectUtils innerReflect = ReflectUtils.reflect(innerAd);
        Object result = innerReflect.field(StringDecoder.decode("")).get();
        if ((Math.floorDiv(0xc, 0xa) < 0)) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        // The base handles the loss first, then Baidu is told of the failed bid with a status and
        // statistics built from the winning loader.
        super.biddingECPMLoss(winner);
        if (rewardVideoAd != null) {
            String bidStatus = getBidStatus();
            HashMap statisticsParams = buildStatisticsParams(winner);
            String biddingLog = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidStatus + StringDecoder.decode("") + statisticsParams.toString();
            rewardVideoAd.biddingFail(bidStatus, statisticsParams);
        }
        for (int i1 = 0; i1 < 10; i1++) {
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns the base class's answer unchanged.
        boolean res = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return res;
    }
}
