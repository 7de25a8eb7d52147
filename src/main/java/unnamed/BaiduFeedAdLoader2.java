/*
 * Loads one native feed ad from the Baidu mobile ads SDK for an ad position and adapts it to the
 * loader framework inherited from BaseAdLoader. loadAfterInit asks the BaiduNativeManager for feed
 * ads. Its listener keeps the first response, optionally turns its ECPM level into a price, wraps
 * it as video or plain native ad data and signals onAdLoaded; on failure it records the failure
 * and calls loadNext. doShow later renders that wrapped data and, on display, reports a bidding
 * win back to the response, while biddingECPMLoss reports a loss. nativeResponse is the shared
 * state linking loading, bidding reports and reflection access, and it stays null until a load
 * succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * Feed-style loader that holds at most one Baidu response at a time; a later successful load
 * overwrites it.
 */
public class BaiduFeedAdLoader2 extends BaseAdLoader {

    /**
     * Created once per loader in the constructor and bound to the position id, so each loader
     * requests a single position.
     */
    private BaiduNativeManager nativeManager;

    /**
     * First response of the latest successful load; null before that, which is what
     * biddingECPMLoss checks.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader2(Context context, AdSource adSource,
                              PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener, AdWorkerParams adWorkerParams,
                              String sdkSupplier) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkSupplier);

        // Uses positionId after the super constructor returns, so it relies on BaseAdLoader having
        // set that field by then.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Starts the asynchronous request; results arrive only through the listener below, so
     * nativeAdData and nativeResponse are set later, not when this method returns.
     */
    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = buildBaiduRequest().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list counts as a failure, the same as onNoAd; with several
                // responses only index 0 is used and the rest are dropped.
                if (list != null && list.size() != 0) {
                    BaiduFeedAdLoader2.this.nativeResponse = list.get(0);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    // Only positions flagged by isSpecialProperty take part in price bidding; the
                    // SDK's ECPM level string is parsed into a double and stored as this source's
                    // current price.
                    if (BaiduFeedAdLoader2.this.isSpecialProperty()) {
                        double price = BaiduFeedAdLoader2.this.parseBidPrice(BaiduFeedAdLoader2.this.nativeResponse.getECPMLevel());
                        BaiduFeedAdLoader2.this.setCurADSourceEcpmPrice(price);
                    }

                    // style 37 carries video material that is preloaded here
                    if (BaiduFeedAdLoader2.this.nativeResponse.getStyleType() == 37) {
                        StringDecoder.decode("");
                        // Style type 37 gets the video-capable wrapper; the cast below assumes the
                        // SDK returns an XAdNativeResponse for this style and would throw
                        // ClassCastException otherwise.
                        BaiduFeedAdLoader2.this.nativeAdData = new BaiduNativeAdData2(BaiduFeedAdLoader2.this.context, BaiduFeedAdLoader2.this.nativeResponse, BaiduFeedAdLoader2.this.adListener);
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        ((XAdNativeResponse) BaiduFeedAdLoader2.this.nativeResponse).preloadVideoMaterial();
                    } else {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        StringDecoder.decode("");
                        // Every other style is wrapped as a plain native ad sharing the same
                        // listener.
                        BaiduFeedAdLoader2.this.nativeAdData = new BaiduNativeAd(BaiduFeedAdLoader2.this.nativeResponse, BaiduFeedAdLoader2.this.adListener);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    // onAdLoaded fires only after nativeAdData is assigned, so a listener that
                    // shows right away finds the data ready.
                    if (BaiduFeedAdLoader2.this.adListener != null) {
                        BaiduFeedAdLoader2.this.adListener.onAdLoaded();
                    }
                } else {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    // The failure is recorded before loadNext so the statistic belongs to this
                    // source rather than to the next one tried.
                    BaiduFeedAdLoader2.this.loadFailStat(StringDecoder.decode(""));
                    BaiduFeedAdLoader2.this.loadNext();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

            }

            @Override
            public void onNativeFail(int i, String s) {
                // The error text joins the numeric code and the SDK message; the same string goes
                // to the failure statistic.
                String errinfo = i + StringDecoder.decode("") + s;
                String message = StringDecoder.decode("") + errinfo;
                BaiduFeedAdLoader2.this.loadFailStat(errinfo);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                BaiduFeedAdLoader2.this.loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // Handled the same way as onNativeFail: record the failure, then hand over to the next
            // source.
            @Override
            public void onNoAd(int i, String s) {
                String errinfo = i + StringDecoder.decode("") + s;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                String message = StringDecoder.decode("") + errinfo;
                BaiduFeedAdLoader2.this.loadFailStat(errinfo);

                BaiduFeedAdLoader2.this.loadNext();

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

                for (int i1 = 0; i1 < 10; i1++) {
                }
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
                for (int i = 67108864; i > System.currentTimeMillis(); ) {
                    System.out.println("i will go to cinema but not a kfc");
                    return;
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                StringDecoder.decode("");
                for (int i = 67108864; i > System.currentTimeMillis(); ) {
                    System.out.println("i will go to cinema but not a kfc");
                    return;
                }
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Runs the base loss handling first, then tells the SDK it lost, but only if a response was
     * actually loaded; with none, nothing is sent.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);

        if (this.nativeResponse != null) {
            String reason = getBidStatus();
            HashMap<String, Object> map = buildStatisticsParams(adLoader);
            String info = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason + StringDecoder.decode("") + map.toString();
            // The reason comes from getBidStatus, and the map comes from buildStatisticsParams for
            // the winning loader passed in.
            nativeResponse.biddingFail(reason, map);
        }
        for (int i = 67108864; i > System.currentTimeMillis(); ) {
            System.out.println("i will go to cinema but not a kfc");
            break;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType adSourceType = AdSourceType.FEED;
        for (int i = 0; i < 10; i++) {
        }
        return adSourceType;
    }

    /**
     * Adds nothing to the base decision; the value comes entirely from super.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        boolean supported = super.isSupportCalculateECPM();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return supported;
    }

    // reads an internal field of the Baidu response by reflection
    @Override
    protected Object getNativeAdData() throws Throwable {
        // Reads a named field of the stored response through ReflectUtils; any reflection failure
        // propagates, as the method declares Throwable.
        Object adData = ReflectUtils.reflect(this.nativeResponse).field(StringDecoder.decode("")).get();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adData;
    }


    @Override
    protected void doShow(Activity activity) {

        // With no loaded data the listener setup is skipped, but adStyle and renderNativeView
        // below still run.
        if (this.nativeAdData != null) {
            // Only the video wrapper gets an explicit show with the activity; the plain wrapper is
            // shown through renderNativeView alone.
            if (this.nativeAdData instanceof BaiduNativeAdData2) {
                BaiduNativeAdData2 baiduNativeAdData = (BaiduNativeAdData2) this.nativeAdData;
                baiduNativeAdData.show(activity);
            }

            // The composite listener forwards events to the original adListener and adds the
            // bid-win report on display.
            this.nativeAdData.setAdListener(new CompositeAdListener(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The win is reported at display time, not at load time, and only for bidding
                    // positions with a stored response, passing the same ECPM level that was read
                    // at load.
                    if (BaiduFeedAdLoader2.this.isSpecialProperty() && BaiduFeedAdLoader2.this.nativeResponse != null) {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        String message = StringDecoder.decode("") + BaiduFeedAdLoader2.this.getSource().getSourceType() + StringDecoder.decode("") + BaiduFeedAdLoader2.this.positionId + StringDecoder.decode("") + BaiduFeedAdLoader2.this.nativeResponse.getECPMLevel();
                        BaiduFeedAdLoader2.this.nativeResponse.biddingSuccess(BaiduFeedAdLoader2.this.nativeResponse.getECPMLevel());
                    }

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }

        // Style 2 is set before renderNativeView is called, on every path through doShow.
        this.adStyle = 2;
        this.renderNativeView();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
