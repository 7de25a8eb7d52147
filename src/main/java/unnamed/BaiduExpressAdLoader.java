/*
 * Loads one feed-style express ad through the ad SDK's BaiduNativeManager, renders it, and shows
 * it inside the banner container supplied in the worker params. loadAfterInit starts the request,
 * and the listener callbacks keep the first returned ExpressResponse in a shared field. They
 * report clicks and exposure to the adapter's listener and fall through to loadNext on any
 * failure. doShow, biddingECPMLoss and getNativeAdData all read that same field, so they only act
 * after a successful load. A caller is told the ad is loaded only once rendering has succeeded,
 * not when the response arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduExpressAdLoader extends BaseAdLoader {

    /**
     * Built once per loader from the inherited positionId and reused for the request in
     * loadAfterInit.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first response from the most recent successful load, and stays null until then. It
     * is read by the bidding, reflection and display methods.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkSupplierId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkSupplierId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return AdSourceType.FEED;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return supportCalculateECPM;
    }

    /**
     * Forwards the loss to the SDK only when a response exists, passing the inherited bid status
     * and the statistics map built from the winning loader.
     */
    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        if (expressResponse != null) {
            String bidStatus = getBidStatus();
            HashMap statisticsParams = buildStatisticsParams(winner);
            String s = StringDecoder.decode("")
                    + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("")
                    + bidStatus + StringDecoder.decode("")
                    + statisticsParams.toString();
            expressResponse.biddingFail(bidStatus, statisticsParams);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Builds request parameters from the shared builder and starts an asynchronous express-ad
     * load. Each failure path records a stat and calls loadNext, so the next ad source is tried
     * instead of this loader stalling.
     */
    @Override
    protected void loadAfterInit() {
        RequestParameters build = buildBaiduRequest().build();
        nativeManager.loadExpressAd(build, new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNativeFail(int code, String message) {
                // The failure text is the SDK's numeric code joined to its message, and this is
                // what loadFailStat records.
                String msg1 = code + StringDecoder.decode("") + message;
                String msg = StringDecoder.decode("")
                        + msg1;
                loadFailStat(msg1);
                loadNext();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                StringDecoder.decode("");
                // A null or empty list is treated like a failed load and goes to the else branch
                // below.
                if (list != null && list.size() != 0) {
                    // Only the first response is used, and any further entries in the list are
                    // ignored.
                    expressResponse = list.get(0);
                    // When isSpecialProperty() holds, the SDK's ECPM level string is converted by
                    // parseBidPrice and stored as this source's current price for ECPM comparison.
                    if (isSpecialProperty()) {
                        double price = parseBidPrice(expressResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(price);
                    }
                    // The interaction listener is attached before render() so that no render or
                    // click callback is missed.
                    expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {

                        @Override
                        public void onAdClick() {
                            StringDecoder.decode("");
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }

                        @Override
                        public void onAdExposed() {
                            StringDecoder.decode("");
                            if (adListener != null) {
                                // Exposure is reported to the adapter's listener first. The SDK is
                                // then told the bid succeeded, at the response's own ECPM level.
                                adListener.onAdShowed();
                            }
                            if (expressResponse != null) {
                                String msg = StringDecoder.decode("")
                                        + getSource().getSourceType()
                                        + StringDecoder.decode("")
                                        + positionId + StringDecoder.decode("") + expressResponse.getECPMLevel();
                                expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                            }
                            for (int i = 0; i < 10; i++) {}
                        }

                        @Override
                        public void onAdRenderFail(View view, String msg, int code) {
                            String msg1 = code + StringDecoder.decode("") + msg;
                            String msg2 = StringDecoder.decode("")
                                    + msg1;
                            // A render failure is handled like a load failure: it is recorded and
                            // the next source is tried, and onAdLoaded is never sent for this
                            // loader.
                            loadFailStat(msg1);
                            loadNext();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onAdRenderSuccess(View view, float viewWidth, float viewHeight) {
                            // The rendered width and height are only concatenated into a local
                            // string here. Sizing is decided later in doShow.
                            String msg = StringDecoder.decode("")
                                    + viewWidth
                                    + StringDecoder.decode("")
                                    + viewHeight;
                            if (adListener != null) {
                                // The loaded signal fires here, after rendering, so by the time
                                // doShow runs the express view is already laid out.
                                adListener.onAdLoaded();
                            }
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }

                        @Override
                        public void onAdUnionClick() {
                            StringDecoder.decode("");
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    });
                    // Triggers exactly one of onAdRenderSuccess or onAdRenderFail above, and that
                    // result decides whether the loader reports loaded or moves on.
                    expressResponse.render();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                } else {
                    // The empty-list case goes through the same stat-then-loadNext path as the
                    // SDK's error callbacks.
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                String msg = code + StringDecoder.decode("") + message;
                String msg2 = StringDecoder.decode("") + msg;
                // The SDK's no-fill callback is recorded in the same code-plus-message form as
                // onNativeFail before the next source is tried.
                loadFailStat(msg);
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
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
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Reads one field of the response object by reflection using ReflectUtils. If expressResponse
     * is still null or the field is absent, the throw propagates to the caller as declared.
     */
    @Override
    protected Object getNativeAdData() throws Throwable {
        // Reads a field of the SDK response object by reflection
        Object raw = ReflectUtils.reflect(expressResponse).field(StringDecoder.decode("")).get();
        for (int i = 0; i < 10; i++) {}
        return raw;
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing requires a loaded response that the SDK still reports as available; otherwise
        // the show fails with code -100.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            // Both a banner container from params and a non-null express view are needed, and
            // either being null fails the show with the same code -100.
            if (params.getBannerContainer() != null && expressAdView != null) {
                ViewGroup.LayoutParams layoutParams;
                // Style type 41 is given three quarters of the screen width. Because the
                // multiplication happens before the integer division, a 1082 px screen gives 3246
                // / 4 = 811, whereas dividing first would give 270 * 3 = 810. Every other style
                // fills the parent's width, and height wraps content in both cases.
                if (expressResponse.getStyleType() == 41) {
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The activity is bound to the response before the view is attached, so clicks on
                // the shown view have an activity to use.
                expressResponse.bindInteractionActivity(activity);
                params.getBannerContainer().addView(expressAdView, layoutParams);
            } else {
                notifyShowFailed(-100, StringDecoder.decode(""));
            }
        } else {
            notifyShowFailed(-100, StringDecoder.decode(""));
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
