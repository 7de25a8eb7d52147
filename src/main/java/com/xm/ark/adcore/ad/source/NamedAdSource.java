/*
 * An ad source whose init does nothing; it reports every creative as neither video nor cacheable.
 * It keeps the inherited ready flag, so it stays not ready until initSucceed is called.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.SceneAdParams;

public class NamedAdSource extends AdSource {

    private String sourceType;

    /**
     * The string is stored as given, null included, and getSourceType returns it unchanged.
     */
    public NamedAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        String type = sourceType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return type;
    }

    @Override
    public void init(Context context, SceneAdParams adParams) {
    }

    @Override
    public boolean isVideoAd(int creative) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    public boolean canCache(int creative) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }
}
