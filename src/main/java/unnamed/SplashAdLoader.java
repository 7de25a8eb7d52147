/*
 * Loads and shows splash ads through the ad SDK's CSJ splash API, on top of a bidding loader base
 * class. getBidToken and requestBidPrice both build their slot through buildAdSlot4. On render
 * success, requestBidPrice stores the ad in splashAd, reports onAdLoaded and installs a listener
 * that forwards show, click and close events to the IAdListener. doShow later draws the stored ad
 * into the params' banner container and, in icon mode, registers a ClickEyeHandler and attaches
 * the shared ClickEyeManager singleton. getAdvertisersInformation reads advertiser JSON out of the
 * loaded ad by reflection, so it needs splashAd to be set first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.VideoDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.utils.ClickEyeManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 类描述：穿山甲开屏广告
 */
public class SplashAdLoader extends CsjBiddingAdLoader {
    /**
     * Read once from the position config in the constructor; it picks the slot built in
     * buildAdSlot4, decides whether doShow registers the click-eye handler, and gates the
     * dismissal and debug toast after a close.
     */
    private final boolean useIcon;
    /**
     * Assigned only in onSplashRenderSuccess, so it stays null until a load has rendered; doShow
     * and readAdvertisersInfo both depend on it.
     */
    private CSJSplashAd splashAd;
    /**
     * Both are assigned only by registerClickEye, so they stay null unless doShow ran in icon mode
     * with a non-null splash view.
     */
    private ClickEyeHandler clickEyeHandler;
    private ClickEyeManager clickEyeManager;

