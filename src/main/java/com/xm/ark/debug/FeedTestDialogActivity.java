/*
 * Hosts a test screen for one feed ad placement. start launches it with the placement number as an
 * intent extra, and onCreate reads that number back, displays it and drives an AdWorker that
 * renders into a FrameLayout container. The worker's listener shows the ad once it loads, and it
 * writes the worker's trace text into the message view on load or on failure. The adWorker field
 * is shared by onCreate, the listener and onDestroy: onDestroy clears it, and the listener checks
 * it for null before using it.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

public class FeedTestDialogActivity extends AppCompatActivity {
    
    /**
     * Set in onCreate and cleared in onDestroy; null means the screen has been torn down and the
     * callbacks must leave it alone.
     */
    private AdWorker adWorker;
    private TextView messageView;
    
    public static void start(Context context,String adNum){
        Intent intent = new Intent(context,FeedTestDialogActivity.class);
        // The extra key is the same decoded value that onCreate reads with getStringExtra, so the
        // two calls must stay in step.
        intent.putExtra(StringDecoder.decode(""),adNum);
        context.startActivity(intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_feed_test_dialog);
        messageView = findViewById(R.id.debug_message);
        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));
        TextView tv = findViewById(R.id.test_ad_num);
        Intent intent = getIntent();
        // This is null if the activity was started without an ad number extra. The text view then
        // shows the prefix followed by the word null, and SceneAdRequest receives null.
        String adNum = intent.getStringExtra(StringDecoder.decode(""));
        tv.setText(StringDecoder.decode("") + adNum);

        FrameLayout flAdContainer = findViewById(R.id.fl_ad_container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer( flAdContainer);
        // The callbacks arrive after the constructor has returned, so each one reads the adWorker
        // field at call time and does not capture the worker.
        adWorker = new AdWorker(this, new SceneAdRequest(adNum), params, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                if (adWorker != null) {

                    // The ad is shown only from the load callback. The trace text is read straight
                    // after the show call, so the message view reflects the worker's state after
                    // showing.
                    adWorker.showWithDefaults(FeedTestDialogActivity.this);
                    messageView.setText(adWorker.getTraceText());
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                if (adWorker != null) {

                    // On failure nothing is shown; only the trace text is surfaced, to explain the
                    // failure.
                    messageView.setText(adWorker.getTraceText());
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        // refreshCache sits between the prepare-tracking and get-tracking calls; keep this order
        // if the calls are moved.
        adWorker.trackMPrepare();
        adWorker.refreshCache();

        adWorker.trackMGet();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    
    @SensorsDataInstrumented
    private void onCloseClicked(View view) {
        // The activity is finished before the click is reported to the analytics helper.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // scheduleLoad is called on the worker before the reference is dropped. Clearing the
            // field makes any later listener callback skip its show and trace updates.
            adWorker.scheduleLoad();
            adWorker = null;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
