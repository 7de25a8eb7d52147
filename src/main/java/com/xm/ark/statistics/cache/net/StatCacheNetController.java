/*
 * Concrete statistics cache controller that fixes the report host: getHost2 looks it up through
 * getHostXmsensors with a key decoded once when the class loads, while flush and report keep the
 * parent behaviour by calling super.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;

import org.json.JSONObject;

public final class StatCacheNetController extends AbstractStatCacheNetController {

    /**
     * Static, so the decode runs once per class load and all instances share the same key.
     */
    private static final String hostKey = StringDecoder.decode("");

    public StatCacheNetController(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        super.flush();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void report(JSONObject json) {
        super.report(json);
        long curTime = System.currentTimeMillis();
        if (curTime < Integer.valueOf("4000000",16)){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected String getHost2() {
        String HostXmsensors = getHostXmsensors(hostKey);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return  HostXmsensors;
    }
}
