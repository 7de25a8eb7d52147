/*
 * Loads and shows a splash ad through the mobads SDK for the ad framework's loader chain, and
 * reports its outcome back to that chain. loadAfterInit builds the request and creates the SDK ad,
 * whose listener callbacks drive the flow. Those callbacks forward load, show, click and close
 * events to adListener, and on failure they record a stat and hand off to the next source. The
 * splashAd field is shared state that is set during loading and later read by show, bidding loss,
 * destroy and reflection, so loading must come first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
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
 * @desc: 百度开屏 Adapter 接入
 */
public class SplashAdAdapter extends BaseAdLoader {

    /**
     * Null until loadAfterInit runs and replaced on each load; doShow and getNativeAdData use it
     * without a null check, while the other members guard it.
     */
    private SplashAd splashAd;

    public SplashAdAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // All arguments go to the base loader unchanged, and no SDK object exists until loading.
        super(context, adSource, mPositionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The answer comes straight from the base loader; this adapter adds no rule of its own.
        boolean supported = super.isSupportCalculateECPM();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return supported;
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a container there is nowhere to attach the splash view, so only a debug toast is
        // shown and the ad stays unshown.
        if (params.getBannerContainer() == null) {
            debugToast(StringDecoder.decode(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        splashAd.show(params.getBannerContainer());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // This adapter always reports the splash source type, whatever the position config says.
        AdSourceType type = AdSourceType.SPLASH;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return type;
    }

    /**
     * 竞价失败时上报给百度
     *
     * @param loader
     */
    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        // The base handling runs first, and the SDK is only told about the loss when an ad was
        // actually created.
        super.biddingECPMLoss(loader);
        if (splashAd != null) {
            // The reason comes from the base loader's bid status, and the stats map is built from
            // the loader that won, so the SDK receives both together in biddingFail.
            String reason = getBidStatus();
            HashMap<String, Object> map = buildStatisticsParams(loader);
            String log = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + reason
                    + StringDecoder.decode("") + map.toString();
            splashAd.biddingFail(reason, map);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the SDK ad is released if one was created.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void loadAfterInit() {
        // Width and height are the current screen size in dp taken from the configuration, so the
        // request matches the display at load time.
        RequestParameters.Builder builder = buildBaiduRequest()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // The application context is passed, not the activity, so the SDK ad does not keep a
        // reference to a screen.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {

            @Override
            public void onADLoaded() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdFailed(String reason) {
                String log = StringDecoder.decode("") + reason;
                // The failure is recorded before loadNext, so the stat belongs to this source
                // before the chain moves on to the next one.
                loadFailStat(reason);
                loadNext();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdPresent() {
                StringDecoder.decode("");
                // When the ad is presented, the show event is sent first and then the SDK is told
                // the bid was won, using the ad's own eCPM level as the price.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (splashAd != null) {
                    String sourceToken = StringDecoder.decode("") + getSource().getSourceType()
                            + StringDecoder.decode("") + positionId
                            + StringDecoder.decode("") + splashAd.getECPMLevel();
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onAdDismissed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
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

            /**
             * 缓存资源回调方法
             */
            @Override
            public void onAdCacheSuccess() {
                StringDecoder.decode("");
                // A cache success counts as load completion here, not onADLoaded. For special
                // properties the price is parsed from the eCPM level before onAdLoaded fires, so
                // the price is already set when listeners read it.
                if (isSpecialProperty()) {
                    setCurADSourceEcpmPrice(parseBidPrice(splashAd.getECPMLevel()));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdCacheFailed() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 开屏视频落地页关闭回调方法
             */
            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

        // Load is called only after the listener is attached, and every result comes back only
        // through the callbacks above.
        splashAd.load();

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    // 通过反射取出 SDK 内部保存的广告数据
    @Override
    protected Object getNativeAdData() throws Throwable {
        // This reads an internal field of the SDK ad and then a field of that object by name. If
        // splashAd is null or either field is absent, the call throws, and the Throwable reaches
        // the caller.
        Object AdResponse = ReflectUtils.reflect(splashAd).field(StringDecoder.decode("")).get();
        Object adData = ReflectUtils.reflect(AdResponse).field(StringDecoder.decode("")).get();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adData;
    }
}
