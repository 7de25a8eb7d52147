package com.calvevan.major.module.dialog;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What the page tests share: opening a route as the program does, waiting. */
public final class DialogsTestAds {

    private DialogsTestAds() {
    }

    /** Opens a route as the program does and returns the Activity intent ARouter started. */
    public static Intent navigate(Postcard postcard) {
        Application app = RuntimeEnvironment.getApplication();
        postcard.navigation(app);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
