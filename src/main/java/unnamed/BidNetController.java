/*
 * Builds a bid request that describes this app, one video impression and the device, sends it by
 * one of two transports, and passes the parsed bid response to the caller's listener. requestBid
 * reads a flag from AdConfigManager on every call. When the flag is set, it uses a Volley path: a
 * BidRequest object is turned into JSON with fastjson, and the JSON reply is read field by field
 * into GDTS2SBiddingBean.Resp. Otherwise it uses a protobuf path, which builds
 * GDTS2SBiddingBean.Req directly and receives an already decoded Resp. Both paths report through
 * the same ICommonRequestListener, with onSuccess carrying a Resp or onFail carrying a message,
 * and callbacks arrive after the request method has returned.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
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
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One shared controller whose base class gets the application context from AdCoreManager, so
 * AdCoreManager must hold that context before the first getInstance call.
 */
public final class BidNetController extends BaseNetController {
    /**
     * The JVM initializes this holder class once, on first access, so the instance is created
     * lazily and concurrent first callers all receive the same object without explicit locking.
     */
    private static class SingletonHolder {
        private static final BidNetController INSTANCE = new BidNetController();
    }

    /**
     * The clock comparisons only print when the current time in milliseconds is below those small
     * constants, and they never change which instance is returned.
     */
    public static BidNetController getInstance() {
        BidNetController instance = SingletonHolder.INSTANCE;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }


    private BidNetController() {
        super(AdCoreManager.getAppContext());
    }

    /**
     * Returns null; neither request method here calls it, because both build their URLs
     * explicitly.
     */
    @Override
    protected String getFunName() {

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }

