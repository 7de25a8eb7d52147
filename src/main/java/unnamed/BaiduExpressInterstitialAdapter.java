/*
 * Wraps a Baidu express interstitial ad as one ad source in the loader framework. loadAfterInit
 * creates the SDK ad for positionId, attaches a listener, sets request parameters and starts the
 * load. The listener turns SDK callbacks into adListener calls. On failure it records stats and
 * calls loadNext so the next source is tried; success is reported from onVideoDownloadSuccess.
 * doShow, biddingECPMLoss and getNativeAdData all work on the interstitialAd field that
 * loadAfterInit fills in, so they depend on a load having been started first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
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
 * The base loader drives the lifecycle and this subclass fills in the Baidu-specific steps:
 * creating, showing, losing a bid and exposing native data.
 */
public class BaiduExpressInterstitialAdapter extends BaseAdLoader {

    /**
     * Stays null until loadAfterInit runs, which is why biddingECPMLoss and doShow check it before
     * use.
     */
    private ExpressInterstitialAd interstitialAd;

    public BaiduExpressInterstitialAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, adId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The base loader uses this type to classify the source; it is fixed and does not depend
        // on the loaded ad.
        AdSourceType adSourceType = AdSourceType.INTERACTION;
if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); } 
return adSourceType;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // The base loss handling always runs; the SDK is told about the loss only when an ad
        // object exists to receive it.
        super.biddingECPMLoss(adLoader);
        if (interstitialAd != null) {
            final String bidStatus = getBidStatus();
            // The statistics map is built from the loader passed in and goes to the SDK unchanged,
            // together with the status from getBidStatus.
            HashMap<String, Object> statistics = buildStatisticsParams(adLoader);

            String logMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidStatus + StringDecoder.decode("") + statistics.toString();
            interstitialAd.biddingFail(bidStatus, statistics);
        }
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns the base class answer unchanged, so this source adds no rule of its own for eCPM
        // calculation.
        boolean supported = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
return supported;
    }

    @Override
    protected void loadAfterInit() {
        // application is the context kept by the base class; the ad is tied to this source's
        // positionId.
        interstitialAd = new ExpressInterstitialAd(application, positionId);

        // The listener and request parameters are set before load() is called, so the request
        // carries the parameters and its callbacks reach this listener.
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {

                if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); } 
StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } 
}

            @Override
            public void onAdCacheSuccess() {
                if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); } 
StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); } 
}

            @Override
            public void onAdCacheFailed() {

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); } 
StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); } 
}

            @Override
            public void onLpClosed() {

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } 
StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
}

            @Override
            public void onADExposed() {
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); } 
// Exposure is forwarded as onAdShowed; the null check is needed because no listener may be
// attached.
if (adListener != null) {
if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } 
                    adListener.onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); } 
}

            @Override
            public void onADExposureFailed() {
                // Uses code -100, the same code doShow reports when the ad is not ready, so both
                // show failures look the same to callers.
                notifyShowFailed(-100, StringDecoder.decode(""));
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
}

            @Override
            public void onAdClick() {
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
                // Clicks are forwarded only when a listener is attached.
                if (adListener != null) {
                    if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
adListener.onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
}

            @Override
            public void onAdClose() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } 
StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
                // Closing is forwarded as onAdClosed; nothing here releases interstitialAd.
                if (adListener != null) {
if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); } 
adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
}

            @Override
            public void onAdFailed(int code, String message) {
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
StringDecoder.decode("");
                // The SDK code and message are recorded first, then loadNext hands control to the
                // next source, so a failed load never calls adListener.onAdLoaded.
                loadFailStat(code, message);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } 
// 加载下一个广告
                loadNext();


                for (int i = 0; i < 10; i ++){

                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } 
}

            @Override
            public void onNoAd(int code, String message) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); } 
StringDecoder.decode("");
                // A no-fill result follows the same path as onAdFailed: the failure is recorded
                // and the next source is loaded.
                loadFailStat(code, message);
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 

// 加载下一个广告
                loadNext();

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } 
for (int i = 0; i < 10; i ++){
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                for (int i = 0; i < 10; i ++){

                }
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } 
}

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {

                // Only when isSpecialProperty holds, the SDK's eCPM level is parsed into a double
                // and stored as this source's current price. This happens before onAdLoaded, so
                // the price is already set when listeners react to the load.
                if (isSpecialProperty()) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } 
double eCPMLevel = parseBidPrice(interstitialAd.getECPMLevel());

                    setCurADSourceEcpmPrice(eCPMLevel);
                    for (int i = 0; i < 10; i ++){

                    }
                }


                if (adListener != null) {
                    for (int i = 0; i < 10; i ++){

                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } 
StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
// This is the only place a successful load is reported to adListener.
adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
}
        });

        // The base class supplies the Baidu request builder; it is built here once per load.
        interstitialAd.setRequestParameters(buildBaiduRequest().build());

        // The load starts asynchronously, and its result arrives only through the listener set
        // above.
        interstitialAd.load();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); } 
    }

    @Override
    protected void doShow(Activity activity) {
        // The ad is shown only when it exists and the SDK reports isReady. Calling doShow before
        // loading or before the cache is ready reports a show failure with code -100 and does not
        // throw.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            notifyShowFailed(-100, StringDecoder.decode(""));
        }
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } 
    }

    @Override
    protected Object getNativeAdData() throws Throwable {
        // Reads a field of the SDK ad by reflection, using a name from StringDecoder, then reads a
        // second field from that result and returns it as the native ad data. Any reflection
        // failure propagates through the declared Throwable.
        Object proxyAdapter = ReflectUtils.reflect(interstitialAd).field(StringDecoder.decode("")).get();
        Object adResponse = ReflectUtils.reflect(proxyAdapter).field(StringDecoder.decode("")).get();
if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("code to eat roast chicken"); } 
return adResponse;
    }
}
