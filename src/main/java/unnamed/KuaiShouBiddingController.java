/*
 * Requests a server-to-server bid for an ad position and hands the result to a listener as a
 * KuaiShouS2SBiddingBean.Resp. requestBid is the public entry point, and AdConfigManager's
 * frequency flag decides which path it takes. One path posts a JSON body built from the token,
 * position, media id and app id through a Volley JsonObjectRequest and parses the JSON reply
 * itself. The other sends a protobuf Req through ProtobufNetRequest to a URL on host3. Both paths
 * report only through the same ICommonRequestListener, with onSuccess carrying a Resp or onFail
 * carrying a message. The single shared instance comes from getInstance.
 */
package unnamed;

import android.os.Build;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.googlecode.protobuf.format.JsonFormat;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

//快手S2S竞价
public class KuaiShouBiddingController extends BaseNetController {

    /**
     * Protected, so instances come from getInstance; it passes AdCoreManager's application context
     * to BaseNetController.
     */
    protected KuaiShouBiddingController() {
        super(AdCoreManager.getAppContext());
    }

    /**
     * Returns the instance held by SingletonHolder, which the JVM initializes on first access,
     * once, even across threads.
     */
    public static KuaiShouBiddingController getInstance() {
        KuaiShouBiddingController instance = SingletonHolder.INSTANCE;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    /**
     * @param token    快手竞价token
     * @param posId    广告位id
     * @param mediaId  媒体id
     * @param appId    app申请id
     * @param listener
     */
    private final void requestBidJson(String token, String posId, String mediaId, String appId, ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {
        // Decoded once and captured by both callbacks, so the request and its handlers refer to
        // the same URL.
        final String bidUrl = StringDecoder.decode("");
        try {
            // The body carries media id, app id and token at top level, plus an array of position
            // objects.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), mediaId);
            jsonObject.put(StringDecoder.decode(""), appId);
            jsonObject.put(StringDecoder.decode(""), token);
            final JSONArray mArray = new JSONArray();
            JSONObject subArray = new JSONObject();
            subArray.put(StringDecoder.decode(""), posId);
            subArray.put(StringDecoder.decode(""), 1);
            // Index 0 on a fresh array, so the request names exactly one position.
            mArray.put(0, subArray);
            jsonObject.put(StringDecoder.decode(""), mArray);
            // 拼接的文本未被使用
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String urlMessage = StringDecoder.decode("") + bidUrl;
            StringDecoder.decode("");
            String bodyMessage = StringDecoder.decode("") + jsonObject.toString();
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Volley posts jsonObject as the body; nothing below runs until the queue delivers a
            // reply or an error to one of these two lambdas.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    bidUrl,
                    jsonObject,
                    response -> {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        String responseUrlMessage = StringDecoder.decode("") + bidUrl;
                        StringDecoder.decode("");
                        String responseMessage = StringDecoder.decode("") + response.toString();
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            // Missing numbers fall back to -1 and missing strings to empty, so a
                            // partial reply still builds a response instead of throwing.
                            long result = response.optLong(StringDecoder.decode(""), -1L);
                            String errorMsg = response.optString(StringDecoder.decode(""), "");
                            // This id is stored as llsid and is also reused, as text, as the Resp
                            // request id.
                            long id = response.optLong(StringDecoder.decode(""), -1L);
                            KuaiShouS2SBiddingBean.KsOriginResponse.Builder originResponse = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder();
                            originResponse.setResult(result)
                                    .setErrorMsg(errorMsg)
                                    .setLlsid(id)
                                    .setEgid(response.optString(StringDecoder.decode(""), ""))
                                    .setCookie(response.optString(StringDecoder.decode(""), ""))
                                    .setImpAdInfo(response.optString(StringDecoder.decode(""), ""))
                                    .setExtra(response.optString(StringDecoder.decode(""), ""));
                            JSONArray adBidsArray = response.optJSONArray(StringDecoder.decode(""));
                            // Each non-null element of the bids array becomes one AdBids in array
                            // order, and null elements are skipped. An absent or empty array
                            // leaves the bid list empty but still yields a success.
                            if (adBidsArray != null && adBidsArray.length() > 0) {
                                for (int i = 0; i < adBidsArray.length(); i++) {
                                    JSONObject subObject = adBidsArray.optJSONObject(i);
                                    if (subObject != null) {
                                        KuaiShouS2SBiddingBean.AdBids.Builder adBid = KuaiShouS2SBiddingBean.AdBids.newBuilder();
                                        // The creative id defaults to -1, while both eCPM values
                                        // default to 0, so a bid missing its prices reads as zero.
                                        adBid.setCreativeId(subObject.optLong(StringDecoder.decode(""), -1L))
                                                .setEcpm(subObject.optLong(StringDecoder.decode(""), 0L))
                                                .setBidEcpm(subObject.optLong(StringDecoder.decode(""), 0L))
                                                .setWinNoticeUrl(subObject.optString(StringDecoder.decode(""), ""))
                                                .setLossNoticeUrl(subObject.optString(StringDecoder.decode(""), ""));
                                        originResponse.addAdBids(adBid.build());
                                    }
                                }
                            }
                            // "" + id gives the decimal text of the llsid, e.g. 123 becomes "123",
                            // or "-1" when the field was absent.
                            KuaiShouS2SBiddingBean.Resp.Builder resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                                    .setRequestId("" + id)
                                    .setKsOriginResponse(originResponse.build());
                            listener.onSuccess(resp.build());
                        } catch (Exception e) {
                            listener.onFail(e.getMessage());
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    },
                    error -> {
                        // Keeps the decoded default only when Volley passes a null error; a
                        // non-null error replaces it with its message, which may itself be null.
                        String errorResult = StringDecoder.decode("");
                        if (error != null) {
                            errorResult = error.getMessage();
                        }
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        String errorUrlMessage = StringDecoder.decode("") + bidUrl;
                        StringDecoder.decode("");
                        String errorMessage = StringDecoder.decode("") + errorResult;
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        listener.onFail(errorResult);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
            );
            // Queuing returns at once, and the outcome arrives later through the lambdas above.
            NetWorker.getRequestQueue(AdCoreManager.getAppContext()).add(jsonObjectRequest);
        } catch (Exception e) {
            listener.onFail(e.getMessage());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * @param token  快手竞价token
     * @param posId  广告位id
     * @param listener
     */
    private void requestBidProtobuf(String token, String posId, ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {
        // The protobuf request carries only the token and the position, with no media id or app
        // id.
        KuaiShouS2SBiddingBean.Req.Builder request = KuaiShouS2SBiddingBean.Req.newBuilder();
        // posId must be decimal text. Long.parseLong throws NumberFormatException on null or
        // non-numeric input, nothing here catches it, and so it propagates out of requestBid.
        request.setSdkToken(ProtobufUtils.toNonNullString(token))
                .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                        .setPosId(Long.parseLong(posId))
                        .build());
        // The default Resp instance tells the request which message type to parse the reply into,
        // and the cast restores the generic type of the builder's result.
        ProtobufNetRequest<KuaiShouS2SBiddingBean.Resp> bidRequest = (ProtobufNetRequest<KuaiShouS2SBiddingBean.Resp>) ProtobufNetRequest.requestBuilder(mContext, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(request.build())
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode("")))
                .Method(Request.Method.POST)
                .Success(resp -> {
                    if (LogUtils.isLogEnable()) {
                        StringDecoder.decode("");
                        String respMessage = StringDecoder.decode("") + new JsonFormat().printToString(resp);
                    }
                    listener.onSuccess(resp);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }).
                Fail(
                        netError -> {
                            listener.onFail(netError.getMessage());
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        })
                .build();
        // Sends the request; its result reaches the listener only through the Success and Fail
        // callbacks.
        bidRequest.request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     *
     * @param token 快手竞价token
     * @param posId 广告位id
     * @param appId app申请id
     * @param listener
     */
    public final void requestBid(String token, String posId, String appId, ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {
        // A true flag selects the JSON path with the media id from config, and a false flag
        // selects the protobuf path.
        AdConfigManager adConfigManager  = AdConfigManager.getInstance();
        if (adConfigManager.isFrequencyFlag()) {
            requestBidJson(token, posId, AdConfigManager.getInstance().getKsMediaId(), appId, listener);
        } else {
            requestBidProtobuf(token, posId, listener);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Holder class that gives getInstance lazy, thread-safe creation without locking.
     */
    private static class SingletonHolder {
        private static final KuaiShouBiddingController INSTANCE = new KuaiShouBiddingController();
    }

    @Override
    protected String getHost() {
        // The same host3 that the protobuf path uses to build its URL.
        String host3 = NetSeverUtils.getHost3();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return host3;
    }

    @Override
    protected String getFunName() {
        String s = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return s;
    }
}
