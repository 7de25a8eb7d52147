/*
 * Base class for a tree of debug checks in which only the root, built with a null parent, owns the
 * result lists. Every add method on a child forwards to its parent until the root stores a new
 * DebugConfigItem, so the children's entries end up in one place in call order. Subclasses supply
 * getName and check, and may override getSuffix. reportResult and reportError combine those values
 * into entries.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdConfigLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class BaseDebugCheck {
    /**
     * These lists are allocated only on the root and stay null on children, so they must be read
     * through the root.
     */
    List<DebugConfigItem> results, errors, codedResults;
    private final BaseDebugCheck parent;

    BaseDebugCheck(BaseDebugCheck parent) {
        this.parent = parent;
        if (null == this.parent) {
            results = new ArrayList<>();
            errors = new ArrayList<>();

            codedResults = new ArrayList<>();

        }
    }

    // Reads two static fields of the named class by reflection; null if anything fails.
    AdConfigLoader.SdkVersionInfo loadStaticFields(String name) {
        // get(null) works only for static fields; setAccessible lets private fields be read. A
        // non-static field or a value of the wrong type throws, and that also ends in null.
        AdConfigLoader.SdkVersionInfo info = new AdConfigLoader.SdkVersionInfo();
        try {
            Class<?> clazz = Class.forName(name);
            Field codeField = clazz.getDeclaredField(StringDecoder.decode(""));
            Field nameField = clazz.getDeclaredField(StringDecoder.decode(""));
            codeField.setAccessible(true);
            nameField.setAccessible(true);
            Object code = codeField.get(null);
            Object versionName = nameField.get(null);
            info.code = (Integer) code;
            info.name = (String) versionName;
            return info;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Entries are appended without checking for duplicates, so repeated calls keep every entry in
     * order.
     */
    void addCodedResult(String name, int code, String suffix) {
        if (null == parent) {
            DebugConfigItem result = new DebugConfigItem();
            result.name = name;
            result.code = code;
            result.suffix = suffix;
            codedResults.add(result);

        } else {
            parent.addCodedResult(name, code, suffix);
        }
    }

    void reportError(String resId) {
        // A null or empty key is dropped without recording anything.
        if (TextUtils.isEmpty(resId)) return;
        // The error carries this check's own name, and the key is extended with a separator and
        // the suffix only when getSuffix is non-empty.
        if (TextUtils.isEmpty(getSuffix())) {
            addError(getName(), resId);
        } else
            addError(getName(), resId + StringDecoder.decode("") + getSuffix());
    }

    void addError(String first, String second) {
        DebugConfigItem result;
        if (null == parent) {
            result = new DebugConfigItem();
            result.name = first;
            result.suffix = second;
            errors.add(result);
        } else
            parent.addError(first, second);
    }

    abstract String getName();

    /**
     * With the default empty suffix, reportResult and reportError take their plain branch.
     */
    String getSuffix() {
        return "";
    }

    public abstract void check(Context context);

    void addResult(String name, String suffix) {
        if (null == parent) {
            DebugConfigItem result = new DebugConfigItem();
            result.name = name;
            result.suffix = suffix;
            results.add(result);
        } else
            parent.addResult(name, suffix);
    }

    /**
     * The given name becomes the entry name, and the suffix is a decoded value, extended by
     * getSuffix when that is non-empty.
     */
    void reportResult(String name) {
        if (TextUtils.isEmpty(getSuffix())) {
            addResult(name, StringDecoder.decode(""));
        } else {
            addResult(name, StringDecoder.decode("") + getSuffix());
        }
    }
}
