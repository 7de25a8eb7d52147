/*
 * Wraps the unified interstitial ad SDK as a bidding ad source on top of GdtRewardVideoLoader.
 * requestBidPrice builds the SDK object in iad2 and starts the load. The listener then reports the
 * price and extras back to the base class, or moves on to the next source when nothing is
 * returned. doShow, the win and loss reports, destroy and the reflective extra-info read all work
 * on that same iad2 instance, so requestBidPrice has to run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvevan.app.StringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

/**
 * @description: 优量汇插全屏
 */
public class GdtInterstitialAdapter2 extends GdtRewardVideoLoader {

    /**
     * Stays null until requestBidPrice has an Activity, which is why most methods check it before
     * use.
     */
    private com.qq.e.ads.interstitial2.UnifiedInterstitialAD iad2;

    public GdtInterstitialAdapter2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener adListener, AdWorkerParams adWorkerParams, String showId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, showId);
    }

    /**
     * mutedConfig 0 leaves the SDK's own video defaults, 1 mutes autoplay and the detail page, and
     * any other nonzero value unmutes both. It is applied before loading and again before showing.
     */
    private void applyVideoOption() {

        if (iad2 != null && mutedConfig != 0) {
            boolean muted = mutedConfig == 1;
            VideoOption option =
                    new VideoOption.Builder()
                            .setAutoPlayMuted(muted)
                            .setDetailPageMuted(muted)
                            .build();

            iad2.setVideoOption(option);
        }
    }

    /**
     * The base class is released first, then the SDK ad object if one was ever created.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (iad2 != null) {
            iad2.destroy();
        }
    }

    /**
     * Does nothing if the load never built an ad object.
     */
    @Override
    protected void doShow(Activity activity) {
        if (iad2 != null) {
            applyVideoOption();
            iad2.show(activity);
        }
    }

    /**
     * Any Throwable from the reflective walk in readExtraInfo reaches the caller unchanged.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readExtraInfo();
    }

    /**
     * Returns true because onADReceive always passes the SDK's eCPM to updateEcpm.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * winPrice comes from the base class and is reported only when an ad object exists.
     */
    @Override
    protected void reportBidWin() {
        if (iad2 != null) {
            iad2.sendWinNotification(winPrice);
        }
    }

    /**
     * Passes the competing price, a fixed reason argument of 1 and the winning network id to the
     * SDK.
     */
    @Override
    protected void reportBidLoss(String adnId, int secondPrice) {
        if (iad2 != null) {

            String msg = StringDecoder.decode("")
                    + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + positionId
                    + StringDecoder.decode("")
                    + adnId
                    + StringDecoder.decode("")
                    + secondPrice;


            iad2.sendLossNotification(secondPrice, 1, adnId);
        }
    }

    /**
     * Without an Activity the SDK object cannot be built. The load is then handed on with
     * loadNext, recorded as failed, and, in debug builds only, shown as a toast with the scene id.
     */
    @Override
    protected void requestBidPrice() {
        Activity activityContext = getActivity();
        if (activityContext == null) {
            String noActivityText = StringDecoder.decode("");
            loadNext();
            loadFailStat(noActivityText);

            if (AdCoreManager.getSceneParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + noActivityText, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // 以下广告展示回调接口，会在不同时机触发，您可以在您需要的回调中编写相关逻辑，不需要的可以不写
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            // The eCPM and extras are stored before loadSucceed and onAdLoaded, so anything the
            // listener does on load already sees the price.
            @Override
            public void onADReceive() {
                String TAG = AD_LOG_TAG;
                String msg = StringDecoder.decode("");

                updateEcpm(iad2.getECPM(), iad2.getECPMLevel());
                applyExtras(iad2.getExtraInfo());


                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // A loss notice with price 0 and reason 3 is sent first. Then the waterfall advances,
            // and the failure is logged as the error code joined to the message.
            @Override
            public void onNoAD(AdError adError) {
                String TAG = AD_LOG_TAG;
                String msg = StringDecoder.decode("")
                        + adError.getErrorMsg();



                sendLossNotice("", 0, 3);

                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                String TAG = AD_LOG_TAG;
                String msg = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                String TAG = AD_LOG_TAG;
                String msg = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // Opened, cached, left-application and render callbacks are deliberately not forwarded
            // to adListener.
            @Override
            public void onADOpened() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                String msg = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {

            }
        };

        // TextUtils.isEmpty treats both null and "" as no token, so those cases use the plain
        // constructor. A real token goes into the five-argument bidding constructor.
        if (TextUtils.isEmpty(bidToken)) {
            iad2 = new UnifiedInterstitialAD(activityContext, positionId, interstitialADListener);
        } else {
            iad2 = new UnifiedInterstitialAD(activityContext, positionId, interstitialADListener, null, bidToken);
        }

        applyVideoOption();
        iad2.loadAD();
    }

    /**
     * Follows a chain of eight private fields, starting on iad2's grandparent class and, on the
     * last two steps, on each object's superclass. It fails with an exception if iad2 or any link
     * is null, or if the final value is not a JSONObject.
     */
    protected JSONObject readExtraInfo() throws Throwable {
        Object o1 = FieldHelp.getField(iad2,
                iad2.getClass().getSuperclass().getSuperclass(),
                StringDecoder.decode("")
        );

        Object o2 = FieldHelp.getField(o1,
                o1.getClass(),
                StringDecoder.decode("")
        );

        Object o3 = FieldHelp.getField(o2,
                o2.getClass(),
                StringDecoder.decode("")

        );

        Object o4 = FieldHelp.getField(o3,
                o3.getClass(),
                StringDecoder.decode("")
        );

        Object o5 = FieldHelp.getField(o4,
                o4.getClass(),
                StringDecoder.decode(""));

        Object o6 = FieldHelp.getField(o5,
                o5.getClass(),
                StringDecoder.decode("")
        );

        Object o7 = FieldHelp.getField(o6,
                o6.getClass().getSuperclass(),
                StringDecoder.decode("")
        );

        JSONObject o8 = (JSONObject) FieldHelp.getField(o7,
                o7.getClass().getSuperclass(),
                StringDecoder.decode(""));

        return o8;
    }
}
