/*
 * Sends a server-side bid request for one ad slot and reports the outcome to a listener as a
 * CSJS2SBiddingBean.Resp. requestBidding is the entry point and picks one of two paths from the ad
 * config's frequency flag. The custom path posts a CSJS2SBiddingCustomBean.BidRequest and rebuilds
 * the custom BidResponse into a Resp. The legacy path posts a CSJS2SBiddingBean.Req to a
 * host-based URL and passes the Resp through as received. Both paths use ProtobufNetRequest with
 * the context held by the single shared instance, and end in either onSuccess or onFail on the
 * listener.
 */
package unnamed;

import android.os.Build;

import com.android.volley.Request;
import com.googlecode.protobuf.format.JsonFormat;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingCustomBean;

import java.util.Iterator;

public final class BidRequestController extends BaseNetController {
    /**
     * Holder idiom: the instance is created the first time getInstance touches SingletonHolder,
     * and JVM class initialization guarantees that happens once, even across threads.
     */
    private static class SingletonHolder {
        private static final BidRequestController instance = new BidRequestController();
    }

    /**
     * Every call returns the same controller, so all bid requests share one mContext.
     */
    public static BidRequestController getInstance() {
        for (int i = 0; i < 10; i++) {

        }
        BidRequestController instance = SingletonHolder.instance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    /**
     * The application context from AdCoreManager becomes mContext, which both request paths hand
     * to ProtobufNetRequest.
     */
    private BidRequestController() {
        super(AdCoreManager.getAppContext());
    }

    @Override
    protected String getFunName() {
        for (int i = 0; i < 10; i++) {

        }
        return null;
    }

    /**
     * Builds a request with a fresh session id as its request id, the caller's ip and token, and
     * one ad slot whose id joins decoded separators with the product id, position id and ad id;
     * null strings become non-null through toNonNullString.
     */
    private void requestCustomBid(String sdkToken, String positionId, String adid, String ip, ICommonRequestListener<CSJS2SBiddingBean.Resp> listener) {
        CSJS2SBiddingCustomBean.BidRequest objs = CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                .setRequestId(ProtobufUtils.toNonNullString(AdStatsReporter2.newSessionId()))
                .setAdxName(StringDecoder.decode(""))
                .setIp(ProtobufUtils.toNonNullString(ip))
                .addAdslots(CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                        .setId(StringDecoder.decode("") + AdCoreManager.getPrdid() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + adid).build())
                .setSdkToken(ProtobufUtils.toNonNullString(sdkToken)).build();
        ProtobufNetRequest.requestBuilder(mContext, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                .customResponse()
                .RequestProtobuf(objs)
                .Url(StringDecoder.decode(""))
                .Method(Request.Method.POST)
                .Success(bidResponse -> {
                    StringDecoder.decode("");
                    String format = StringDecoder.decode("") + new JsonFormat().printToString(bidResponse);
                    // Status code, reason and description are always copied, so a response with no
                    // ads still yields a Resp, just without a price or adm.
                    CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder()
                            .setStatusCode(bidResponse.getStatusCode())
                            .setReason(bidResponse.getReason())
                            .setDesc(bidResponse.getDesc());
                    // Only the first ad is read; any further ads are ignored.
                    if (bidResponse.getAdsCount() > 0) {
                        // The price arrives in cents
                        builder.setPrice(bidResponse.getAds(0).getPrice() / 100d);
                        CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative = bidResponse.getAds(0).getCreative();
                        // The adm and notice URLs are copied only when the creative has at least
                        // one win or loss notice URL; otherwise the Resp carries a price but no
                        // adm.
                        if (creative.getWinNoticeUrlCount() > 0 || creative.getLossNoticeUrlCount() > 0) {
                            builder.setAdm(creative.getAdm());
                            for (String url : creative.getWinNoticeUrlList()) {
                                builder.addWinNoticeUrl(url);
                            }
                            for (String url : creative.getLossNoticeUrlList()) {
                                builder.addLossNoticeUrl(url);
                            }
                        }
                    }
                    listener.onSuccess(builder.build());
                    if (0x4000000L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                })
                .Fail(volleyError -> {
                    // Only the error's message is forwarded, and Throwable.getMessage can be null,
                    // so listeners must accept a null reason.
                    listener.onFail(volleyError.getMessage());
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                })
                .build().request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Sends the token and the same composite slot id as the custom path, but no ip.
     */
    private void requestLegacyBid(String sdkToken, String positionId, String adid, ICommonRequestListener<CSJS2SBiddingBean.Resp> listener) {
        CSJS2SBiddingBean.Req requestParams = CSJS2SBiddingBean.Req.newBuilder()
                .setToken(ProtobufUtils.toNonNullString(sdkToken))
                .addAdsLots(StringDecoder.decode("") + AdCoreManager.getPrdid() +
                        StringDecoder.decode("") + positionId + StringDecoder.decode("") + adid)
                .build();
        ProtobufNetRequest.requestBuilder(mContext, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(requestParams)
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode("")))
                .Method(Request.Method.POST)
                .Success(resp -> {
                    if (LogUtils.isLogEnable()) {
                        StringDecoder.decode("");
                        String text = StringDecoder.decode("") + new JsonFormat().printToString(resp);
                    }
                    // The server's Resp reaches the listener unchanged, unlike the custom path,
                    // which rebuilds it field by field.
                    listener.onSuccess(resp);
                    {
                        int smaliRegUtil = 0;
                        while (smaliRegUtil < 10) smaliRegUtil++;
                    }
                })
                .Fail(volleyError -> {
                    listener.onFail(volleyError.getMessage());
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                })
                .build().request();
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The frequency flag is read on every call, so a config change applies to the next request.
     * Exactly one of the two paths runs per call, and the outcome arrives through the listener
     * rather than a return value.
     */
    public void requestBidding(String sdkToken, String positionId, String adid, String ip, ICommonRequestListener<CSJS2SBiddingBean.Resp> listener) {
        if (AdConfigManager.getInstance().isFrequencyFlag()) {
            requestCustomBid(sdkToken, positionId, adid, ip, listener);
        } else {
            requestLegacyBid(sdkToken, positionId, adid, listener);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
