/*
 * Turns JSON into configuration beans. parseResponse and parseConfig both fill the shared base
 * fields through populateBaseFields, and parseConfig then adds attribution fields on top.
 * parseJson reads a raw string into three string lists. Every key is produced at run time by
 * StringDecoder.decode. parseStringList turns arrays into lists and parseFlags reads the nested
 * strategy object.
 */
package com.xm.ark.common;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdStrategy;
import unnamed.AttributionResult;
import unnamed.ConfigBean;
import unnamed.PackageConfig;

public class JsonParser {

    /**
     * Always returns a new ConfigBean, never null. When object is null, populateBaseFields returns
     * early, so the bean keeps its constructor defaults.
     */
    public static ConfigBean parseResponse(JSONObject object) {
        ConfigBean bean = new ConfigBean();
        populateBaseFields(bean, object);

        if (AdCoreManager.isDebug()) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("") + JSON.toJSONString(bean);
        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bean;
    }

    /**
     * The result is handed to populateBaseFields as a ConfigBean, so it gets the base fields and
     * the attribution fields together. A null object yields an AttributionResult with none of
     * these fields assigned.
     */
    public static AttributionResult parseConfig(JSONObject object) {
        AttributionResult result = new AttributionResult();
        if (object != null) {
            populateBaseFields(result, object);
            result.attributed = object.optBoolean(StringDecoder.decode(""), false);
            result.campaign = object.optString(StringDecoder.decode(""));
            result.source = object.optString(StringDecoder.decode(""));
            result.medium = object.optString(StringDecoder.decode(""));
            result.term = object.optString(StringDecoder.decode(""));
            result.installFlag = object.optBoolean(StringDecoder.decode(""), false);
            result.reinstallFlag = object.optBoolean(StringDecoder.decode(""), false);
            // clickTime is assigned only when the key is present. An absent key keeps the value
            // AttributionResult starts with, instead of overwriting it with 0.
            if (object.has(StringDecoder.decode(""))) {
                result.clickTime = object.optLong(StringDecoder.decode(""), 0L);
            }
            result.organicFlag = object.optBoolean(StringDecoder.decode(""), false);
            result.channel = object.optString(StringDecoder.decode(""));
            result.network = object.optString(StringDecoder.decode(""));
            // parseStringList never returns null, so a missing array gives an empty list here.
            result.mediaSources = parseStringList(object.optJSONArray(StringDecoder.decode("")));
        }
        if (AdCoreManager.isDebug()) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("") + JSON.toJSONString(result);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Returns null only for a null or empty string. A string that is not valid JSON still returns
     * a non-null PackageConfig. For example, "abc" throws in the JSONObject constructor, so none
     * of the three lists is assigned.
     */
    public static PackageConfig parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }

        PackageConfig config = new PackageConfig();
        try {
            JSONObject obj = new JSONObject(json);
            config.whitelist = parseStringList(obj.optJSONArray(StringDecoder.decode("")));
            config.blacklist = parseStringList(obj.optJSONArray(StringDecoder.decode("")));
            config.extras = parseStringList(obj.optJSONArray(StringDecoder.decode("")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AdCoreManager.isDebug()) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("") + JSON.toJSONString(config);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return config;
    }

    /**
     * Returns a new list of the entries that are not empty, in array order. optString converts
     * non-string values, so ["a","",3] becomes ["a","3"]. A null or empty array gives an empty
     * list.
     */
    private static List<String> parseStringList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.length() > 0) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                String s = array.optString(i);
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return list;
    }

    /**
     * A null object leaves c untouched. The defaults apply only when a key is missing: active
     * becomes true, version 1, timeout and timestamp 0, string fields "" and packages an empty
     * list.
     */
    private static void populateBaseFields(ConfigBean c, JSONObject o) {
        if (o == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        c.name = o.optString(StringDecoder.decode(""));
        c.active = o.optBoolean(StringDecoder.decode(""), true);
        c.timeout = o.optInt(StringDecoder.decode(""), 0);
        c.version = o.optInt(StringDecoder.decode(""), 1);
        // strategy is null whenever the nested object is missing or is not a JSON object.
        c.strategy = parseFlags(o.optJSONObject(StringDecoder.decode("")));
        c.enabled = o.optBoolean(StringDecoder.decode(""), false);
        c.label = o.optString(StringDecoder.decode(""));
        c.silent = o.optBoolean(StringDecoder.decode(""), false);
        c.packages = parseStringList(o.optJSONArray(StringDecoder.decode("")));
        c.timestamp = o.optLong(StringDecoder.decode(""), 0L);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Returns null when json is null, so any reader of strategy must handle null. Otherwise
     * allowed defaults to false and delay to 0.
     */
    private static AdStrategy parseFlags(JSONObject json) {
        if (json == null) {
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        AdStrategy strategy = new AdStrategy();
        strategy.allowed = json.optBoolean(StringDecoder.decode(""), false);
        strategy.delay = json.optLong(StringDecoder.decode(""), 0L);
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return strategy;
    }
}
