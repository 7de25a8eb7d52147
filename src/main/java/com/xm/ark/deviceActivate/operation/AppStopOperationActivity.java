/*
 * Shows a screen that the user can leave only by closing the whole app. launch starts it on the UI
 * thread as a new task, so any Context can call it from any thread. onCreate reads a title and an
 * HTML detail from a SharePrefenceUtils store and shows them in a FakeBoldTextView and a WebView.
 * The back key is ignored, and the exit button finishes all activities. onDestroy clears
 * ActivationManager's launched flag so the screen can be launched again later.
 */
package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.view.FakeBoldTextView;

public class AppStopOperationActivity extends BaseActivity {
    private String detail;
    private String title;

    public static void launch(final Context context) {
        // Posting to the UI thread lets callers on background threads start the screen.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, AppStopOperationActivity.class);
                // Needed because context may not be an Activity; Android refuses startActivity
                // from a non-Activity context without this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The exit button is the only way out: it closes every open activity, not just this one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_app_stop_operation_layout);
        findViewById(R.id.operation_exit_app).setOnClickListener(view -> {
            ActivityUtils.finishAllActivities();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        });
        // The store is opened with the application context from AdCoreManager, so the values are
        // read again each time the screen is created.
        SharePrefenceUtils utils = new SharePrefenceUtils(AdCoreManager.getAppContext(), StringDecoder.decode(""));
        this.title = utils.getString(StringDecoder.decode(""));
        this.detail = utils.getString(StringDecoder.decode(""));
        ((FakeBoldTextView) findViewById(R.id.operation_title)).setText(this.title);
        WebView webView = (WebView) findViewById(R.id.operation_detail);
        String html = this.detail;
        String mimeType = StringDecoder.decode("");
        String encoding = StringDecoder.decode("");
        // The stored detail is loaded as raw HTML with a null base URL and null history URL, using
        // the decoded MIME type and encoding.
        webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
        // The same arguments are passed to the SensorsData helper so its tracking sees the same
        // page load.
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, html, mimeType, encoding, null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * super is never called, so pressing back leaves the screen open.
     */
    @Override
    public void onBackPressed() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is reset before the base class tears down, so a later launch is not blocked by
        // a stale value.
        ActivationManager.getInstance().setLaunched(false);
        super.onDestroy();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