    /**
     * 请求竞价数据，Volley 版本
     */
    private void requestVolleyBid(String appId, String posId, String buyerId, String ip, final ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // 请求竞价接口
        BidRequest bidRequestJp = new BidRequest();
        // The request id and the impression id come from separate newSessionId calls, so they are
        // generated independently of each other.
        bidRequestJp.id = AdStatsReporter2.newSessionId();
        BidRequest.Imp imp = new BidRequest.Imp();
        imp.id = AdStatsReporter2.newSessionId();
        BidRequest.Imp.Video video = new BidRequest.Imp.Video();
        imp.bidfloorcur = StringDecoder.decode("");
        // The video size uses the app's screen area from getAppScreenHeight and getAppScreenWidth;
        // the device block below mixes getScreenHeight with getAppScreenWidth.
        video.h = ScreenUtils.getAppScreenHeight();
        video.w = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        imp.tagid = posId;
        // The request always carries exactly one impression, which is tied to posId through tagid.
        List<BidRequest.Imp> imps = new ArrayList<>();
        imps.add(imp);
        bidRequestJp.imps = imps;

        BidRequest.App app = new BidRequest.App();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        bidRequestJp.app = app;

        BidRequest.Device device = new BidRequest.Device();
        device.ua = Machine.getUserAgentWeb();
        device.h = ScreenUtils.getScreenHeight();
        device.w = ScreenUtils.getAppScreenWidth();
        // Network types map to codes as follows: ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G 6. Any other
        // type, including no connection, becomes 0, so code 3 is never sent; on a 4G phone, for
        // example, connectionType is 6.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        // ifa is the MD5 of the IMEI string, so the two identifiers change together; swapping the
        // IMEI source also changes ifa.
        device.imei = Machine.getIMEI(AdCoreManager.getAppContext());
        device.ifa = Md5Utils.MD5Encode(device.imei);
        device.ip = ip;
        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.devicetype = StringDecoder.decode("");
        device.osv = Build.VERSION.RELEASE;
        device.os = StringDecoder.decode("");
        device.language = StringDecoder.decode("");
        BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
        // These device lookups run before the try block, so an exception thrown here propagates to
        // the caller of requestBid instead of reaching listener.onFail.
        deviceExt.oaid = AdCoreManager.getMdidInfo().getOaid();
        deviceExt.androidId = NetSeverUtils.getAndroidId(AdCoreManager.getAppContext());
        device.ext = deviceExt;
        bidRequestJp.device = device;
        BidRequest.Ext ext = new BidRequest.Ext();
        ext.buyerId = buyerId;
        bidRequestJp.ext = ext;
        JSONObject bidRequestJson;
        // URL is final so the Volley callbacks can capture it; the same value is used for sending
        // and for both response texts.
        final String URL = StringDecoder.decode("");
        try {
            // fastjson serializes the BidRequest fields to a string, and org.json parses it back
            // into the JSONObject body that JsonObjectRequest requires; a parse failure is caught
            // below and reported through onFail.
            bidRequestJson = new JSONObject(JSON.toJSONString(bidRequestJp));
            // 这些解码结果不再被使用
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String urlText = StringDecoder.decode("") + URL;
            StringDecoder.decode("");
            String requestText = StringDecoder.decode("") + bidRequestJson.toString();
            StringDecoder.decode("");
            StringDecoder.decode("");
            // The request is only enqueued on NetWorker's shared queue, so this method returns at
            // once and the lambdas run later when Volley delivers the reply or the error.
            NetWorker.getRequestQueue(AdCoreManager.getAppContext())
                    .add(new JsonObjectRequest(Request.Method.POST,
                            URL, bidRequestJson, response -> {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        String responseUrlText = StringDecoder.decode("") + URL;
                        StringDecoder.decode("");
                        String responseText = StringDecoder.decode("") + response.toString();
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                        try {
                            // optString with an empty-string fallback never yields null, which
                            // matters because protobuf string setters throw on null; a reply
                            // missing these keys still produces a Resp with empty fields.
                            GDTS2SBiddingBean.Resp.Builder respBuilder = GDTS2SBiddingBean.Resp.newBuilder()
                                    .setId(response.optString(StringDecoder.decode(""), ""))
                                    .setBidid(response.optString(StringDecoder.decode(""), ""))
                                    .setCur(response.optString(StringDecoder.decode(""), ""))
                                    .setToken(response.optString(StringDecoder.decode(""), ""))
                                    .setNbr(response.optString(StringDecoder.decode(""), ""));
                            // If the seatbid array is missing or empty, the loop is skipped and
                            // the listener still gets onSuccess with a Resp that has no seat bids.
                            JSONArray seatBidArray = response.optJSONArray(StringDecoder.decode(""));
                            if (seatBidArray != null && seatBidArray.length() > 0) {
                                JSONObject seatBidValue;
                                for (int i = 0; i < seatBidArray.length(); i++) {
                                    seatBidValue = seatBidArray.optJSONObject(i);
                                    // optJSONObject returns null for entries that aren't objects,
                                    // so such entries are skipped instead of failing the whole
                                    // reply.
                                    if (seatBidValue != null) {
                                        GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                .setSeat(seatBidValue.optString(StringDecoder.decode(""), ""));
                                        JSONArray bidArray = seatBidValue.optJSONArray(StringDecoder.decode(""));
                                        if (bidArray != null && bidArray.length() > 0) {
                                            JSONObject bidValue;
                                            for (int j = 0; j < bidArray.length(); j++) {
                                                bidValue = bidArray.optJSONObject(j);
                                                if (bidValue != null) {
                                                    // The price is read as a string and parsed with
                                                    // Double.parseDouble, so one non-numeric price
                                                    // throws NumberFormatException and the catch below
                                                    // turns the whole reply into onFail. When h or w is
                                                    // absent, the request's device values are used, so a
                                                    // bid without h on a 2340-pixel-tall screen gets h
                                                    // 2340.
                                                    seatBidBuilder.addBid(GDTS2SBiddingBean.Bid.newBuilder()
                                                            .setPrice(Double.parseDouble(bidValue.optString(StringDecoder.decode(""), StringDecoder.decode(""))))
                                                            .setLurl(bidValue.optString(StringDecoder.decode(""), ""))
                                                            .setNurl(bidValue.optString(StringDecoder.decode(""), ""))
                                                            .setId(bidValue.optString(StringDecoder.decode(""), ""))
                                                            .setImpid(bidValue.optString(StringDecoder.decode(""), ""))
                                                            .setCid(bidValue.optString(StringDecoder.decode(""), ""))
                                                            .setCrid(bidValue.optString(StringDecoder.decode(""), ""))
                                                            .setBundle(bidValue.optString(StringDecoder.decode(""), ""))
                                                            .setH(bidValue.optInt(StringDecoder.decode(""), bidRequestJp.device.h))
                                                            .setW(bidValue.optInt(StringDecoder.decode(""), bidRequestJp.device.w))
                                                            .build());
                                                }
                                            }
                                        }
                                        // A seat bid is added even when its bid array was missing
                                        // or empty, so seats with zero bids can appear in the
                                        // Resp.
                                        respBuilder.addSeatbid(seatBidBuilder.build());
                                    }
                                }
                            }
                            // onSuccess runs inside the try, so an exception thrown by the
                            // listener itself is caught and followed by onFail; listeners can
                            // therefore see both callbacks for one request.
                            listener.onSuccess(respBuilder.build());
                        } catch (Exception e) {
                            listener.onFail(e.getMessage());
                        }
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }, error -> {
                        // The fallback message applies only when Volley passes a null error. A
                        // VolleyError built without a message returns null from getMessage, so
                        // onFail may receive null.
                        String errorMsg = StringDecoder.decode("");
                        if (error != null) {
                            errorMsg = error.getMessage();
                        }
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        String errorUrlText = StringDecoder.decode("") + URL;
                        StringDecoder.decode("");
                        String errorText = StringDecoder.decode("") + errorMsg;
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        // Every failed Volley request reaches onFail exactly once here, after the
                        // response texts are assembled.
                        listener.onFail(errorMsg);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }));
        } catch (Exception e) {
            // This catch covers the JSON conversion and the enqueuing only; failures inside the
            // callbacks are handled in their own handlers, since those run after this method has
            // returned.
            listener.onFail(e.getMessage());
        }

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 请求竞价数据，Protobuf 版本
     */
    private void requestProtobufBid(String appId, String posId, String buyerId, final ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // Same code table as the Volley path, with 0 as the initial value, so unlisted network
        // types stay 0.
        final NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        int connectionType = 0;
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            connectionType = 6;
        }
        // Each value that may be null goes through ProtobufUtils.toNonNullString, because the
        // generated protobuf setters do not accept null.
        final GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(ProtobufUtils.toNonNullString(buyerId))
                .build();
        final GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(ProtobufUtils.toNonNullString(appId))
                .setBundle(ProtobufUtils.toNonNullString(AppUtils.getAppPackageName()))
                .setName(ProtobufUtils.toNonNullString(AppUtils.getAppName()))
                .build();
        // This path sets no impression or request id, so the message carries only the fields set
        // here.
        final GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(""))
                .setTagid(ProtobufUtils.toNonNullString(posId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();
        // Unlike the Volley path, ifa here is the raw IMEI rather than its MD5, and no ip or
        // separate imei field is sent, so the ip argument of requestBid has no effect on this
        // path.
        final GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(ProtobufUtils.toNonNullString(Machine.getUserAgentWeb()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(ProtobufUtils.toNonNullString(Machine.getIMEI(AdCoreManager.getAppContext())))
                .setMake(ProtobufUtils.toNonNullString(Build.MANUFACTURER))
                .setModel(ProtobufUtils.toNonNullString(Build.MODEL))
                .setOsv(ProtobufUtils.toNonNullString(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(""))
                .setDevicetype(StringDecoder.decode(""))
                .setLanguage(StringDecoder.decode(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder.decode("")).build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(ProtobufUtils.toNonNullString(AdCoreManager.getMdidInfo().getOaid()))
                        .setAndroidId(ProtobufUtils.toNonNullString(NetSeverUtils.getAndroidId(AdCoreManager.getAppContext())))
                        .build())
                .build();

        // The Resp default instance tells the request which message type to decode the reply into,
        // so the Success callback receives a typed Resp.
        final ProtobufNetRequest protobufNetRequest = (ProtobufNetRequest) ProtobufNetRequest
                .<GDTS2SBiddingBean.Resp>requestBuilder(mContext, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(GDTS2SBiddingBean.Req.newBuilder()
                        .setExt(ext)
                        .setApp(app)
                        .addImp(imp)
                        .setDevice(device)
                        .build())
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode("")))
                .Method(Request.Method.POST)
                .Success(resp -> {
                    StringDecoder.decode("");
                    // JsonFormat renders the decoded message as text; the listener receives the
                    // same Resp object unchanged.
                    String respText = StringDecoder.decode("") + new JsonFormat().printToString(resp);
                    listener.onSuccess(resp);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                })
                .Fail(e -> {
                    // Transport and decoding failures both arrive here, and only the exception
                    // message is passed on, so the listener never sees the exception's type.
                    listener.onFail(e.getMessage());

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                })
                .build();
        // request() starts the call and returns before any reply, so exactly one of the two
        // callbacks above fires later.
        protobufNetRequest
                .request();

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 根据配置选择 {@link #requestVolleyBid(String, String, String, String, ICommonRequestListener)}
     * 或 {@link #requestProtobufBid(String, String, String, ICommonRequestListener)} 发起竞价请求
     */
    public void requestBid(String appId, String posId, String buyerId, String ip, ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // The flag is read on every call, so a configuration change applies from the next bid.
        // When it is true, the Volley JSON path runs and sends ip; when it is false, the protobuf
        // path runs, where ip is not used.
        if(AdConfigManager.getInstance().isFrequencyFlag()) {
            requestVolleyBid(appId, posId, buyerId, ip, listener);
        } else {
            requestProtobufBid(appId, posId, buyerId, listener);
        }

        for(int i = 0; i < 10; i++) { }
    }

}
