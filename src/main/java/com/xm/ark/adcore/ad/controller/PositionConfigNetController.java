/*
 * Builds and sends the POST requests that fetch position and ad configuration from the ad server.
 * Each request method chooses a request name based on whether the scene parameters support group
 * packages, then passes it to getNewUrl. getNewUrl joins the third host, getFunName and that name
 * into the URL. The JSON variants send through SecurityNetRequest, while requestAdConfig sends a
 * protobuf AdConfigRequest through ProtobufNetRequest. The caller's listeners receive the outcome
 * of every request.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.AdConfigLoader;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;

import org.json.JSONObject;

import unnamed.NetworkTypeHelper;
import unnamed.CacheSettings;

public class PositionConfigNetController extends BaseNetController {
    public PositionConfigNetController(Context context) {
        super(context);
    }
    private final static String blankKey = StringDecoder.decode("");

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return funName;
    }

    @Override
    protected String getNewUrl(String reqName) {
        // The URL comes from three parts: the host returned by getHost3, the controller's function
        // name, and the per-call request name. This means every request in this class shares one
        // host and function prefix.
        String url =  NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), reqName);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return url;
    }

    /**
     * Posts an empty JSON object. Volley's DefaultRetryPolicy adds timeout times multiplier on
     * each retry, so with 30000 ms, 3 retries and 1.0 the attempts wait 30, 60, 120 and 240
     * seconds, four tries in all.
     */
    public void requestPositionConfig(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = null;
        // The group-package flag decides which request name the server path ends with.
        if (AdCoreManager.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        JSONObject body = new JSONObject();
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(AdCoreManager.getAppContext())
                .Url(url)
                .Json(body)
                .Success(success)
                .Fail(error)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F))
                .build();
        request.request();
        if (Build.BRAND.equals("") && System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The request it builds, body, retry policy included, is the same as in requestPositionConfig.
     * Only the call site that picks it differs.
     */
    public void requestPositionConfigPlain(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = null;
        if (AdCoreManager.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        JSONObject body = new JSONObject();
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(AdCoreManager.getAppContext())
                .Url(url)
                .Json(body)
                .Success(success)
                .Fail(error)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F))
                .build();
        request.request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Sends the protobuf ad-config request for one position, built from the factory's position,
     * session, bid type and cached strategy data. On success it hands the caller a
     * PositionConfigBean rather than the raw response.
     */
    public void requestAdConfig(
            AdRequestFactory adRequestFactory,
            Response.Listener<PositionConfigBean> success,
            Response.ErrorListener error) {

        String url = null;
        if (AdCoreManager.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        // Protobuf string setters reject null, so each string field goes through toNonNullString
        // first. The operation count is the cached last time narrowed by the int cast. Real-time
        // bidding is always requested.
        AdConfigProto.AdConfigRequest.Builder builder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(ProtobufUtils.toNonNullString(adRequestFactory.getPositionId()))
                .setSessionId(ProtobufUtils.toNonNullString(adRequestFactory.getSessionId()))
                .setRealtimeBid(true)
                .setNetworkType(ProtobufUtils.toNonNullString(NetworkTypeHelper.getNetworkType(AdCoreManager.getAppContext())))
                .setOperationCount((int) CacheSettings.getInstance().getLastTime())
                .setRealTimeBidType(adRequestFactory.getRealTimeBidType());
        // The previous strategy id is sent only when AdConfigCache holds a pending key for this
        // position. Otherwise the field stays at its protobuf default.
        if (AdConfigCache.containsPendingKey(adRequestFactory.getPositionId())) {
            builder.setPreStgId(ProtobufUtils.toNonNullString(AdConfigCache.getStgId(adRequestFactory.getPositionId())));
        } else {
            String message = StringDecoder.decode("") + adRequestFactory.getPositionId();
            String detailMessage = StringDecoder.decode("") + adRequestFactory.getPositionId() + StringDecoder.decode("");
        }
        // Bid support is flagged only when version info loads and its code is at least 220. For
        // example, code 219 or a null result leaves the flag unset.
        AdConfigLoader.SdkVersionInfo versionInfo = AdConfigLoader.loadVersionInfo(StringDecoder.decode(""));
        if (versionInfo != null && versionInfo.code >= 220) {
            builder.setBidSupport(true);
        }
        // A strategy type of zero or below is treated as absent. Cache price and the max-bid eCPM
        // map are likewise added only when non-null.
        if (adRequestFactory.getStgType() > 0) {
            builder.setStgType(adRequestFactory.getStgType());
        }
        if (adRequestFactory.getCachePrice() != null) {
            builder.setCachePrice(adRequestFactory.getCachePrice());
        }
        if (adRequestFactory.getMaxBidEcpmMap() != null) {
            builder.putAllMaxBidEcpmMap(adRequestFactory.getMaxBidEcpmMap());
        }

        ProtobufNetRequest request = ProtobufNetRequest
                .requestBuilder(AdCoreManager.getAppContext(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .RequestProtobuf(builder.build())
                .Url(url)
                .Method(Request.Method.POST)
                .Success(resp -> {
                    // A null success listener is allowed, and the converted response is then
                    // dropped. Failures go straight to the caller's error listener.
                    if (success != null) {
                        success.onResponse(AdConfigConverter.convert(resp));
                    }
                    if (Build.BRAND.equals("") && System.currentTimeMillis()<Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                })
                .Fail(error)
                .build();
        request.request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Like requestPositionConfig, but the JSON body carries one entry: the cached last time from
     * CacheSettings.
     */
    public void requestPositionConfigJson(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = null;
        if (AdCoreManager.getSceneParams().isSupportGroupPackages()) {
            url = getNewUrl(StringDecoder.decode(""));
        } else {
            url = getNewUrl(StringDecoder.decode(""));
        }

        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), CacheSettings.getInstance().getLastTime());
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(AdCoreManager.getAppContext())
                    .Url(url)
                    .Json(body)
                    .Success(success)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F))
                    .build();
            request.request();
        } catch (Exception e) {
            // Any exception from filling the body or building and sending the request is wrapped
            // in a VolleyError. The caller therefore sees it through the same error path as a
            // network failure.
            error.onErrorResponse(new VolleyError(e));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
