/*
 * Turns ad statistics beans into JSON events and hands them to StatisticsManager. Each report
 * method serializes its bean with fastjson into a JSONObject, adds its extra fields under decoded
 * key names and calls sendEvent, which drops the event when AdCoreManager has no app context.
 * Generic records go through sendErrorOnce, which remembers each record's JSON text so an
 * identical record is sent once per process.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.AdSessionInfo;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.statistics.StatisticsManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计上报：把统计对象转成事件数据，经 StatisticsManager 发出
 */
public final class AdStatsReporter2 {

    public static final String TAG = StringDecoder.decode("");

    /** 已上报过的错误记录：同一条错误只报一次（上报本身可能再次读到同一份坏缓存） */
    private static final Set<String> reportedErrors = new HashSet<>();

    private AdStatsReporter2() {
    }

    /**
     * Returns a random UUID string, different on each call.
     */
    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }

    public static void sendEvent(String eventName, JSONObject data) {
        // Without an app context StatisticsManager cannot be obtained, so the event is dropped
        // silently.
        if (AdCoreManager.getAppContext() == null) {
            return;
        }
        StatisticsManager.getInstance(AdCoreManager.getAppContext()).sendEvent(eventName, data);
    }

    /**
     * A null bean yields an empty object so callers can still add fields; fastjson output that
     * org.json cannot parse also yields an empty object.
     */
    private static JSONObject toJson(Object bean) {
        if (bean == null) {
            return new JSONObject();
        }
        try {
            // Goes through fastjson's string form because org.json has no bean mapping of its own.
            return new JSONObject(JSON.toJSONString(bean));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * org.json throws JSONException for a null key or a NaN or infinite number; catching it here
     * keeps one bad field from stopping the report.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain events: the serialized bean alone, with no extra fields and no dedupe.
     */
    private static void send(Object bean) {
        sendEvent(StringDecoder.decode(""), toJson(bean));
    }

    /**
     * A null message makes org.json remove that key, so only the code is sent.
     */
    private static void sendWithCode(StatisticsAdBean bean, int code, String message) {
        JSONObject json = toJson(bean);
        put(json, StringDecoder.decode(""), code);
        put(json, StringDecoder.decode(""), message);
        sendEvent(StringDecoder.decode(""), json);
    }

    private static void sendErrorOnce(Object record) {
        // Comparing serialized text lets two equal records built as separate objects match; the
        // same error seen twice is sent once.
        String content = JSON.toJSONString(record);
        // Only the check-and-add is locked, so two concurrent callers with the same record cannot
        // both send it, while the send itself runs outside the lock.
        synchronized (reportedErrors) {
            if (!reportedErrors.add(content)) {
                return;
            }
        }
        send(record);
    }

    /** 错误、缓存异常等记录 */
    public static void reportBean(Object bean) {
        sendErrorOnce(bean);
    }

    public static void report(Object record) {
        sendErrorOnce(record);
    }

    public static void report(StatisticsAdBean bean, int result) {
        // The result goes out as the code, with no message.
        sendWithCode(bean, result, null);
    }

    /** 代码位请求的结果：code 200 成功，其余为失败码 */
    public static void reportSourceRequest(StatisticsAdBean bean, int code, String message) {
        // A null bean is ignored here because the upload flag has to be set on it first.
        if (bean == null) {
            return;
        }
        // Set before serialization, so the flag is part of the JSON sent.
        bean.setSourceRequestUpload(true);
        sendWithCode(bean, code, message);
    }

    /** 代码位因频控、展示上限等未发出请求 */
    public static void reportAdRequestResult(StatisticsAdBean bean, int result) {
        sendWithCode(bean, result, null);
    }

    public static void reportAdLoadResult(StatisticsAdBean bean, int result) {
        sendWithCode(bean, result, null);
    }

    public static void reportAdRequest(StatisticsAdBean bean) {
        send(bean);
    }

    /**
     * All three times are sent as given; duration is not computed from start and finish.
     */
    public static void reportAdLoad(StatisticsAdBean bean, long startTime, long finishTime, long duration) {
        JSONObject json = toJson(bean);
        put(json, StringDecoder.decode(""), startTime);
        put(json, StringDecoder.decode(""), finishTime);
        put(json, StringDecoder.decode(""), duration);
        sendEvent(StringDecoder.decode(""), json);
    }

    public static void reportAdImpression(StatisticsAdBean bean, String bidSourceId, int code, String positionId) {
        JSONObject json = toJson(bean);
        put(json, StringDecoder.decode(""), bidSourceId);
        put(json, StringDecoder.decode(""), code);
        put(json, StringDecoder.decode(""), positionId);
        sendEvent(StringDecoder.decode(""), json);
    }

    public static void reportAdShowDetail(StatisticsAdBean bean, AdSessionInfo session, int code, String message) {
        JSONObject json = toJson(bean);
        // The session is nested as its own JSON object, not merged into the bean's fields.
        put(json, StringDecoder.decode(""), toJson(session));
        put(json, StringDecoder.decode(""), code);
        put(json, StringDecoder.decode(""), message);
        sendEvent(StringDecoder.decode(""), json);
    }

    /** 客户端竞价结果：是否胜出与胜出价格（分） */
    public static void reportAdSession(StatisticsAdBean bean, boolean win, int winPrice) {
        JSONObject json = toJson(bean);
        // winPrice is in cents, so 150 means 1.50.
        put(json, StringDecoder.decode(""), win);
        put(json, StringDecoder.decode(""), winPrice);
        sendEvent(StringDecoder.decode(""), json);
    }

    public static void reportAdClick(StatisticsAdBean bean) {
        send(bean);
    }

    public static void reportAdClose(StatisticsAdBean bean) {
        send(bean);
    }

    public static void reportAdReward(StatisticsAdBean bean) {
        send(bean);
    }

    public static void reportRewardAd(StatisticsAdBean bean) {
        send(bean);
    }

    public static void reportAdError(StatisticsAdBean bean, Object error) {
        // Errors always carry code -1 and the error's toString text, or no message when error is
        // null.
        sendWithCode(bean, -1, error != null ? error.toString() : null);
    }

    /**
     * Events without a bean start from an empty JSON object.
     */
    public static void reportCodeMessage(int code, String message) {
        JSONObject json = new JSONObject();
        put(json, StringDecoder.decode(""), code);
        put(json, StringDecoder.decode(""), message);
        sendEvent(StringDecoder.decode(""), json);
    }

    public static void reportKeyValue(String key, String value) {
        JSONObject json = new JSONObject();
        put(json, StringDecoder.decode(""), key);
        put(json, StringDecoder.decode(""), value);
        sendEvent(StringDecoder.decode(""), json);
    }

    public static void reportConfigResult(StatisticsAdBean bean) {
        send(bean);
    }

    /** 产品 ID 与广告位映射的请求结果 */
    public static void checkDeviceState(StatisticsAdBean bean) {
        send(bean);
    }

    public static void reportStrategy(StatisticsAdBean bean) {
        send(bean);
    }

    public static void reportAdPosition(StatisticsAdBean bean) {
        send(bean);
    }

    public static void reportFullAdInfo(AdSessionInfo session) {
        // Session objects go through send directly, without the dedupe set.
        send(session);
    }

    public static void reportAdConfig(AdSessionInfo session) {
        send(session);
    }

    public static void reportSourceAd(AdSessionInfo session) {
        send(session);
    }

    /** 把广告位配置里的限制条件写入统计对象 */
    public static void applyPositionConfig(StatisticsAdBean bean, PositionConfigBean config) {
        // Either argument null leaves the bean untouched; otherwise all three limits are copied
        // over, replacing any earlier values.
        if (bean == null || config == null) {
            return;
        }
        bean.setLimitPlatform(config.getLimitPlatform());
        bean.setLimitAdId(config.getLimitAdId());
        bean.setLimitStg(config.getLimitStg());
    }
}
