/*
 * Abstract base for an ad source that keeps only a volatile ready flag; subclasses supply the
 * source type and do their setup in the two-argument init. The three-argument init runs that setup
 * and then reports success without checking its outcome, so a subclass whose setup can fail must
 * override it. The flag changes only through initSucceed and initFailed.
 */
package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 只处理初始化、出错管理
 */
public abstract class AdSource {

    /**
     * Volatile so a value set on one thread is seen by others calling isReady; it starts false.
     */
    private volatile boolean ready;

    protected boolean needHandleActivityStart = true;

    public interface InitCallback {

        /**
         * 广告源初始化完成之后回调
         */
        void onResult(boolean success, String error);
    }

    /**
     * 广告源类型
     */
    public abstract String getSourceType();

    public String getRealSourceType() {
        return getSourceType();
    }

    public void setRealSourceType(String sourceType) {

    }

    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return null;
    }

    public abstract void init(Context context, SceneAdParams adParams);

    /**
     * The callback runs on the caller's thread right after the synchronous init returns, and a
     * null callback is skipped.
     */
    public void init(Context context, SceneAdParams adParams, InitCallback callback) {
        init(context, adParams);

        // 默认回调成功
        if (callback != null) {
            callback.onResult(true, null);
        }
    }

    public void initWhenActivityStart(Activity activity){

    }

    @Deprecated
    public boolean isVideoAd(int creative) {
        return false;
    }

    @Deprecated
    public boolean canCache(int creative) {
        return true;
    }

    public boolean isSupportAsynCallback() {
        return false;
    }

    protected void initFailed() {
        ready = false;
    }

    public void initSucceed() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void personalEnable(boolean enable) {
        String message = getSourceType() + com.calvevan.app.StringDecoder.decode("");
    }
}
