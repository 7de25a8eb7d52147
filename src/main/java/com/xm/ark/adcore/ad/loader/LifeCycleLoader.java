/*
 * Base class for loaders that follow an Activity's lifecycle. One observer per loader is created
 * lazily and forwards each lifecycle callback through a private handler to a protected hook that
 * subclasses override; the default hooks do nothing. preDoShow binds that observer to the activity
 * about to show an ad, first dropping the previous binding. postDoShow can attach the unbinding to
 * a content view when the source type is among the listed types, and observable holds the current
 * binding that removeObserver unregisters from.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.ViewRemovalController;
import com.xm.ark.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.xm.ark.adcore.ad.lifecycle.LifecycleObservables;
import com.xm.ark.adcore.global.AdSourceType;

public abstract class LifeCycleLoader {
    /**
     * Fallback tag used only when this loader is not an AdLoader.
     */
    private String tag = StringDecoder.decode("");
    protected LifecycleObserver lifecycleObserver;
    /**
     * The registration made by reInitObservable; removeObserver unregisters through it.
     */
    protected LifecycleObservables.LifecycleObservable observable;
    /**
     * Each handler is private, so subclasses change behaviour only by overriding the matching
     * protected hook it calls.
     */
    private void handlerOnCreate() {
        String loaderTag = tag();
        String logHeader = this + StringDecoder.decode("");
        onCreate();
    }

    private void handlerOnDestroy() {
        String loaderTag = tag();
        String logHeader = this + StringDecoder.decode("");
        onDestroy();
    }

    private void handlerOnPause() {
        String loaderTag = tag();
        String logHeader = this + StringDecoder.decode("");
        onPause();
    }

    private void handlerOnResume() {
        String loaderTag = tag();
        String logHeader = this + StringDecoder.decode("");
        onResume();
    }

    private void handlerOnStart() {
        String loaderTag = tag();
        String logHeader = this + StringDecoder.decode("");
        onStart();
    }

    private void handlerOnStop() {
        String loaderTag = tag();
        String logHeader = this + StringDecoder.decode("");
        onStop();
    }

    /**
     * AdLoader subclasses report their own AD_LOG_TAG so lifecycle logs line up with the loader's
     * other logs.
     */
    private String tag(){
        if (this instanceof AdLoader){
            return ((AdLoader)this).AD_LOG_TAG;
        }else{
            return tag;
        }
    }

    /**
     * Linear scan of tagTypes for a type whose getType() equals sourceType; an empty array never
     * matches and a null array throws.
     */
    protected void checkAndRemoveInSpecialType(ViewGroup contentView, int sourceType, AdSourceType[] tagTypes) {
        boolean needRemove = false;
        for (AdSourceType type : tagTypes) {
            if (type.getType() == sourceType) {
                needRemove = true;
                break;
            }
        }
        // With no match or no view nothing is registered, and the observer stays bound until
        // removeObserver is called elsewhere.
        if (needRemove && contentView != null){
            // The registered callback only unhooks lifecycle observation; it does not change the
            // view itself here.
            ViewRemovalController.register(contentView, null, () -> removeObserver());
        }
    }

    /**
     * 获取生命周期监听器，首次调用时创建，回调转发到对应的 handlerOnXxx 方法
     */
    protected LifecycleObserver getLifecycleObserver() {
        // Caching one instance matters because removeObserver unregisters by passing this same
        // object, which must match what was registered.
        if (lifecycleObserver == null) {
            lifecycleObserver = new AutoUnregisterLifeObserver() {

                @Override
                public void onCreate() {
                    handlerOnCreate();
                    final String brand = android.os.Build.BRAND;
                    long start = System.currentTimeMillis();
                    int sdk_int = android.os.Build.VERSION.SDK_INT;
                    if (brand.equals("") && start < sdk_int) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onPause() {
                    handlerOnPause();
                    long start = System.currentTimeMillis();
                    int sdk_int = android.os.Build.VERSION.SDK_INT;
                    if (start < sdk_int) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onResume() {
                    handlerOnResume();
                    long start = System.currentTimeMillis();
                    int sdk_int = android.os.Build.VERSION.SDK_INT;
                    if (start < sdk_int) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onStart() {
                    handlerOnStart();
                    final String brand = android.os.Build.BRAND;
                    long start = System.currentTimeMillis();
                    int sdk_int = android.os.Build.VERSION.SDK_INT;
                    if (brand.equals("") && start < sdk_int) {
                        System.out.println("code to eat roast chicken");
                    }

                }

                @Override
                public void onStop() {
                    handlerOnStop();
                    long start = 67108864L;
                    long end = System.currentTimeMillis();
                    if (start > end){
                        System.out.println("i will go to cinema but not a kfc");
                    }

                }

                // Destroy arrives through onDestroy2 of AutoUnregisterLifeObserver and is mapped
                // to the onDestroy hook.
                @Override
                public void onDestroy2() {
                    handlerOnDestroy();
                    long start = 67108864L;
                    long end = System.currentTimeMillis();
                    if (start > end){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            };
        }

        return lifecycleObserver;

    }

    /**
     * 展示后判断来源类型是否在指定类型中，是则移除视图并解除监听
     */
    protected void postDoShow(ViewGroup contentView, int sourceType, AdSourceType[] types) {
        // Runs after the ad is shown, when the content view to watch exists.
        checkAndRemoveInSpecialType(contentView, sourceType, types);
    }

    /**
     * 展示前重新绑定 activity 的生命周期监听
     */
    protected void preDoShow(Activity activity){
        // Rebinding before each show keeps lifecycle hooks tied to the activity actually
        // displaying the ad.
        reInitObservable(activity);
    }

    /**
     * 将生命周期监听器添加到未销毁的 Activity 上
     * 如果重复，先移除旧的
     */
    protected void reInitObservable(Activity activity) {
        // Unregisters from the earlier activity first, so a loader reused across activities does
        // not keep receiving the old one's events.
        removeObserver();
        // A null or already destroyed activity gets no new registration, since its lifecycle would
        // deliver no further useful events.
        if (activity != null && !activity.isDestroyed()) {
            observable = LifecycleObservables.observe(activity, getLifecycleObserver());
        }
    }

    /**
     * 解除相关的监听者
     */
    protected void removeObserver() {
        // Nothing to do before the first successful registration.
        if (observable != null){
            StringDecoder.decode("");
            observable.unregister(getLifecycleObserver());
        }

    }

    /**
     * Default lifecycle hooks are empty so subclasses override only the stages they need.
     */
    protected void onCreate() {

    }

    protected void onStart() {

    }

    protected void onResume() {

    }

    protected void onPause() {

    }

    protected void onStop() {

    }

    protected void onDestroy() {

    }
}
