/*
 * Builds a small JSONObject for each privacy-agreement event and passes it to
 * AdStatsReporter2.sendEvent under a decoded event name. reportLaunch and reportEvent each put two
 * integers, the version and either a status or a click type. reportWithCategory puts the status
 * and adds the privacy category from the scene params. A JSONException is only logged, so the
 * event is still sent with the fields put before the failure.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStatsReporter2;

/**
 * 隐私协议事件上报
 */
public class PrivacyEventReporter {
    /**
     * 上报隐私协议事件
     */
    public static void reportLaunch(int version, int privacyStatus) {
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put(StringDecoder.decode(""), privacyStatus);
            eventParams.put(StringDecoder.decode(""), version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is sent even if a put above threw, so the params may hold only some of the
        // fields.
        AdStatsReporter2.sendEvent(StringDecoder.decode(""), eventParams);
    }

    /**
     * 上报隐私协议事件
     */
    public static void reportEvent(int version, int clickType) {
        JSONObject eventParams = new JSONObject();
        try {
            // clickType and version are put in the same order as status and version in
            // reportLaunch.
            eventParams.put(StringDecoder.decode(""), clickType);
            eventParams.put(StringDecoder.decode(""), version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdStatsReporter2.sendEvent(StringDecoder.decode(""), eventParams);
    }

    /**
     * 携带隐私分类上报
     */
    public static void reportWithCategory(int privacyStatus) {
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put(StringDecoder.decode(""), privacyStatus);
            // The category is read from the scene params at the time of the call, not passed in by
            // the caller.
            String privacyCategory = AdCoreManager.getSceneParams().getPrivacyCategory();
            // A null or empty category leaves its key out entirely, so the event then carries only
            // the status field.
            if (!TextUtils.isEmpty(privacyCategory)) {
                eventParams.put(StringDecoder.decode(""),
                    privacyCategory);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdStatsReporter2.sendEvent(StringDecoder.decode(""), eventParams);
    }
}
