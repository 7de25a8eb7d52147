/*
 * Adapts the SDK's FullScreenVideoAd to the mediation loader framework. loadAfterInit builds the
 * SDK ad with a listener, applies the request parameters and starts an asynchronous load. The
 * listener turns SDK callbacks into calls on the shared adListener, and on load or download
 * failure it records the failure and calls loadNext to hand over to the next source. The
 * fullScreenVideoAd field is shared by every method and stays null until loadAfterInit runs. Bid
 * results go back to the SDK: a loss through biddingECPMLoss and a win when the ad is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

public class FullScreenVideoWorker extends BaseAdLoader {

    /**
     * Assigned only in loadAfterInit; doShow, getNativeAdData and the download-success callback
     * dereference it without a null check, so they depend on loadAfterInit having run first.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoWorker(Context ctx,
                                 AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adWorkerListener,
                                 AdWorkerParams adWorkerParams,
                                 String positionId) {
        super(ctx, adSource, positionConfigItem, adWorkerListener, adWorkerParams, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader){
        // The base bookkeeping runs before the null check, so it happens even when no SDK ad was
        // ever created; only the SDK notification is skipped in that case.
        super.biddingECPMLoss(adLoader);
        if (fullScreenVideoAd != null) {
            String bidStatus = getBidStatus();

            // Statistics are built from the loader passed in, and biddingFail then receives them
            // together with the current bid status.
            HashMap<String, Object> map = buildStatisticsParams(adLoader);
            String statParams = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidStatus + StringDecoder.decode("") + map.toString();
            fullScreenVideoAd.biddingFail(bidStatus, map);
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void doShow(Activity activity) {
        // The Activity argument is not forwarded, because the SDK's show takes none and uses the
        // context given at construction.
        fullScreenVideoAd.show();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Tells the framework this loader serves the full-screen video type.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return type;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The result comes unchanged from the base class; this override adds no condition of its
        // own.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return supportCalculateECPM;
    }

    @Override
    protected void loadAfterInit() {
        // The listener is built inline so its callbacks can read fullScreenVideoAd, positionId and
        // adListener from the enclosing worker.
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdClose(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdFailed(String reason) {
                String msg = StringDecoder.decode("") + reason;
                // The failure reason from the SDK is recorded before loadNext moves on, and
                // adListener gets no failure callback at this point.
                loadFailStat(reason);
                loadNext();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (fullScreenVideoAd != null) {
                    // The ad's own eCPM level is reported as the winning price at display time,
                    // not at load time.
                    String success = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + fullScreenVideoAd.getECPMLevel();
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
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
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                // A failed video download is handled like a load failure, so the framework falls
                // through to the next source instead of showing an ad with no video.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                // Only when isSpecialProperty holds is the SDK's eCPM level string parsed by
                // parseBidPrice and stored as this source's current price, before adListener is
                // told the ad is loaded.
                if (isSpecialProperty()) {
                    double ecpmLevel = parseBidPrice(fullScreenVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmLevel);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, false);
        // The request parameters must be in place before load is called; the outcome arrives later
        // through the listener callbacks above.
        fullScreenVideoAd.setRequestParameters(buildBaiduRequest().build());
        fullScreenVideoAd.load();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // Reads a nested private field of the SDK ad object via reflection
    @Override
    protected Object getNativeAdData() throws Throwable {
        // The data is reached in two steps: the first field is read from the SDK ad object, and
        // the second is read from the object that first field holds.
        ReflectUtils fullScreenVideoAdReflect = ReflectUtils.reflect(fullScreenVideoAd);
        Object mAdLoader = fullScreenVideoAdReflect.field(StringDecoder.decode("")).get();
        ReflectUtils adLoaderReflect = ReflectUtils.reflect(mAdLoader);
        // If either field cannot be found or read, ReflectUtils fails and the error propagates
        // through the declared Throwable.
        Object nativeAdData = adLoaderReflect.field(StringDecoder.decode("")).get();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return nativeAdData;
    }
}
