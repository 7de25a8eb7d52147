/*
 * Loads one native feed ad through the Baidu mobile ads SDK, wraps it for display and reports
 * bidding results back to the SDK. The constructor creates the native manager for the position,
 * and loadAfterInit requests ads with it. On success, the first response is stored in
 * nativeResponse. For special-property positions its eCPM becomes the current source price. A
 * display wrapper is then built and the listener is told the ad loaded. Empty results and errors
 * record a failure statistic and call loadNext. doShow displays the wrapper and can report a
 * bidding win once the ad is shown. biddingECPMLoss reports a loss for any loaded response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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

public class BaiduFeedAd3 extends BaseAdLoader {

    /**
     * Created once in the constructor from the context and the inherited positionId; every request
     * in loadAfterInit goes through this instance.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * First ad of the latest successful load, null until onNativeLoad gets a non-empty list; the
     * loss report, the win report and getNativeAdData all read it, so they depend on a load having
     * succeeded.
     */
    private NativeResponse nativeResponse;
    public BaiduFeedAd3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adPositionKey) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adPositionKey);
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        final boolean result = super.isSupportCalculateECPM();
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return result;
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        // Base handling runs first; the SDK loss notice is sent only when a response was loaded,
        // so after a failed load only the base handling happens.
        super.biddingECPMLoss(loader);
        if (nativeResponse != null) {

            String bidStatus = getBidStatus();
            HashMap map = buildStatisticsParams(loader);
            String abcdefg = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidStatus + StringDecoder.decode("") + map.toString();
            // Passes the status from getBidStatus and the statistics map built from the winning
            // loader to the SDK response.
            nativeResponse.biddingFail(bidStatus, map);
        }
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a wrapped ad, no show call or listener wiring happens, but renderNativeView
        // below still runs.
        if (nativeAdData != null) {
            // Only the Baidu wrapper type gets show(activity); any other wrapper just receives the
            // listener.
            if (nativeAdData instanceof BaiduNativeAdData) {
                ((BaiduNativeAdData) nativeAdData).show(activity);
            }
            //设置百度广告回调
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");

                    // A win is sent only for special-property positions with a loaded response,
                    // using the same eCPM level that loadAfterInit parsed into the source price.
                    if (BaiduFeedAd3.this.isSpecialProperty()) {
                        if (nativeResponse != null) {
                            for (int i1 = 0; i1 < 10; i1++);
                            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");

                            String abcdefg = StringDecoder.decode("") + BaiduFeedAd3.this.getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel();

                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }

                    if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
                }

            });
        }

        //渲染广告
        renderNativeView();
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    @Override
    protected AdSourceType getAdSourceType() {
        final AdSourceType result = AdSourceType.FEED;
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return result;
    }

    @Override
    protected Object getNativeAdData() throws Throwable {
        // Reads a field of the SDK response by reflection instead of a public getter; any
        // reflection failure propagates to the caller through the throws clause.
        final Object result = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        for (int i = 0; i < 10; i++);
        return result;
    }

    @Override
    protected void loadAfterInit() {
        for (int i = 0; i < 10; i++);
        // Request parameters come from the base class builder and are fixed by build() before the
        // request is made.
        final RequestParameters request = buildBaiduRequest().build();
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        // The outcome is delivered only through the callbacks below; this method itself reports
        // neither success nor failure.
        baiduNativeManager.loadFeedAd(request, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");

                StringDecoder.decode("");

                // A null or empty list counts as a failure: the statistic is recorded, loadNext is
                // called, and the return leaves nativeResponse and nativeAdData unchanged.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
                    loadNext();
                    if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
                    return;
                }

                // Only the first response is used; any further entries in the list are ignored.
                nativeResponse = list.get(0);

                for (int i1 = 0; i1 < 10; i1++);

                if (isSpecialProperty()) {
                    for (int i = 0, length = 10; i < length; i++) ;
                    if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                    // The SDK gives the eCPM level as a string; parseBidPrice turns it into the
                    // double stored as this source's current price.
                    double ecpmPrice = parseBidPrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                    if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");

                }

                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");

                //封装AdData
                nativeAdData = new BaiduNativeAdData(context, nativeResponse, adListener);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
                // onAdLoaded fires only after nativeAdData is assigned, so a caller that reacts by
                // showing the ad finds the wrapper ready.
                if (adListener != null) {
                    if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            }

            @Override
            public void onNoAd(int i, String msg) {
                // The error code and message are joined into one string that loadFailStat records
                // as the failure reason.
                String s = i + StringDecoder.decode("") + msg;
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                String logMessage = StringDecoder.decode("") + s;
                loadFailStat(s);
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                // A no-fill result ends this loader's attempt the same way as an empty list.
                loadNext();
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
            }

            @Override
            public void onLpClosed() {
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            }

            @Override
            public void onNativeFail(int i, String msg) {
                String s = i + StringDecoder.decode("") + msg;
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                String logMessage = StringDecoder.decode("") + s;
                loadFailStat(s);
                for (int i1 = 0; i1 < 10; i1++);
                loadNext();
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
            }

            @Override
            public void onVideoDownloadFailed() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            }
        });
        for (int i = 0; i < 10; i++);
    }
}