    public SplashAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String recordTag) {
        super(ctx, adSource, positionConfigItem, adListener, params, recordTag);
        useIcon = positionConfigItem.isUseIcon();
    }

    /**
     * Runs on every close; the toast appears only in icon mode, in a debug build, after
     * registerClickEye has set the manager, and while the manager reports it is not showing.
     */
    private void showToastIfNeeded() {
        if(useIcon && clickEyeManager != null) {
            boolean showing = clickEyeManager.isShowing();
            String msg = StringDecoder.decode("") +
                    showing;
            if(AdCoreManager.isDebug() && !showing) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if(!useIcon) {
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns without touching the fields when either argument is null, so any earlier handler and
     * manager are kept. Otherwise it sets the handler as the ad's click-eye listener, then
     * attaches the manager to the splash view and the activity's decor view.
     */
    private void registerClickEye(Activity activity, CSJSplashAd splashAd, View splashView) {
        if (splashAd == null || splashView == null) {
            return;
        }
        clickEyeHandler = new ClickEyeHandler(activity, splashAd, params.getBannerContainer(), splashView, params.isShouldShowTTSplashAnim());
        splashAd.setSplashClickEyeListener(clickEyeHandler);
        clickEyeManager = ClickEyeManager.getInstance();
        clickEyeManager.attach(splashAd, splashView, activity.getWindow().getDecorView());
    }

    /**
     * In icon mode the slot first asks for 1080x1920 images, then uses the container's measured
     * size when both sides are positive (a 720x1280 container gives 720x1280). A container with a
     * zero width or height falls back to the app screen size, and with no container the 1080x1920
     * default stays.
     */
    private AdSlot buildAdSlot4() {
        AdSlot adSlot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup bannerContainerView = params.getBannerContainer();
            if (bannerContainerView != null) {
                int iw = bannerContainerView.getWidth();
                int ih = bannerContainerView.getHeight();
                if (iw > 0 && ih > 0) {
                    builder.setImageAcceptedSize(iw, ih);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // The bid adm is attached only when it is non-empty, so a non-bidding request carries
            // no bid.
            if (!TextUtils.isEmpty(bidAdm)) {
                builder.withBid(bidAdm);
            }
            applyRitAndSeq(builder);
            adSlot = builder.build();
        } else {
            // When icon mode is off, the base class builds the slot, and none of the sizing above
            // applies.
            adSlot = buildAdSlot();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adSlot;
    }

    @Override
    protected void doShow(final Activity activity) {
        // All three must be present, so calling this before a render has succeeded, or without a
        // banner container, shows nothing and raises no error.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            splashAd.showSplashView(params.getBannerContainer());
            if (useIcon) {
                StringDecoder.decode("");
                // The splash view is fetched after showSplashView has placed the ad, and that view
                // is what the click-eye manager attaches to.
                registerClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                StringDecoder.decode("");
            }

        }
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType adSourceType = AdSourceType.SPLASH;
        if (android.os.Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return adSourceType;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any Throwable from the reflective reads propagates to the caller, as the throws clause
        // allows.
        JSONObject object = readAdvertisersInfo();
        if (android.os.Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return object;
    }

    @Override
    protected String getBidToken() {
        // Builds the same slot as requestBidPrice, so the token request and the load use identical
        // slot parameters.
        AdSlot adSlot = buildAdSlot4();
        String bid = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 3);
        for (int i = 0; i < 10; i++) {

        }
        return bid;
    }

    @Override
    protected void requestBidPrice() {
        AdSlot adSlot = buildAdSlot4();

        // The trailing 5000 passed to loadSplashAd is the SDK's load timeout in milliseconds.
        TTAdNative adNative = createAdNative2();
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Moves on to the next source first, then records the error code and message
                // joined by a decoded string.
                loadNext();
                loadFailStat(error.getCode() + StringDecoder.decode("") + error.getMsg());
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                loadNext();
                loadFailStat(error.getCode() + StringDecoder.decode("") + error.getMsg());
                StringDecoder.decode("");
                if (android.os.Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd tsplashAd) {
                StringDecoder.decode("");
                // The rendered ad is kept for doShow, getReflectionTarget and readAdvertisersInfo;
                // the request ids are applied before the listener hears onAdLoaded.
                splashAd = tsplashAd;

                applyRequestIds(splashAd.getMediaExtraInfo());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // A VideoDownloadListener bound to this loader is attached only when the
                // interaction type equals 4.
                if (splashAd.getInteractionType() == 4) {
                    splashAd.setDownloadListener(new VideoDownloadListener(SplashAdLoader.this));
                }

                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        String s = StringDecoder.decode("") + closeType;
                        showToastIfNeeded();
                        switch (closeType) {
                            case 1: {
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                            }
                            // close types 2 and 4 report the video as finished before closing
                            case 2:
                            case 4: {
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onVideoFinish();
                                    adListener.onAdClosed();
                                }
                                break;
                            }

                            case 3: {
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                            }

                            default: {
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                break;
                            }
                        }
                        // Queries the singleton directly rather than the field, so this also works
                        // when registerClickEye never ran; in icon mode a manager that is not
                        // showing is dismissed.
                        boolean showing = ClickEyeManager.getInstance().isShowing();
                        if (useIcon && !showing) {
                            ClickEyeManager.getInstance().dismiss();
                        }
                        for (int i = 0; i < 10; i++) {

                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, 5000);
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    protected Object getReflectionTarget() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this.splashAd;
    }

    // reads the advertiser JSON from the SDK's internal objects via reflection
    protected JSONObject readAdvertisersInfo() throws Throwable {
        Object adslot = ReflectUtils
                .reflect(splashAd)
                .field(StringDecoder.decode("")).get();
        Object adresponse = ReflectUtils
                .reflect(adslot)
                .field(StringDecoder.decode("")).get();
        Object object = ReflectUtils.reflect(adresponse)
                .method(StringDecoder.decode(""))
                .get();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return (JSONObject) object;
    }

    /**
     * Holds the activity only through a SoftReference, so the activity can be cleared under memory
     * pressure, after which showClickEye does nothing.
     */
    public static class ClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {
        private static final String logTag = StringDecoder.decode("");
        private CSJSplashAd splashAd;
        private View view;
        private ViewGroup container;
        private SoftReference<Activity> activityRef;
        private boolean shouldShowAnim = false;

        public ClickEyeHandler(Activity activity, CSJSplashAd splashAd, ViewGroup container, View view, boolean shouldShowAnim) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.view = view;
            this.shouldShowAnim = shouldShowAnim;
        }

        /**
         * The parameter shadows the field: the guard checks the field, while onReady calls
         * showSplashClickEyeView on the parameter. Nothing is shown unless the activity, the
         * stored ad and the container are all present and shouldShowAnim is true.
         */
        private void showClickEye(CSJSplashAd splashAd) {
            if (activityRef.get() == null || this.splashAd == null || this.container == null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            if (!shouldShowAnim) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            ClickEyeManager.getInstance().show(view, container, new ClickEyeManager.ClickEyeCallback() {
                @Override
                public void onReady() {
                    // Draws the SDK's click-eye view into the container, then dismisses the
                    // manager's own view.
                    splashAd.showSplashClickEyeView(container);
                    ClickEyeManager.getInstance().dismiss();

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onFail(int errCode) {
                    if (android.os.Build.BRAND.equals("noah")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }
            });
            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void onSplashClickEyeClick() {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onSplashClickEyeClose() {
            StringDecoder.decode("");
            // Always dismisses the manager; the isShowing result is discarded.
            ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            clickEyeManager.isShowing();
            clickEyeManager.dismiss();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            StringDecoder.decode("");
            // The ready flag is set before showClickEye runs, so it stays true even when
            // showClickEye returns early.
            ClickEyeManager.getInstance().setReadyToShow(true);
            showClickEye(splashAd);
            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("i am a java");
            }
        }
    }
}
