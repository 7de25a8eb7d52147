/*
 * Loads and shows a Baidu full-screen video ad inside the shared ad-loading chain, using the SDK's
 * reward-video class. loadAfterInit builds the SDK ad with a callback object, attaches user and
 * request data, and starts loading. The callbacks forward show, click, skip, finish and close
 * events to the shared listener. A successful video download marks the ad as loaded; any failure
 * records a statistic and passes control to the next loader. Bidding results go back to the SDK:
 * success when the ad is shown, loss when the base class reports that another loader won.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 百度全屏视频加载器
 *
 */
public class FullVideoAdWorker extends BaseAdLoader {
    /**
     * Created in loadAfterInit and null before that; doShow, the bidding callbacks and
     * getNativeAdData all read this instance.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * All arguments go unchanged to the base loader, which owns them and exposes them as context,
     * positionId and adListener.
     */
    public FullVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String ecpmPercent) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, ecpmPercent);
    }

    @Override
    protected void loadAfterInit() {
        // The callbacks below run on the SDK's schedule, so they read the field rewardVideoAd
        // instead of a local variable and check it for null where it is used.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + rewardVideoAd.getECPMLevel();
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                if (isSpecialProperty()) {
                    double bidPrice = parseBidPrice(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(bidPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                loadFailStat(StringDecoder.decode(""));
                loadNext();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onAdClose(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdFailed(String reason) {
                String errorMsg = StringDecoder.decode("") + reason;
                loadFailStat(reason);
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdSkip(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onRewardVerify(boolean verified) {
                for (int i = 0; i < 10; i++) {

                }
            }
        }, false);

        rewardVideoAd.setDownloadAppConfirmPolicy(3);

        // The user id and extra data are attached before load() so that they go out with this
        // request.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());

        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));

        // Request parameters come from the base class's shared Baidu builder.
        RequestParameters requestParameters = buildBaiduRequest().build();
        rewardVideoAd.setRequestParameters(requestParameters);
        rewardVideoAd.load();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        rewardVideoAd.show();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // It reports FULL_VIDEO although the SDK object is a RewardVideoAd.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return type;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (rewardVideoAd != null) {
            String bidStatus = getBidStatus();
            HashMap statisticsParams = buildStatisticsParams(adLoader);
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidStatus + StringDecoder.decode("") + statisticsParams.toString();
            rewardVideoAd.biddingFail(bidStatus, statisticsParams);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Defers to the base class without change.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return supportCalculateECPM;
    }

    @Override
    protected Object getNativeAdData() throws Throwable {
        Object iAdInterListener = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get();
        Object object = ReflectUtils.reflect(iAdInterListener).field(StringDecoder.decode("")).get();
        for (int i = 0; i < 10; i++) {

        }
        return object;
    }
}
