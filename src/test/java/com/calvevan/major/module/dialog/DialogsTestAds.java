/*
 * Helpers the app tests share. They start the ad SDK the way the app does after privacy consent,
 * and they write a one-source CSJ config into the ad config cache for each position, so an ad load
 * needs no server. They also open ARouter routes and capture the Activity intent that ARouter
 * started, and they poll for conditions or search view trees. A test calls startSdkWith before it
 * builds any Activity, then navigate, then Robolectric's buildActivity, then await. The start
 * helpers drain the main looper, so work posted during init runs before the test goes on.
 */
package com.calvevan.major.module.dialog;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.calvevan.major.R;
import com.calvevan.major.base.utils.CommonApp;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.ext.SceneAdSdkExt;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the SDK started as the program starts it, positions served from the config cache, waiting.
 */
public final class DialogsTestAds {

    private DialogsTestAds() {
    }

    /** Starts the ad SDK as the program does once the user agreed to its privacy terms (the launcher's consent). */
    public static void startSdk() {
        CommonApp app = CommonApp.getInstance();
        // Consent is recorded before initSdk, in the same order the launcher uses.
        app.agreePrivacy();
        app.initSdk();
        // Runs the work that init posted to the main looper, so callers see a started SDK.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The program's start of the SDK (SceneAdSdkExt.init, as CommonApp.initSdk calls it) for a host that gives what
     * the app's own params don't: ad network app ids (the app's come from the server's config), a channel and
     * product id, a privacy mode, a product statistics class, a ShuMeng key.
     */
    public static void startSdkWithHostParams(SceneAdParams.Builder params) {
        CommonApp app = CommonApp.getInstance();
        app.agreePrivacy();
        // The caller's builder gets the app name from the string resource and an empty log config
        // array before it is built.
        SceneAdSdkExt.init(app, params.appName(app.getString(R.string.app_name)).logConfig(new LogConfigE[0]).build(), null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts the SDK with CSJ and caches each position's config (the config host is hidden) with one CSJ source of the
     * given ad type. Hidden names collapse the SDK's source table to one key, whose app id is the last one it
     * registers (tuia's). The bid record store opens before the configs: hidden MMKV ids and keys make it and the
     * config cache one entry, and its records don't parse from a config.
     */
    public static void startSdkWith(String position, int adType, Object... more) {
        startSdkWithHostParams(SceneAdParams.builder().csjAppId("csj-app").tuiaAppId("tuia-app"));
        BidRecordManager.getInstance();
        configure(position, adType);
        // The varargs are read as (position, adType) pairs. For example, startSdkWith("81", 4,
        // "82", 2) configures position 81 with type 4 and then position 82 with type 2. An odd
        // count throws ArrayIndexOutOfBoundsException on more[i + 1], and a wrongly typed element
        // throws ClassCastException.
        for (int i = 0; i < more.length; i += 2) {
            configure((String) more[i], (Integer) more[i + 1]);
        }
    }

    /**
     * Builds a config with one CSJ source for the position. The ad id is the position plus "-ad"
     * (so "91" gives "91-ad"), the eCPM is 3.0, and both the item and the config carry position
     * type 2. The singleton list is copied into an ArrayList so that the stored list can be
     * changed.
     */
    private static void configure(String position, int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(new CSJSource().getSourceType());
        item.setAdId(position + "-ad");
        item.setAdType(adType);
        item.setThirdEcpm(3.0);
        item.setAdPositionType(2);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new ArrayList<>(Collections.singletonList(item)));
        config.setAdPositionType(2);
        AdConfigCache.savePositionConfig(position, config);
    }

    /** Opens a route as the program does and returns the Activity intent ARouter started. */
    public static Intent navigate(Postcard postcard) {
        Application app = RuntimeEnvironment.getApplication();
        // Navigating with the application context makes ARouter start the Activity through the
        // app, and Robolectric records that start instead of running it.
        postcard.navigation(app);
        // Takes the oldest recorded start off Robolectric's queue, or null if the route started
        // nothing.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /**
     * Checks done, then drains the main looper and sleeps 20 ms, up to 300 times, which is about 6
     * s of real time. On timeout it returns without failing, so callers assert the condition again
     * afterwards. A condition that is already true returns at once.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Searches depth-first in child order, testing the view itself before its children. It returns
     * the first TextView, buttons included, whose text equals text exactly, or null if none does.
     * contentEquals compares any CharSequence, so styled text still matches.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition also guards the cast, so a leaf view ends the
        // loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
