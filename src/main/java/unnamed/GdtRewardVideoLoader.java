/*
 * Loads reward-video ads from one GDT ad source inside a bidding framework, choosing between a
 * server-to-server (S2S) bid and the client bidding path. When property is 5 and the configured
 * bid type is 1, loadAfterInit gets a buyer id from the GDT SDK and asks BidNetController for a
 * bid. On the UI thread it then either passes the first bid's price to onS2sPriceReceived, or
 * records a failure and moves to the next loader; every other case clears any S2S token and price
 * and calls requestBidPrice. Win and loss results go out through the abstract
 * reportBidWin/reportBidLoss hooks for client bidding, or as GET requests to stored notice URLs in
 * S2S mode. Subclasses build the ad with createRewardVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.InteractionAdRenderWrapper;
import com.xm.ark.adcore.ad.data.result.NativeAdRenderWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdSourceTypeResolver;
import com.xm.ark.adcore.ad.loader.BiddingS2sLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class GdtRewardVideoLoader extends BiddingS2sLoader {
    /**
     * Placeholder tokens that sendLossNotice and onBidWon replace inside the notice URLs: the
     * first gets the price, the second the winner's id and the third the loss reason.
     */
    private static final String sourcePlaceholder = StringDecoder.decode("");
    private static final String indexPlaceholder = StringDecoder.decode("");
    private static final String statusPlaceholder = StringDecoder.decode("");
    /**
     * Read once, when the loader is built. The value 1 selects S2S mode in isBiddingModeS2s,
     * loadAfterInit, sendLossNotice, onBidWon and updateEcpm.
     */
    protected final int biddingType = AdConfigManager.getInstance().getBidType();
    /**
     * Held weakly so the loader does not keep an Activity alive; getActivity resolves a new one
     * when the reference is empty or cleared.
     */
    protected WeakReference<Activity> activityRef;

    public GdtRewardVideoLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String ecpm) {
        super(context, source, positionConfigItem, adListener, params, ecpm);
        // Resolves the Activity up front so that isSupportCache has a value from the first call.
        getActivity();
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        // Only client-side bidding reports here, through the subclass hook; S2S results go through
        // onBidLost and onBidWon instead.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // The winner's source type is compared with one fixed value to choose which of two
            // identifiers is reported, together with this loader's own ecpmCents.
            reportBidLoss(winner.getSource().getSourceType().equals(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode(""), ecpmCents);
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader winLoader) {
        super.biddingECPMWin(winLoader);
        // Same split as the loss case: only client-side bidding calls the subclass win hook.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            reportBidWin();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolveSourceType(this);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return biddingType == 1;
    }

    @Override
    public boolean isSupportCache() {
        // Caching is allowed only while some Activity can be found, from the context or the top of
        // the stack.
        return getActivity() != null;
    }

    @Override
    protected void loadAfterInit() {
        // Only property 5 with bid type 1 takes the S2S request; both other combinations fall
        // through to the client path below.
        if (property == 5) {
            if (biddingType == 1) {
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<String, Object>());

                // Without a buyer id no bid can be requested, so the failure is recorded and the
                // next loader is tried at once, with no network call.
                if (TextUtils.isEmpty(buyerId)) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }

                // The request callbacks can run off the UI thread, so the success and failure
                // paths both post their real work to the UI thread.
                BidNetController.getInstance().requestBid(getAppId(), positionId, buyerId, ip, new ICommonRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((GDTS2SBiddingBean.Resp) response);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // A failed network request is reported with the fixed code 510 and the
                        // request's own message.
                        dispatchFailure(String.valueOf(510), errorMsg);
                        if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    public void handleResponse(GDTS2SBiddingBean.Resp response) {
                        ThreadUtils.runInUIThread(() -> processBidResponse(response));
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    // Looks only at the first seat bid and its first bid. The price is divided by
                    // 100, so 1234 becomes 12.34. If onS2sPriceReceived throws, control falls to
                    // the failure report below instead of returning.
                    private void processBidResponse(GDTS2SBiddingBean.Resp response) {
                        String bidToken = response.getToken();
                        List<GDTS2SBiddingBean.SeatBid> seatBidList = response.getSeatbidList();
                        if (!seatBidList.isEmpty()) {
                            List<GDTS2SBiddingBean.Bid> bidList = seatBidList.get(0).getBidList();
                            if (!bidList.isEmpty()) {
                                GDTS2SBiddingBean.Bid bid = bidList.get(0);
                                if (!String.valueOf(bid.getPrice()).equals(null)) {
                                    boolean priceReported;
                                    try {
                                        Double bidPrice = (bid.getPrice() / 100.0);
                                        onS2sPriceReceived(bidToken, bidPrice, bid.getNurl(), bid.getLurl());
                                        priceReported = true;
                                    } catch (Exception e) {
                                        // falls through to the failure report below
                                        priceReported = false;
                                    }
                                    if (priceReported) {
                                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                            System.out.println("i am a java");
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                        // Code 512 is the default for an empty seat list, an empty bid list, or a
                        // failed price hand-off. A non-empty no-bid reason from the response
                        // replaces it, and a known reason also adds its text to the message.
                        String code = String.valueOf(512);
                        String errorMsg = StringDecoder.decode("");
                        if (!TextUtils.isEmpty(response.getNbr())) {
                            code = response.getNbr();
                            if (StringDecoder.decode("").equals(code)) {
                                errorMsg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg += StringDecoder.decode("");
                            } else if (StringDecoder.decode("").equals(code)) {
                                errorMsg += StringDecoder.decode("");
                            }
                        }
                        dispatchFailure(code, errorMsg);
                        if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    private void dispatchFailure(String code, String errorMessage) {
                        ThreadUtils.runInUIThread(() -> handleFailure(code, errorMessage));
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    // Moves to the next loader before recording the failure. It then sends a loss
                    // notice with an empty winner id, price 0 and reason 4; that notice only goes
                    // out if a loss URL exists and S2S mode is active.
                    private void handleFailure(String code, String errorMessage) {
                        loadNext();
                        loadFailStat(code + StringDecoder.decode("") + errorMessage);
                        sendLossNotice("", 0, 4);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });
            } else {
                // Clears any token and price from an earlier S2S load, so updateEcpm and the
                // client path cannot use a stale result.
                bidToken = null;
                s2sPrice = null;
                requestBidPrice();
            }
        } else {
            bidToken = null;
            s2sPrice = null;
            requestBidPrice();
        }
    }

    @Override
    protected boolean isSupportC2s() {
        return true;
    }

    /**
     * Copies advertiser details into the statistics bean. Three fields come straight from the
     * advertiser JSON, and two come from a nested app-info object that is stored there as a
     * string.
     */
    @Override
    protected void setAdvertisersEvent() {
        JSONObject jsonObject = null;
        try {
            // A result that is not a JSONObject throws ClassCastException here, which the
            // Throwable handler below catches.
            JSONObject advertisersJsonObj = (JSONObject) getAdvertisersInformation();
            if (advertisersJsonObj != null) {
                jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), advertisersJsonObj.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), advertisersJsonObj.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), advertisersJsonObj.optString(StringDecoder.decode(""), null));
                // When the app-info string is missing, a fixed fallback string is parsed instead.
                // If parsing fails, the catch runs, but the finally block still writes the fields
                // already collected.
                JSONObject appInfoJsonObj = new JSONObject(advertisersJsonObj.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), appInfoJsonObj.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), appInfoJsonObj.optString(StringDecoder.decode(""), null));
            }
            if (AdCoreManager.isDebug()) {
                String debugMessage = StringDecoder.decode("") + (jsonObject != null ? jsonObject.toString() : StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String errorMessage = StringDecoder.decode("");
        } finally {
            // Runs even after an exception, so a partly filled object still sets its fields; keys
            // that are missing come back as null.
            if (jsonObject != null) {
                mStatisticsAdBean.setAdAppName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(jsonObject.optString(StringDecoder.decode(""), null));
            }
        }

    }

    /**
     * Wraps native renders so the base framework works with its own wrapper type.
     */
    @Override
    protected INativeAdRender wrapperRender(INativeAdRender iNativeAdRender) {
        return new NativeAdRenderWrapper(iNativeAdRender);
    }

    /**
     * Tries the loader's context first, then the topmost Activity. A null result is still wrapped,
     * so the next call sees an empty reference and tries again.
     */
    protected Activity getActivity() {
        Activity activity = null;
        if (activityRef == null || activityRef.get() == null) {
            activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            activityRef = new WeakReference<>(activity);
        } else {
            activity = activityRef.get();
        }
        return activity;
    }

    /**
     * Sends only when a loss URL exists and S2S mode is active. The placeholders are replaced in
     * the stored field itself, so after the first send the URL has no tokens left and a later call
     * sends the same URL unchanged. For example, ecpm 250 becomes "250", while 0 becomes an empty
     * string.
     */
    protected void sendLossNotice(String winAdnId, int ecpm, int lossReason) {
        if (lossNotice != null && property == 5 && biddingType == 1) {
            if (ecpm == 0) {
                lossNotice = lossNotice.replace(sourcePlaceholder, "");
            } else {
                lossNotice = lossNotice.replace(sourcePlaceholder, String.valueOf(ecpm));
            }
            lossNotice = lossNotice.replace(indexPlaceholder, winAdnId);
            lossNotice = lossNotice.replace(statusPlaceholder, String.valueOf(lossReason));

            // The tag and message are built but not passed on anywhere.
            String tag = AD_LOG_TAG + StringDecoder.decode("");
            String msg = StringDecoder.decode("") + lossNotice;
            ((GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getAppContext())
                    .Url(lossNotice)
                    .Success(response -> {
                        onReportSuccess(response);
                    })
                    .Fail(error -> {
                        onReportError(error);
                    })
                    .build()).request();
        }
    }

    /**
     * Success and failure handlers for the loss-notice GET; they only build log strings.
     */
    private void onReportSuccess(String response) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        String msg = StringDecoder.decode("");
    }

    private void onReportError(VolleyError error) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        String msg = StringDecoder.decode("");
    }

    /**
     * Reports an S2S loss using the MD5 hash of the winning loader's source type as the winner id,
     * this loader's ecpmCents as the price and reason code 1.
     */
    @Override
    protected void onBidLost() {
        String adnId = lossLoader.getSource().getSourceType();
        adnId = Md5Utils.MD5Encode(adnId);
        sendLossNotice(adnId, ecpmCents, 1);
    }

    /**
     * Same pattern as sendLossNotice: only a price placeholder is filled, with 0 mapped to an
     * empty string, and the stored win URL is overwritten.
     */
    @Override
    protected void onBidWon() {
        if (winNotice != null && property == 5 && biddingType == 1) {
            if (winPrice == 0) {
                winNotice = winNotice.replace(sourcePlaceholder, "");
            } else {
                winNotice = winNotice.replace(sourcePlaceholder, String.valueOf(winPrice));
            }
            ((GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getAppContext())
                    .Url(winNotice)
                    .Success(response -> {
                        onWinSuccess(response);
                    })
                    .Fail(error -> {
                        onWinError(error);
                    })
                    .build()).request();
        }
    }

    private void onWinSuccess(String response) {
        String msg = StringDecoder.decode("");
    }

    private void onWinError(VolleyError error) {
        String msg = StringDecoder.decode("");
    }

    /**
     * In S2S mode the price stored by the bid response is used, and it is already divided by 100.
     * Client bidding divides ecpm by 100, so 1500 becomes 15.0, and skips the value -1. Without
     * bidding, the string is parsed; a null or unparsable string leaves the price unchanged.
     */
    protected void updateEcpm(int ecpm, String ecpmStr) {
        if (property == 5) {
            if (biddingType == 1) {
                if (s2sPrice != null) {
                    setCurADSourceEcpmPrice(s2sPrice);
                }
            } else if (ecpm != -1) {
                setCurADSourceEcpmPrice((ecpm / 100.0));
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(ecpmStr));
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Takes the placement request id from the extras only when the value is a String; a null map
     * or any other type is ignored.
     */
    protected void applyExtras(Map<String, Object> extraInfo) {
        if (extraInfo != null) {
            Object placementRequestId = extraInfo.get(StringDecoder.decode(""));
            if (placementRequestId instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) placementRequestId);
            }
        }
    }

    /**
     * A mutedConfig of 0 leaves the SDK's default volume; 1 gives an unmuted flag and any other
     * non-zero value a muted one. When bid markup (adm) is given, the constructor needs an
     * explicit flag, so muted (true) is used if none is configured. Every ad gets server-side
     * reward verification with the user id and custom data from the base class.
     */
    protected RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener listener, String adm) {
        Boolean bMuted = null;
        int mutedConfig = this.mutedConfig;
        if (mutedConfig != 0) {
            bMuted = !(mutedConfig == 1);
        }
        RewardVideoAD rewardVideoAD = null;
        if (TextUtils.isEmpty(adm)) {
            if (bMuted == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, listener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, bMuted);
            }
        } else {
            if (bMuted != null) {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, bMuted, adm);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, true, adm);
            }
        }
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        return rewardVideoAD;
    }

    public String getAppId() {
        // Assumes the source is a GDTSource; any other source type throws ClassCastException.
        GDTSource gdtSource = (GDTSource) getSource();
        return gdtSource.getAppId();
    }

    /**
     * Client-bidding hooks that subclasses implement, called from biddingECPMLoss and
     * biddingECPMWin.
     */
    protected abstract void reportBidLoss(String adnId, int ecpmCents);

    protected abstract void reportBidWin();

    /**
     * Listeners that implement IAdListener2 receive the code and message; plain listeners get the
     * call with no arguments; a null listener is skipped.
     */
    protected void notifyShowFailed(int errorCode, String errorMsg) {
        final IAdListener listener = adListener;
        if (listener != null) {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            } else {
                listener.onAdShowFailed();
            }
        }
    }

    /**
     * Wraps interaction renders in the same way as the native overload above.
     */
    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender iTemplateAdRender) {
        return new InteractionAdRenderWrapper(iTemplateAdRender);
    }
}
