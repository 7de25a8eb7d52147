/*
 * Wraps a third-party splash ad SDK so the shared loader base can fetch, price, show and report
 * it. requestBidPrice builds a SplashAD with a listener and only fetches it. When the ad arrives,
 * onADLoaded records the eCPM and extras and sets adLoaded. doShow later places the ad into the
 * banner container from params. The adLoaded flag decides whether a later onNoAD counts as a show
 * failure or as a load failure that passes the slot to the next source. Bid results go back
 * through the same splashAd instance, so it must already exist.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

/**
 * *****************************************************************************
 *
 * 优量汇 开屏 对接
 * <p>
 * ****************************************************************************
 */
public class GdtSplashAd extends GdtRewardVideoLoader {

    /**
     * Created in requestBidPrice and null until then. reportBidWin and reportBidLoss check for
     * null, but showSplash and extractSdkInfo do not.
     */
    private SplashAD splashAd;

    /**
     * Makes onVideoFinish fire at most once per ad, since ticks keep arriving below the threshold.
     */
    private boolean videoFinished;

    /**
     * Set in onADLoaded and never cleared afterwards.
     */
    private boolean adLoaded;

    public GdtSplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                       IAdListener adListener, AdWorkerParams adWorkerParams,
                       String requestId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, requestId);
    }

    private void showSplash(Activity activity) {
        boolean hasBannerContainer = params != null &&
                params.getBannerContainer() != null;

        boolean isActivityValid = activity != null && !activity.isFinishing();

        // Showing needs all three conditions: a container, a window the container is attached to,
        // and an activity that is not finishing. For example, a detached container makes this
        // false even when the activity is valid.
        boolean isContainedAttachWindow = hasBannerContainer &&
                params.getBannerContainer().isAttachedToWindow() &&
                isActivityValid;

        String message = StringDecoder.decode("") + isContainedAttachWindow;

        if (isContainedAttachWindow) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            StringDecoder.decode("");
            // Reports a show failure with code -500 instead of calling showAd.
            notifyShowFailed(-500, StringDecoder.decode(""));
            showFailStat(StringDecoder.decode(""));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        showSplash(activity);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject bidJson = extractSdkInfo();
        return bidJson;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void reportBidWin() {
        if (splashAd != null) {
            splashAd.sendWinNotification(winPrice);
        }
    }

    @Override
    protected void reportBidLoss(String adnId, int price) {
        if (splashAd != null) {
            String message = StringDecoder.decode("") + getSource().getSourceType();
            message += StringDecoder.decode("") + positionId;
            message += StringDecoder.decode("") + adnId;
            message += StringDecoder.decode("") + price;
            splashAd.sendLossNotification(price, 1, adnId);
        }
    }

    /**
     * Walks the SDK's private object chain by reflection to reach the JSON holding the ad's details.
     */
    protected JSONObject extractSdkInfo() throws Throwable {

        // Each step reads one field by name. The first is looked up two superclasses above
        // SplashAD's runtime class, and the last on the superclass of the ad data object. If any
        // link is null, the next getClass() call throws NullPointerException, which the throws
        // clause passes to getAdvertisersInformation's caller.
        Object spiderAd = FieldHelp
                .getField(splashAd, splashAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object delegate = FieldHelp.getField(spiderAd, spiderAd.getClass(), StringDecoder.decode(""));
        Object adapter = FieldHelp.getField(delegate, delegate.getClass(), StringDecoder.decode(""));
        Object adHolder = FieldHelp.getField(adapter, adapter.getClass(), StringDecoder.decode(""));
        Object adData = FieldHelp.getField(adHolder, adHolder.getClass(), StringDecoder.decode(""));
        Object adInfo = FieldHelp.getField(adData, adData.getClass().getSuperclass(), StringDecoder.decode(""));

        // Throws ClassCastException if the last field is not a JSONObject.
        return (JSONObject) adInfo;
    }


    @Override
    protected void requestBidPrice() {
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {

                // These defaults apply when the SDK passes a null error, so the failure is still
                // reported, with code 500 and an empty message.
                int code = 500;
                String message = "";

                if (adError != null) {
                    code = adError.getErrorCode();
                    message = adError.getErrorMsg();
                }

                String errorString = StringDecoder.decode("") + code;
                errorString += StringDecoder.decode("") + message;

                loadSucceed = false;

                // An error after onADLoaded means a loaded ad failed to show, so only the show
                // path is notified. Before loading, it counts as a load failure: a loss notice
                // goes out with an empty winner and zero price, and loadNext hands the slot on.
                if (adLoaded) {
                    notifyShowFailed(code, message);
                    showFailStat(code + StringDecoder.decode("") + message);
                } else {
                    sendLossNotice("", 0, 3);
                    loadFailStat(code + StringDecoder.decode("") + message);
                    loadNext();
                }
            }

            @Override
            public void onADPresent() {
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long ms) {
                // The first tick at 900 ms or less is treated as the end of the video. For
                // example, ticks of 1800 and then 800 fire onVideoFinish at 800.
                if (ms <= 900) {
                    if (adListener != null && !videoFinished) {
                        String tickMessage = StringDecoder.decode("") + ms;
                        adListener.onVideoFinish();
                        videoFinished = true;
                    }
                }
            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
            }

            @Override
            public void onADLoaded(long l) {
                // The price is recorded before onAdLoaded, so listeners already see the eCPM.
                updateEcpm(splashAd.getECPM(), splashAd.getECPMLevel());
                applyExtras(splashAd.getExtraInfo());

                adLoaded = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };

        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000);
        } else {
            // When a bid token is present, it goes into the request so the ad is fetched for that
            // bid.
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000, bidToken);
        }

        // Fetches without showing. Display waits for doShow, which leaves room for pricing and
        // caching first.
        splashAd.fetchAdOnly();
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }
}
