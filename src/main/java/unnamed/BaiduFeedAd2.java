/*
 * Requests a Baidu native feed ad for one placement, wraps the first returned response for display
 * and reports the bid outcome back to Baidu. loadAfterInit sends the request through the manager
 * built in the constructor. Its callback stores the response in a shared field, which doShow,
 * biddingECPMLoss and getNativeAdData read later, so those methods only have something to act on
 * after a successful load. A failed or empty load records a failure statistic and passes control
 * on through loadNext. When the ad is shown, a composite listener reports a bidding win.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * @description: 百度信息流
 */
public class BaiduFeedAd2 extends BaseAdLoader {

    /**
     * Built once for each loader from the inherited positionId, and every load request for this
     * placement goes through it.
     */
    private BaiduNativeManager nativeManager;

    /**
     * Holds the first response from the latest successful load and stays null until onNativeLoad
     * receives a non-empty list.
     */
    private NativeResponse nativeResponse;

    /**
     * The manager uses positionId as it stands after the superclass constructor returns, so the
     * construction order here matters.
     */
    public BaiduFeedAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adKey) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adKey);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader baseAdLoader) {
        super.biddingECPMLoss(baseAdLoader);
        // A loss is reported to Baidu only when a response was loaded, and the base class supplies
        // the bid status and statistics map that are passed to biddingFail.
        if (nativeResponse != null) {
            String bidStatus = getBidStatus();
            HashMap<String, Object> paramsMap = buildStatisticsParams(baseAdLoader);
            String logstr = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidStatus
                    + StringDecoder.decode("") + paramsMap.toString();
            nativeResponse.biddingFail(bidStatus, paramsMap);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // If there is no ad data, the listener wiring is skipped, but renderNativeView below is
        // still called.
        if (nativeAdData != null) {
            // Only the video variant built for style type 37 takes the activity.
            if (nativeAdData instanceof BaiduNativeAdData2) {
                BaiduNativeAdData2 baiduNativeAdData = (BaiduNativeAdData2) nativeAdData;
                baiduNativeAdData.setActivity(activity);
            }

            // Forwards every event to this loader's own listener and adds win reporting when the
            // ad is displayed.
            nativeAdData.setAdListener(new CompositeAdListener(this.adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // For special-property placements, the response's own ECPM level is sent back
                    // as the winning price, which is the same value parsed into this source's
                    // price in onNativeLoad.
                    if (isSpecialProperty() && nativeResponse != null) {
                        String logstr = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                                + nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        }
        renderNativeView();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return supportCalculateECPM;
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters.Builder builder = buildBaiduRequest();
        // Stays 0 when params or the banner container is missing, or when the container has not
        // been laid out yet and so reports width 0.
        int imgWidth = 0;
        ViewGroup bannerContainer;
        if (params != null && (bannerContainer = params.getBannerContainer()) != null) {
            imgWidth = bannerContainer.getWidth();
        }

        // A measured width is passed on, so a 1080 px container gives setWidth(1080); otherwise
        // the builder's width is left unset.
        if (imgWidth > 0) {
            builder.setWidth(imgWidth);
        }

        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String s) {
                // The error code and the message are joined into one string for the failure
                // statistic.
                String errorMsg = i + StringDecoder.decode("") + s;
                String logstr = StringDecoder.decode("") + errorMsg;
                loadFailStat(errorMsg);
                // Hands control to the next ad source after a failure.
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                String logstr = StringDecoder.decode("");
                // A null or empty list is treated as a load failure, the same way as onNativeFail.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }

                // Only the first response is used, and any others in the list are ignored.
                nativeResponse = list.get(0);

                if (isSpecialProperty()) {
                    // The ECPM level string is parsed into this source's price so that bidding can
                    // compare it.
                    double ecpm = parseBidPrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                // style type 37 is a video feed ad whose material is preloaded
                if (nativeResponse.getStyleType() == 37) {
                    logstr = StringDecoder.decode("");
                    nativeAdData = new BaiduNativeAdData2(context, nativeResponse, adListener);
                    // The cast exposes preloadVideoMaterial, which starts fetching the video
                    // before the ad is shown.
                    XAdNativeResponse response = (XAdNativeResponse) nativeResponse;
                    response.preloadVideoMaterial();
                } else {
                    logstr = StringDecoder.decode("");
                    nativeAdData = new BaiduNativeAd(nativeResponse, adListener);
                }

                // Fires only after nativeAdData is assigned, so a listener that reacts to the load
                // already finds the data in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onNoAd(int i, String s) {
                // A no-fill result takes the same failure path as onNativeFail.
                String errorMsg = i + StringDecoder.decode("") + s;
                String logstr = StringDecoder.decode("") + errorMsg;
                loadFailStat(errorMsg);
                loadNext();
                for (int j = 0; j < 10; j++) {}
            }

            @Override
            public void onVideoDownloadSuccess() {
                String logstr = StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onLpClosed() {
                String logstr = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onVideoDownloadFailed() {
                String logstr = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {}
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected Object getNativeAdData() throws Throwable {
        // Reads a field of the stored response by reflection, and any reflection error propagates
        // as the declared Throwable.
        Object data = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        for (int i = 0; i < 10; i++) {}
        return data;
    }
}
