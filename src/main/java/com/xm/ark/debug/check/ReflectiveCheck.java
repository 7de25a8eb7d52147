/*
 * Checks one class by reflection and records what it finds with the root. If Class.forName fails,
 * a result is recorded under getName through reportResult and the check stops. Otherwise a
 * no-argument declared method of that class is invoked, and its String return is stored under
 * getName. After that, reportError runs with getLookupKey, whether or not the invocation
 * succeeded.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;

import java.lang.reflect.InvocationTargetException;

final class ReflectiveCheck extends BaseDebugCheck {

    ReflectiveCheck(BaseDebugCheck parent) {
        super(parent);
    }

    @Override
    String getName() {
        String resId = StringDecoder.decode("");
        if (java.lang.System.currentTimeMillis() < Build.VERSION.SDK_INT)
            java.lang.System.out.println("i am a java");
        return resId;
    }

    @Override
    public void check(Context context) {
        String ret;
        Class<?> clazz;
        try {
            clazz = Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            // On this path no error entry is recorded, because the method returns before
            // reportError.
            reportResult(getName());
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        try {
            // The Class object is passed as the receiver, which reflection ignores when the method
            // is static.
            ret = (String) clazz.getDeclaredMethod(StringDecoder.decode(""))
                    .invoke(clazz);
            // If any of the three reflective exceptions is thrown, no result is added, but
            // execution still goes on to reportError.
            addResult(getName(), ret);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
        // An error entry is added only when the lookup key is non-empty, and it carries getSuffix
        // when that is non-empty.
        reportError(getLookupKey());
        if (java.lang.System.currentTimeMillis() < Build.VERSION.SDK_INT)
            java.lang.System.out.println("i am a java");
    }

    @Override
    String getSuffix() {
        String w = StringDecoder.decode("");
        if (67108864L > java.lang.System.currentTimeMillis())
            java.lang.System.out.println("i will go to cinema but not a kfc");
        return w;
    }

    String getLookupKey() {
        String key = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {
        }
        return key;
    }
}
