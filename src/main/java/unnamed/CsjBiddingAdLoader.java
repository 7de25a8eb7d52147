/*
 * Loads a CSJ ad through a server-to-server bid that runs before the TTAdSdk request. In bidding
 * mode, loadAfterInit sends the subclass's bid token through BidRequestController. A response with
 * the accepted status and a non-empty adm passes its price and its win and loss notice URL lists
 * to onS2sPriceReceived; any other outcome goes through processBidFailed. The stored bidAdm is
 * rewritten with the price in startS2sBidding and attached to the slot by buildAdSlot. onBidWon,
 * onBidLost and biddingS2sHadLoadGetNoAD fire one GET request for each URL in the stored notice
 * JSON arrays.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.BiddingS2sLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CsjBiddingAdLoader extends BiddingS2sLoader {
    /**
     * Only read in buildAdSlot, where true makes the builder call supportRenderControl.
     */
    protected boolean renderControlEnabled;
    /**
     * Adm text from the latest accepted bid response. A non-empty value is passed to withBid in
     * buildAdSlot, and startS2sBidding may replace a placeholder in it with the price.
     */
    protected String bidAdm;

    protected CsjBiddingAdLoader(Context context,
                                 AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener,
                                 AdWorkerParams params,
                                 String sdkSupplier) {
        super(context, adSource, positionConfigItem, adListener, params, sdkSupplier);
    }

    /**
     * An empty or null token makes loadAfterInit fail at once with status 504, with no network
     * call. The method is called a second time to build the request.
     */
    protected abstract String getBidToken();

    /**
     * Does nothing once isTimeOut is set. Otherwise it moves the chain on with loadNext, records
     * the status code and description joined by a fixed separator, and sends loss notices through
     * onBidLost.
     */
    private void processBidFailed(String statusCode, String desc) {
        if (isTimeOut) {
            return;
        }

        loadNext();

        loadFailStat(statusCode + StringDecoder.decode("") + desc);

        onBidLost();
    }

    // Reports the bidding failure on the UI thread.
    private void postBidFailed(String statusCode, String desc) {
        ThreadUtils.runInUIThread(() -> processBidFailed(statusCode, desc));
    }

    private void onTrackSuccess(String s) {
        String c = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void onImpressionSuccess(String s) {
        StringDecoder.decode("");
    }

    private void onNoticeSuccess(String s) {
        String c = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void onNoticeError(VolleyError error) {
        String c = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void onImpressionError(VolleyError error) {
        StringDecoder.decode("");
    }

    private void onTrackError(VolleyError error) {
        String c = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * After the parent's handling, each URL in the lossNotice JSON array gets one fixed
     * substitution and is sent as a GET with no result handling. If parsing yields null, no
     * request is made.
     */
    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        super.biddingS2sHadLoadGetNoAD();

        List<String> urls = JSON.parseArray(lossNotice, String.class);

        if (urls != null) {
            for (String url : urls) {
                // Only this one placeholder is filled here, while onBidLost also fills in the
                // price and the winning source.
                url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));

                String c = AD_LOG_TAG + StringDecoder.decode("");
                String u = StringDecoder.decode("") + url;

                GETNetRequest notice = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getAppContext())
                        .Url(url)
                        .Success(s -> onNoticeSuccess(s))
                        .Fail(volleyError -> onNoticeError(volleyError))
                        .build();
                notice.request();
            }
        }
    }

    @Override
    protected void loadAfterInit() {
        // Non-bidding mode skips the token request and goes straight to requestBidPrice.
        if (isBiddingMode()) {
            if (TextUtils.isEmpty(getBidToken())) {
                postBidFailed(String.valueOf(504), StringDecoder.decode(""));
                return;
            }

            // The bid request carries sceneAdId, positionId and ip from the parent loader. Both
            // callbacks hand their result to the UI thread before touching loader state.
            BidRequestController.getInstance()
                    .requestBidding(getBidToken(), sceneAdId, positionId, ip, new ICommonRequestListener() {
                        @Override
                        public void onSuccess(Object result) {
                            CSJS2SBiddingBean.Resp response = (CSJS2SBiddingBean.Resp) result;

                            ThreadUtils.runInUIThread(() -> {
                                String statusCode = String.valueOf(response.getStatusCode());
                                // An empty status text is treated as failure code 512.
                                if (TextUtils.isEmpty(statusCode)) {
                                    statusCode = String.valueOf(512);
                                }
                                bidAdm = response.getAdm();
                                // Success needs both the fixed accepted status and a non-empty
                                // adm. For example, a matching status with an empty adm falls
                                // through to postBidFailed with that same status.
                                if (StringDecoder.decode("").equals(statusCode) && !TextUtils.isEmpty(bidAdm)) {
                                    try {
                                        // The price goes through its text form, so a value
                                        // parseDouble rejects throws; the catch then turns the
                                        // result into failure 512.
                                        double price = Double.parseDouble(String.valueOf(response.getPrice()));

                                        ProtocolStringList winNoticeUrls = response.getWinNoticeUrlList();
                                        ProtocolStringList lossNoticeUrls = response.getLossNoticeUrlList();

                                        // The URL lists are serialised as JSON arrays, the same
                                        // form that onBidWon and onBidLost read back with
                                        // JSON.parseArray.
                                        onS2sPriceReceived(bidAdm,
                                                price,
                                                JSON.toJSONString(winNoticeUrls),
                                                JSON.toJSONString(lossNoticeUrls)
                                        );
                                        // Returning here keeps the success path from also
                                        // reporting a failure below.
                                        return;
                                    } catch (Exception e) {
                                        statusCode = String.valueOf(512);
                                    }
                                }
                                String desc = response.getDesc();
                                // When the response has no description, a fixed default text is
                                // reported instead.
                                postBidFailed(statusCode, TextUtils.isEmpty(desc) ? StringDecoder.decode("") : desc);
                            });
                        }

                        @Override
                        public void onFail(String value) {
                            if (TextUtils.isEmpty(value)) {
                                value = StringDecoder.decode("");
                            }
                            // A transport failure is always reported as status 510, with a fixed
                            // default message when none is given.
                            postBidFailed(String.valueOf(510), value);
                        }
                    });
        } else {
            requestBidPrice();
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        // Stays null unless the nested JSON parses, so the finally block copies fields only from a
        // real object. Any exception, including a failed cast, lands in the catch. There the class
        // of getReflectionTarget is recorded when a subclass supplies one.
        JSONObject adInfo = null;
        try {
            JSONObject json = (JSONObject) getAdvertisersInformation();
            if (json != null && json.has(StringDecoder.decode(""))) {
                // The nested object is stored as a JSON string under a fixed key and parsed with a
                // fixed default. Two more top-level fields are then copied into it so they can be
                // read together below.
                adInfo = new JSONObject(json.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                adInfo.put(StringDecoder.decode(""), json.optString(StringDecoder.decode(""), null));
                adInfo.put(StringDecoder.decode(""), json.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable err) {
            StringDecoder.decode("");
            Object target = getReflectionTarget();
            if (target != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(target.getClass().getName());
            }
        } finally {
            // Missing keys give null through optString, so absent fields are stored as null in the
            // statistics bean.
            if (adInfo != null) {
                mStatisticsAdBean.setAdAppName(adInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(adInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(adInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(adInfo.optString(StringDecoder.decode(""), null));
            }
        }
    }

    /**
     * Returning null means no class name is recorded in setAdvertisersEvent, so subclasses
     * override this to name the object that failed.
     */
    protected Object getReflectionTarget() {
        return null;
    }

    /**
     * With loss reporting enabled, the builder gets targetCSJPrimeId as prime rit and
     * randomCsjSeqId as load sequence. Otherwise the builder is left unchanged, and the strings
     * built in either branch are only log text.
     */
    protected void applyRitAndSeq(AdSlot.Builder builder) {
        AdConfigManager manager = AdConfigManager.getInstance();
        if (manager.isLossReportEnabled()) {
            String u = StringDecoder.decode("") + positionId + StringDecoder.decode("") + targetCSJPrimeId
                    + StringDecoder.decode("") + randomCsjSeqId;
            builder.setPrimeRit(targetCSJPrimeId)
                    .setAdloadSeq(randomCsjSeqId);
        } else {
            String u = StringDecoder.decode("") + positionId + StringDecoder.decode("");
        }
    }

    /**
     * A null map is ignored. Each of the two fixed keys is copied into the statistics bean only
     * when its value is a String; other types or missing keys leave the bean untouched.
     */
    protected void applyRequestIds(Map<String, Object> request) {
        if (request == null) {
            return;
        }

        String placementRequestId = StringDecoder.decode("");
        String csjRequestId = StringDecoder.decode("");
        Object placementRequestIdValue = request.get(placementRequestId);
        Object csjRequestIdValue = request.get(csjRequestId);
        if (placementRequestIdValue instanceof String) {
            mStatisticsAdBean.setPlacementRequestId((String) placementRequestIdValue);
        }
        if (csjRequestIdValue instanceof String) {
            mStatisticsAdBean.setCsjRequestId((String) csjRequestIdValue);
        }
    }

    /**
     * Creates a new TTAdNative bound to this loader's context on each call.
     */
    protected TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Image size uses screen pixels and express size uses the same values converted to dp. The
     * slot asks for one ad with deep-link support and carries the reward-callback user id and
     * extra data.
     */
    protected AdSlot buildAdSlot() {
        final int requestWidth = ScreenUtils.getAppScreenWidth();
        final int requestHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true).setAdCount(1)
                .setImageAcceptedSize(requestWidth, requestHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(requestWidth), SizeUtils.px2dp(requestHeight))
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);
        // Applied after the base settings so prime rit and sequence go on the same builder that
        // gets render control and the bid below.
        applyRitAndSeq(builder);

        if (renderControlEnabled) {
            builder.supportRenderControl();
        }

        // Attaching the adm makes the SDK load the creative that won the server-to-server bid.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }

        // For splash ads with a container, the container's size replaces the screen size when both
        // sides are positive. For example, a 1080x1920 container is used as is, while an
        // unlaid-out 0x0 container keeps the screen size set above.
        if (getAdSourceType() == AdSourceType.SPLASH && params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int originalWidth = container.getWidth();
            int originalHeight = container.getHeight();
            if (originalWidth > 0 && originalHeight > 0) {
                builder.setImageAcceptedSize(originalWidth, originalHeight);
                builder.setExpressViewAcceptedSize(SizeUtils.px2dp(originalWidth), SizeUtils.px2dp(originalHeight));
            } else {
                builder.setImageAcceptedSize(requestWidth, requestHeight);
                builder.setExpressViewAcceptedSize(SizeUtils.px2dp(requestWidth), SizeUtils.px2dp(requestHeight));
            }
        }

        return builder.build();

    }

    @Override
    protected void onBidLost() {
        // Needs both a stored lossNotice and bidding mode.
        if (lossNotice == null) {
            return;
        }
        if (!isBiddingMode()) {
            return;
        }

        // Stays empty when there is no lossLoader or its source type matches none of the six fixed
        // types. Each match maps to a fixed label.
        String lossAdSource = "";
        if (lossLoader != null) {
            String sourceType = lossLoader.getSource().getSourceType();
            if (sourceType.equals(StringDecoder.decode(""))) {
                lossAdSource = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                lossAdSource = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                lossAdSource = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                lossAdSource = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                lossAdSource = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                lossAdSource = StringDecoder.decode("");
            }
        }

        List<String> urls = JSON.parseArray(lossNotice, String.class);

        if (urls != null) {
            for (String url : urls) {
                // Three placeholders are filled in order: a fixed substitution, ecpmCents as
                // decimal text and the winning source label.
                url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                url = url.replace(StringDecoder.decode(""), String.valueOf(ecpmCents));
                url = url.replace(StringDecoder.decode(""), lossAdSource);

                String c_tk = AD_LOG_TAG + StringDecoder.decode("");
                String u_tk = StringDecoder.decode("") + String.valueOf(ecpmCents) + StringDecoder.decode("") + lossAdSource;
                GETNetRequest track = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getAppContext())
                        .Url(url)
                        .Success(s -> onTrackSuccess(s))
                        .Fail(volleyError -> onTrackError(volleyError))
                        .build();
                track.request();
            }
        }
    }

    @Override
    protected void onBidWon() {
        // Like the loss path, this needs a stored notice and bidding mode, but win URLs are sent
        // unchanged with no placeholder substitution.
        if (winNotice == null) {
            return;
        }
        if (!isBiddingMode()) {
            return;
        }
        List<String> urls = JSON.parseArray(winNotice, String.class);
        if (urls != null) {
            for (String url : urls) {
                GETNetRequest imp = (GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getAppContext())
                        .Url(url)
                        .Success(s -> onImpressionSuccess(s))
                        .Fail(volleyError -> onImpressionError(volleyError))
                        .build();
                imp.request();
            }
        }
    }

    @Override
    protected void startS2sBidding() {
        // Two divisions scale winPrice down by 100000, for example 250000 becomes 250.0 and then
        // 2.5.
        double price = winPrice / 1000.0;
        price = price / 100.0;

        // With frequency limiting off, the price text such as "2.5" replaces a fixed placeholder
        // in bidAdm. With it on, bidAdm is left as is. The parent's startS2sBidding runs in both
        // cases.
        if (!AdConfigManager.getInstance().isFrequencyLimited()) {
            bidAdm = bidAdm.replace(StringDecoder.decode(""), String.valueOf(price));
            String result = StringDecoder.decode("") + getSceneAdId() + StringDecoder.decode("") + getPositionId()
                    + StringDecoder.decode("") + price + StringDecoder.decode("");
        } else {
            String result = StringDecoder.decode("") + getSceneAdId() + StringDecoder.decode("") + getPositionId()
                    + StringDecoder.decode("");
        }

        super.startS2sBidding();
    }

    @Override
    protected boolean isSupportC2s() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
