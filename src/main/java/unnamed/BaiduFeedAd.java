/*
 * Loads a Baidu native feed ad sized to the screen width, keeps the first ad returned, wraps it
 * for display, and reports the bidding outcome back to the SDK. The constructor binds a
 * BaiduNativeManager to the base class's positionId. loadAfterInit then requests ads: on success
 * it stores the response and builds nativeAdData, and on any failure it records the error and
 * calls loadNext so the next source can try. doShow and biddingECPMLoss later read the stored
 * response, so they only act after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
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

public class BaiduFeedAd extends BaseAdLoader {
    /**
     * First ad from the latest successful load; it stays null until then, and the null checks in
     * biddingECPMLoss and onAdShowed depend on that.
     */
    private NativeResponse response;
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String requestId) {
        super(ctx, adSource, positionConfigItem, listener, params, requestId);
        // Uses positionId, which the super constructor must already have set by this point.
        nativeManager = new BaiduNativeManager(ctx, positionId, true);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {
        // 按屏幕宽度以16:9的比例请求广告
        int ScreenWidth = ScreenUtils.getAppScreenWidth();
        // Height keeps a 16:9 ratio and the cast truncates: a 1080-pixel width gives 1080 /
        // 1.7777778 = 607.5, which becomes 607.
        RequestParameters requestParameters = buildBaiduRequest().setWidth(ScreenWidth).setHeight((int) (ScreenWidth / 1.7777778f))
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list counts as a load failure, just like onNativeFail, and
                // control passes to the next loader.
                if (list == null || list.size() == 0) {
                    String errorMessage = StringDecoder.decode("");
                    loadFailStat(errorMessage);
                    loadNext();
                    return;
                }

                // Only the first response is kept, and any others in the list are dropped.
                response = list.get(0);
                // The ECPM level is parsed into this source's price only for special-property
                // positions; otherwise the price is left as it was.
                if (isSpecialProperty()) {
                    double ecpmPrice = parseBidPrice(response.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                nativeAdData = new BaiduNativeAdData2(context, response, adListener);
                ((XAdNativeResponse) response).preloadVideoMaterial();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onNativeFail(int i, String s) {
                // Joins the error code and message, then records the failure and falls through to
                // the next loader, the same way onNoAd does.
                String errorMessage = i + StringDecoder.decode("") + s;
                String logMessage = StringDecoder.decode("") + errorMessage;
                loadFailStat(errorMessage);
                loadNext();
            }

            @Override
            public void onNoAd(int i, String s) {
                String errorMessage = i + StringDecoder.decode("") + s;
                String logMessage = StringDecoder.decode("") + errorMessage;
                loadFailStat(errorMessage);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Delegates to the base class unchanged.
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        // The loss is reported to the SDK only if an ad was actually loaded.
        if (response != null) {
            String bidStatus = getBidStatus();
            HashMap<String, Object> bidParams = buildStatisticsParams(winner);
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + bidStatus + StringDecoder.decode("") + bidParams.toString();
            response.biddingFail(bidStatus, bidParams);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a banner container the show is treated as a load failure, and the next loader
        // takes over.
        if (params == null || params.getBannerContainer() == null) {
            loadFailStat(StringDecoder.decode(""));
            loadNext();
            return;
        }

        if (nativeAdData != null) {
            // Only BaiduNativeAdData2 gets an explicit show call; other data types still get the
            // wrapped listener and are rendered.
            if (nativeAdData instanceof BaiduNativeAdData2) {
                ((BaiduNativeAdData2) nativeAdData).show(activity);
            }

            // 展示时上报竞价成功
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // super.onAdShowed forwards the event to the original listener first. Success
                    // is reported only for special-property positions, using the response's own
                    // ECPM level as the price.
                    if (BaiduFeedAd.this.isSpecialProperty() && response != null) {
                        String bidStatus = StringDecoder.decode("")
                                + BaiduFeedAd.this.getSource().getSourceType() + StringDecoder.decode("")
                                + positionId + StringDecoder.decode("") + response.getECPMLevel();
                        response.biddingSuccess(response.getECPMLevel());
                    }
                }
            });
        }

        // 渲染广告
        renderNativeView();
    }

    @Override
    protected Object getNativeAdData() throws Throwable {
        // Reads a field of the response by reflection; if the field is missing, the Throwable
        // propagates to the caller.
        return ReflectUtils.reflect(response).field(StringDecoder.decode("")).get();
    }

    @Override
    protected boolean isVideo() {
        // Always reports the ad as video, whatever material was returned.
        return true;
    }
}
