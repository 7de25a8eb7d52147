/*
 * Loads Kuaishou ads either by server-to-server bidding or, outside bidding mode, by the
 * superclass price request. In bidding mode loadAfterInit gets a bid token from the Kuaishou SDK
 * and sends it through KuaiShouBiddingController. On success it rebuilds the bid response, stores
 * it as JSON in bidResponse and reports the price; createSceneBuilder then attaches that JSON to
 * the scene. Each bid failure branch calls reportBidFailure, which switches to the UI thread,
 * loads the next source and fires the loss notice through onBidLost. onBidWon fires the win
 * notice, and setAdvertisersEvent and applyRequestId copy ad details into mStatisticsAdBean.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.BiddingS2sLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手广告加载逻辑
 */
public abstract class KuaishouAdLoader extends BiddingS2sLoader {
    //竞价结果
    protected String bidResponse;

    public KuaishouAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String userId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, userId);
    }

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            //竞价请求
            String token = getBidToken();
            // getBidToken returns null when the SDK load manager is not initialised, so this
            // branch covers both an uninitialised SDK and an empty token. Both are reported with
            // code 504.
            if (TextUtils.isEmpty(token)) {
                reportBidFailure(String.valueOf(504), StringDecoder.decode(""));
                return;
            }
            KuaiShouBiddingController.getInstance().requestBid(token, positionId, ip,             new ICommonRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    // The cast assumes the controller always delivers a
                    // KuaiShouS2SBiddingBean.Resp. Any other type would throw here, before any
                    // failure is reported.
                    handleResponse((KuaiShouS2SBiddingBean.Resp) response);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                public void handleResponse(KuaiShouS2SBiddingBean.Resp response) {
                    KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = response.getKsOriginResponse();
                    String errorCode = String.valueOf(ksOriginResponse.getResult());
                    String errorMsg = ksOriginResponse.getErrorMsg();
                    List<KuaiShouS2SBiddingBean.AdBids> adBidsList = ksOriginResponse.getAdBidsList();
                    // The isEmpty check must come before get(0). Because || short-circuits, an
                    // empty bid list never reaches the index and cannot throw
                    // IndexOutOfBoundsException.
                    if (ksOriginResponse.getResult() != 1 || adBidsList.isEmpty() ||
                            TextUtils.isEmpty(String.valueOf(adBidsList.get(0).getBidEcpm()))) {
                        if (TextUtils.isEmpty(errorCode)) {
                            errorCode = String.valueOf(512);
                        }
                        String internalMsg = errorMsg;
                        if (TextUtils.isEmpty(internalMsg)) {
                            internalMsg = StringDecoder.decode("");
                        }
                        reportBidFailure(errorCode, internalMsg);
                        for (int i = 0; i < 10; i++) {}
                        return;
                    }
                    KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                    String winNoticeUrl = adBids.getWinNoticeUrl();
                    long ecpm = adBids.getEcpm();
                    if (!TextUtils.isEmpty(winNoticeUrl)) {
                        // Puts the bid's ecpm into the win notice URL wherever the decoded
                        // placeholder occurs. A null or empty URL is left unchanged.
                        winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(""), String.valueOf(ecpm));
                    }
                    //重建响应：写入 bidEcpm 与 winNoticeUrl，lossNoticeUrl 不变
                    try {
                        // Protobuf messages are immutable, so the first AdBids entry is rebuilt
                        // through its builder with bidEcpm and the new win URL, and the response
                        // is rebuilt around it. All other fields, including the loss URL, keep
                        // their values.
                        KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse2 = ksOriginResponse.toBuilder().setAdBids(0, ksOriginResponse.getAdBids(0).toBuilder().setBidEcpm(ecpm).setWinNoticeUrl(winNoticeUrl).build()).build();
                        // bidResponse is what createSceneBuilder later passes to setBidResponse,
                        // so the ad load reuses this exact bid.
                        bidResponse = new JsonFormat().printToString(ksOriginResponse2);
                        // ecpm is divided by 100, so an ecpm of 1234 reports a bid price of 12.34.
                        double bidPrice = ((double) adBids.getEcpm()) / 100.0;
                        onS2sPriceReceived(bidResponse, bidPrice, winNoticeUrl, adBids.getLossNoticeUrl());
                    } catch (Exception e) {
                        String internalMsg;
                        // Any exception from rebuilding or serialising the response becomes a
                        // failure with code 512.
                        errorCode = String.valueOf(512);
                        internalMsg = StringDecoder.decode("");
                        if (TextUtils.isEmpty(internalMsg)) {
                            internalMsg = StringDecoder.decode("");
                        }
                        reportBidFailure(errorCode, internalMsg);
                    }
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onFail(String errorMsg) {
                    // Network or controller failures use code 510 and keep the controller's
                    // message.
                    reportBidFailure(String.valueOf(510), errorMsg);
                    for (int i = 0; i < 10; i++) {}
                }
            });
        } else {
            //非竞价模式
            requestBidPrice();
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            // Any Throwable from fetching or casting the advertiser info, including
            // ClassCastException, is caught, and the statistics are left unchanged.
            adInfo = (AdInfo) getAdvertisersInformation();
            if (adInfo == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            StringDecoder.decode("");
            return;
        }

        final AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
        if (adBaseInfo != null) {
            // With an app name, the app name, developer and package are recorded. Otherwise only
            // the product name is recorded as the app name. The description is set in both cases.
            if (!TextUtils.isEmpty(adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
            }
            mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
        }
    }

    /**
     * SDK可用时才执行，否则加载下一个源
     */
    protected void runIfSdkReady(final Runnable runnable){
        // Without a load manager the runnable never runs. The loader moves on to the next source
        // and logs a load failure. When the SDK is ready, the runnable runs synchronously on the
        // calling thread.
        if(KsAdSDK.getLoadManager() == null){
            //sdk未初始化，加载下一个源
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        runnable.run();
    }

    /**
     * 从map中取出请求id，设置到统计数据中
     */
    protected void applyRequestId(Map<String, Object> contentMap) {
        if (contentMap != null) {
            String key = StringDecoder.decode("");
            Object o = contentMap.get(key);
            if (o != null) {
                // Any non-null value is recorded through its toString, so non-string IDs are
                // accepted.
                mStatisticsAdBean.setPlacementRequestId(o.toString());
            }
        }
    }

    protected KsScene.Builder createSceneBuilder() {
        // Long.parseLong throws NumberFormatException if positionId is not a plain decimal long.
        long posId = Long.parseLong(positionId);
        KsScene.Builder scene = new KsScene.Builder(posId);

        // 激励视频激励回调
        Map<String,String> callbackExtraData = new HashMap<>();
        callbackExtraData.put(StringDecoder.decode(""), makeRewardCallbackUserid());
        callbackExtraData.put(StringDecoder.decode(""), makeRewardCallbackExtraData());
        scene.rewardCallbackExtraData(callbackExtraData);
        // The bid response is attached only after a successful bid has set bidResponse. When
        // getBidToken builds the scene before that, it carries only the reward callback data.
        if (!TextUtils.isEmpty(bidResponse)) {
            scene.setBidResponse(bidResponse);
        }
        return scene;
    }

    @Override
    protected void onBidLost() {
        if (lossNotice != null) {
            // When there is no losing-side loader, winnerType is "" and is then matched like any
            // other source type.
            AdLoader loader = lossLoader;
            String winnerType;
            if (loader != null) {
                winnerType = loader.getSource().getSourceType();
            } else {
                winnerType = "";
            }
            int adnType;
            if (winnerType.equals(StringDecoder.decode(""))) {
                adnType = 1;
            } else {
                adnType = 2;
            }
            String winnerAdn = StringDecoder.decode("");
            if (adnType == 2) {
                // 按 sourceType 的哈希值及内容匹配
                int index = -1;
                // Matching on hashCode first and then equals keeps an index from being picked for
                // a different string that happens to share the hash. Types that match none of the
                // cases fall to the default value.
                int hashCode = winnerType.hashCode();
                if (hashCode != 67034) {
                    if (hashCode != 70423) {
                        if (hashCode == 93498907
                                && winnerType.equals(StringDecoder.decode(""))) {
                            index = 2;
                        }
                    } else if (winnerType.equals(StringDecoder.decode(""))) {
                        index = 1;
                    }
                } else if (winnerType.equals(StringDecoder.decode(""))) {
                    index = 0;
                }
                switch (index) {
                    case 0:
                        winnerAdn = StringDecoder.decode("");
                        break;
                    case 1:
                        winnerAdn = StringDecoder.decode("");
                        break;
                    case 2:
                        winnerAdn = StringDecoder.decode("");
                        break;
                    default:
                        winnerAdn = StringDecoder.decode("");
                        break;
                }
            }
            // Fills the loss notice's three placeholders with ecpmCents, the adn type (1 or 2) and
            // the winner name, then fires the URL as a GET request through GETNetRequest.
            String notice = lossNotice.replace(StringDecoder.decode(""), String.valueOf(ecpmCents))
                    .replace(StringDecoder.decode(""), String.valueOf(adnType))
                    .replace(StringDecoder.decode(""), winnerAdn);
            String logTag = AD_LOG_TAG + StringDecoder.decode("");
            String logMessage = StringDecoder.decode("") + lossNotice;
            String noticeLogTag = AD_LOG_TAG + StringDecoder.decode("");
            String noticeLogMessage = StringDecoder.decode("") + notice;

            ((GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getAppContext())
                    .Url(notice)
                    .Success(response -> handleNoticeResponse(response))
                    .Fail(error -> logNoticeError(error))
                    .build()).request();
        }
    }

    private void logNoticeError(VolleyError error) {
        String message = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void handleNoticeResponse(String response) {
        String message = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    protected void onBidWon() {
        if (winNotice != null) {
            String logTag = AD_LOG_TAG + StringDecoder.decode("");
            String logMessage = StringDecoder.decode("") + getEcpmByProperty();
            // Fills the win notice's two placeholders with getEcpmByProperty() and winPrice, then
            // fires the result as a GET request.
            String newNotice = winNotice.replace(StringDecoder.decode(""), String.valueOf(getEcpmByProperty()))
                    .replace(StringDecoder.decode(""), String.valueOf(winPrice));
            String noticeLogTag = AD_LOG_TAG + StringDecoder.decode("");
            String noticeLogMessage = StringDecoder.decode("") + newNotice;
            ((GETNetRequest) GETNetRequest.requestBuilder(AdCoreManager.getAppContext())
                    .Url(newNotice)
                    .Success(response -> handleEcpmResponse(response))
                    .Fail(error -> logEcpmError(error))
                    .build()).request();
        }
    }

    private void logEcpmError(VolleyError error) {
        String message = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void handleEcpmResponse(String response) {
        String message = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * 获取竞价请求token
     *
     * @return 获取到的token，SDK未初始化时为null
     */
    private String getBidToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        // The token is requested for the scene that createSceneBuilder builds at this moment, so
        // it carries the current positionId and reward callback data.
        return KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
    }

    /**
     * 上报竞价失败信息
     *
     * @param errorCode 竞价失败错误码
     * @param errorMsg  竞价失败描述
     */
    private void reportBidFailure(String errorCode, String errorMsg) {
        // Bid callbacks can arrive on a network thread, so the failure handling is posted to the
        // UI thread.
        ThreadUtils.runInUIThread(() -> handleLoadFailure(errorCode, errorMsg));
    }

    /**
     * 处理广告加载失败的逻辑
     *
     * @param errorCode 广告加载失败错误码
     * @param errorMsg  广告加载失败描述
     */
    private void handleLoadFailure(String errorCode, String errorMsg) {
        //已超时则不再处理
        if (isTimeOut) {
            // Once the load has timed out, a late bid failure neither advances to another source
            // nor sends a loss notice.
            return;
        }
        //加载下一个源
        loadNext();
        // The next source is requested first, then the failure is logged as errorCode and errorMsg
        // joined by a decoded separator. After that onBidLost sends the loss notice if one is set.
        loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
        //竞败
        onBidLost();
    }

    @Override
    protected boolean isSupportC2s() {
        return true;
    }
}
