/*
 * Builds ad-event property objects and uploads them through the statistics provider, and
 * separately passes raw request parameters to a network controller. The public report methods each
 * fix an event type (1 for a request, 0 for a show, 3 for a general event) and feed into
 * buildAndUpload. buildAndUpload fills a JSONObject from the ids, source, retry count, request,
 * extra and user maps and the SDK show and click counters, then hands it to uploadEvent.
 * uploadEvent turns the type into an event name, flattens one nested object and uploads. One
 * process-wide instance holds the application context.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.third_party.StatisticsProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsReporter {
    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep whatever context the first caller passed.
     */
    private Context context;
    /**
     * Used only by sendWithCallbacks; the event-reporting path goes through StatisticsProvider
     * instead.
     */
    private FunNetController asyncUploader;
    private static volatile AdStatsReporter instance;

    private AdStatsReporter(Context context) {
        this.context = context.getApplicationContext();
        this.asyncUploader = new FunNetController(context.getApplicationContext());
    }

    /**
     * Uses double-checked locking on the volatile field, so other threads see a fully built
     * instance. Only the first call's context is used; the context passed on later calls is
     * ignored.
     */
    public static AdStatsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatsReporter.class) {
                if (instance == null) {
                    instance = new AdStatsReporter(context);
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    private void buildAndUpload(String sceneAdId, String source, String adId, int retryCount, int eventType, SceneAdRequest request, Map<String, Object> extraParams, Map<String, Object> userParams) {
        // Stays -1 when sceneAdId is null or not an integer, because parseInt throws and the
        // exception is swallowed. For example, "1024" gives 1024 and "abc" gives -1.
        int sceneAdIdValue = -1;
        JSONObject properties = new JSONObject();
        try {
            sceneAdIdValue = Integer.parseInt(sceneAdId);
        } catch (Exception ignored) {
        }
        try {
            properties.put(StringDecoder.decode(""), sceneAdIdValue);
            properties.put(StringDecoder.decode(""), source);
            properties.put(StringDecoder.decode(""), eventType);
            properties.put(StringDecoder.decode(""), adId);
            // A retry count of 0 or below is sent as an empty string; 2 is sent as "2".
            properties.put(StringDecoder.decode(""), retryCount > 0 ? String.valueOf(retryCount) : "");
            properties.put(StringDecoder.decode(""), TextUtils.equals(source, StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode(""));
            // reportAdEvent passes no request, so its events carry neither activity field.
            if (request != null) {
                properties.put(StringDecoder.decode(""), request.getActivityEntrance());
                properties.put(StringDecoder.decode(""), request.getActivitySource());
            }
            // Extra entries are written after the fixed keys, so an extra key with the same name
            // replaces the fixed value. A null value removes that key from the JSONObject.
            if (extraParams != null) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
            // When the caller supplies userParams, the city entry is written into that same map,
            // so the caller sees the change.
            Map<String, Object> hashMap = userParams == null ? new HashMap<>() : userParams;
            WxUserLoginResult wxUserInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
            hashMap.put(StringDecoder.decode(""), wxUserInfo != null ? wxUserInfo.getCurrentCity() : null);
            JSONObject userProperties = new JSONObject(hashMap);
            properties.put(StringDecoder.decode(""), userProperties);
            ISdkConfigService sdkConfigService = ModuleService.getService(ISdkConfigService.class);
            // Both counters are added only when positive, so a zero count leaves its key out.
            int adShowTimes = sdkConfigService.getAdShowTimes(this.context);
            if (adShowTimes > 0) {
                properties.put(StringDecoder.decode(""), adShowTimes);
            }
            int adClickTimes = sdkConfigService.getAdClickTimes(this.context);
            if (adClickTimes > 0) {
                properties.put(StringDecoder.decode(""), adClickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadEvent(properties, eventType);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void uploadEvent(@NonNull JSONObject properties, int eventType) {
        String eventName = "";
        // Only types 0, 1, 3, 4 and 5 have a case. Type 2 or any other value leaves the name empty
        // and nothing is uploaded.
        switch (eventType) {
            case 0:
                eventName = StringDecoder.decode("");
                break;
            case 1:
                eventName = StringDecoder.decode("");
                break;
            case 3:
                eventName = StringDecoder.decode("");
                break;
            case 4:
                eventName = StringDecoder.decode("");
                break;
            case 5:
                eventName = StringDecoder.decode("");
                break;
        }
        if (TextUtils.isEmpty(eventName)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Flatten the nested object into the top-level properties
        JSONObject callbackStatus = properties.optJSONObject(StringDecoder.decode(""));
        // The nested key is removed before its entries are copied up, so the upload has no nested
        // object left under that key. Nested entries overwrite top-level keys with the same name.
        if (callbackStatus != null) {
            properties.remove(StringDecoder.decode(""));
            try {
                Iterator<String> keys = callbackStatus.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    properties.put(key, callbackStatus.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StatisticsProvider.getStatistics().execUpload(this.context, eventName, properties);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Passes null userParams, so buildAndUpload starts a fresh map and no caller map is changed.
     */
    private void reportAdEventWithRequest(String sceneAdId, String source, String adId, int retryCount, int eventType, SceneAdRequest request, Map<String, Object> extraParams) {
        buildAndUpload(sceneAdId, source, adId, retryCount, eventType, request, extraParams, null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Reports as type 3 with no SceneAdRequest; the scene ad id string is parsed as-is.
     */
    public void reportAdEvent(String sceneAdId, String source, String adId, int retryCount, Map<String, Object> extraParams) {
        reportAdEventWithRequest(sceneAdId, source, adId, retryCount, 3, null, extraParams);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Hands the method code and four strings to postRequest together with a success lambda and an
     * error lambda. The controller decides when those lambdas run.
     */
    public void sendWithCallbacks(int method, String first, String second, String third, String fourth) {
        this.asyncUploader.postRequest(method, first, second, third, fourth, response -> {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }, error -> {
            String message = StringDecoder.decode("") + error.getMessage();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Reports as type 1. request must be non-null because getSceneAdIdInt is called on it before
     * anything else.
     */
    public void reportAdRequest(SceneAdRequest request, String source, String adId, int retryCount, Map<String, Object> extraParams, Map<String, Object> userParams) {
        buildAndUpload(request.getSceneAdIdInt(), source, adId, retryCount, 1, request, extraParams, userParams);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Same as reportAdRequest but reports as type 0; request must likewise be non-null.
     */
    public void reportAdShow(SceneAdRequest request, String source, String adId, int retryCount, Map<String, Object> extraParams, Map<String, Object> userParams) {
        buildAndUpload(request.getSceneAdIdInt(), source, adId, retryCount, 0, request, extraParams, userParams);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
