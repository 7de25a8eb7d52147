/*
 * An ad source that is ready from construction; init does nothing, no creative counts as video,
 * and every creative may be cached. It keeps the inherited flag.
 */
package com.xm.ark.adcore.ad.source;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 广告源已经初始化
 */
public class ReadyAdSource extends AdSource {

    /**
     * Marking ready here means callers need not call init first, but a later initFailed still
     * makes isReady return false.
     */
    public ReadyAdSource() {
        initSucceed();
    }

    @Override
    public String getSourceType() {
        String type = com.calvevan.app.StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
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
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }
}
