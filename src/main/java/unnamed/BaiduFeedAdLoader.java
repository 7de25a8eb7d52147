/*
 * Requests one Baidu native feed ad for the position, wraps the first returned response for
 * display, and feeds bidding results back to Baidu. loadAfterInit starts the request. Failures are
 * recorded with loadFailStat and passed on through loadNext. A successful load stores
 * nativeResponse, builds nativeAdData and signals onAdLoaded. doShow, bidding-loss reporting and
 * getNativeAdData all read that same stored response, so they depend on a successful load having
 * happened first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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

public class BaiduFeedAdLoader extends BaseAdLoader {

    private final BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context, AdSource adSource,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String ad_sid) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, ad_sid);

        // positionId is inherited from the base loader, so it is only meaningful here after the
        // super constructor has run.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = buildBaiduRequest().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int reason, String message) {
                // The numeric reason and the SDK message are joined into one failure text; onNoAd
                // builds it the same way.
                String msg = reason + StringDecoder.decode("") + message;
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list counts as a failure, just like onNoAd, so loading moves on
                // instead of waiting.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is kept; any further responses in the list are ignored.
                nativeResponse = list.get(0);
                if (isSpecialProperty()) {
                    // The response's ECPM level is parsed into a price, which becomes this
                    // source's bid for the comparison step.
                    double bidPrice = parseBidPrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(bidPrice);
                }
                nativeAdData = new BaiduNativeAdData(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                String msg = reason + StringDecoder.decode("") + message;
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onLpClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

        });
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            if (nativeAdData instanceof BaiduNativeAdData) {
                ((BaiduNativeAdData) nativeAdData).show(activity);
            }
            // Wrapping adListener keeps the normal showed callback through super, then reports a
            // bidding win at the same ECPM level once the ad is actually shown.
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (BaiduFeedAdLoader.this.isSpecialProperty() && nativeResponse != null) {
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // The style is set and rendering runs even when nativeAdData is null.
        adStyle = 2;
        renderNativeView();
    }

    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        super.biddingECPMLoss(winAdLoader);
        // A loss is only reported to Baidu for a response that actually loaded; the base class's
        // loss handling runs either way.
        if (nativeResponse != null) {
            String reason = getBidStatus();
            HashMap metaData = buildStatisticsParams(winAdLoader);
            nativeResponse.biddingFail(reason, metaData);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected Object getNativeAdData() throws Throwable {
        // Reads an internal field of the Baidu response via reflection
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }

}
