/*
 * Test screen that loads and shows one ad for an ad position id passed in the launching intent.
 * start() puts the id into an intent extra, and onCreate reads it back under the same decoded key,
 * shows it, and builds an AdWorker bound to the layout's ad container. The listener shows the ad
 * once loaded, writes the worker's trace text to the message view on load or failure, and finishes
 * the activity when the ad closes.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevan.app.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * Activity Springboard test ads
 */
public class SplashTestActivity extends AppCompatActivity {

    /**
     * Set in onCreate and nulled in onDestroy; the load and fail callbacks check for null before
     * using it.
     */
    private AdWorker adWorker;

    private TextView messageView;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added to the intent, so callers should pass an Activity
     * context.
     */
    public static void start(Context context, String adNum) {
        Intent intent = new Intent(context, SplashTestActivity.class);
        intent.putExtra(StringDecoder.decode(""), adNum);
        context.startActivity(intent);
        if (Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scenead_activity_splash_test);

        messageView = findViewById(R.id.debug_message);

        TextView adNumView = findViewById(R.id.test_ad_num);

        // Read under the same decoded key that start() writes, so the two keys must match; the
        // value is null when the activity is launched without that extra.
        String adNum = getIntent().getStringExtra(StringDecoder.decode(""));

        adNumView.setText(StringDecoder.decode("") + adNum);

        FrameLayout splashContainer = findViewById(R.id.fl_ad_container);

        AdWorkerParams adWorkerParams = new AdWorkerParams();

        // The splash container is handed over as the banner container, so the ad is placed inside
        // fl_ad_container.
        adWorkerParams.setBannerContainer(splashContainer);

        SceneAdRequest request = new SceneAdRequest(adNum);

        adWorker = new AdWorker(this, request, adWorkerParams, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                if (adWorker != null) {
                    adWorker.showWithDefaults(SplashTestActivity.this);
                    // Trace text is read right after showWithDefaults, so it includes whatever the
                    // show call recorded.
                    messageView.setText(adWorker.getTraceText());
                }
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                if (adWorker != null) {
                    messageView.setText(adWorker.getTraceText());
                }
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad ends the test screen, which in turn runs onDestroy below.
                SplashTestActivity.this.finish();
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

        });

        // Called only after the listener is attached, so results from it can reach onAdLoaded or
        // onAdFailed.
        adWorker.refreshCache();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // The field is cleared after scheduleLoad, so the null checks in the callbacks skip
            // any work that arrives later.
            adWorker.scheduleLoad();
            adWorker = null;
        }
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }
}
