/*
 * Shows the account deactivation hint screen and drives the deactivation flow. startLogoutHint
 * moves to the UI thread, runs prepareLogout, runs an optional IBeforeLogoutHint hook whose class
 * comes from AdCoreManager's scene params, then starts this activity in a new task. On creation, a
 * saved preference flag chooses between the in-progress view and the completed view; both show the
 * formatted start time, and their text depends on AdCoreManager.getLogoutStyle. From the
 * in-progress view the user can exit, or open a confirm view whose OK button sends a request
 * through AdRequester; success resets ad and activation state, and failure shows a toast. Both
 * exit buttons reset activation and close all activities.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.controller.AdRequester;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.TextViewUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.operation.ActivationManager;

import org.json.JSONObject;

import unnamed.ActivationState;
import unnamed.DateUtils;

/**
 * 帐号注销（停用）Activity。
 * 显示两种View，一种是未停用View，一种是已停用View
 */
public class LogoutHintActivity extends BaseActivity {

    /**
     * These three views live in one layout, and the click handlers switch between them by changing
     * visibility. They are assigned in initViews, so every handler relies on onCreate having run
     * first.
     */
    private View loggingOutView;
    private View loggedOutView;
    private View cancelConfirmView;

    /**
     * The whole sequence runs on the UI thread. The hook is built by reflection through
     * newInstance, so it needs an accessible no-argument constructor and must implement
     * IBeforeLogoutHint. If the configured class is null, cannot be instantiated or fails the
     * cast, the exception is caught and printed, and the activity still starts.
     */
    public static void startLogoutHint(final Context context) {
        ThreadUtils.runInUIThread(() -> {
            prepareLogout(context);
            try {
                Class beforeLogoutHintClass = AdCoreManager.getSceneParams().getBeforeLogoutHint();
                IBeforeLogoutHint beforeLogoutHint = (IBeforeLogoutHint) beforeLogoutHintClass.newInstance();
                beforeLogoutHint.run();
            } catch (Exception e) {
                e.printStackTrace();
                String msg = e.getMessage();
            }
            Intent intent = new Intent(context, LogoutHintActivity.class);
            // Starting an activity from a context that is not an Activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK. Without it, startActivity throws for such
            // callers.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.activity_logout_hint_sceneadsdk);
        initViews();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void initViews() {
        loggingOutView = findViewById(R.id.view_logouting);
        loggedOutView = findViewById(R.id.view_logouted);
        cancelConfirmView = findViewById(R.id.view_cancel_confirm);
        TextView tvLoggingoutTitle = (TextView) findViewById(R.id.tv_logouting_title);
        TextView tvLogoutedTitle = (TextView) findViewById(R.id.tv_logouted_title);

        // The InfoClear style replaces the title texts and the cancel description. Other styles
        // keep the texts defined in the layout.
        if (AdCoreManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {
            tvLoggingoutTitle.setText(StringDecoder.decode(""));
            tvLogoutedTitle.setText(StringDecoder.decode(""));
            TextView tvCancelDesc = (TextView) findViewById(R.id.tv_cancel_desc);
            tvCancelDesc.setText(StringDecoder.decode(""));
            TextViewUtils.setTextMedium(tvCancelDesc);
        }
        TextViewUtils.setTextMedium(tvLoggingoutTitle);
        TextViewUtils.setTextMedium(tvLogoutedTitle);
        TextViewUtils.setTextMedium((TextView) findViewById(R.id.tv_cancel_confirm_title));

        // Each button forwards to a private handler. Those handlers change view visibility, send
        // the logout request or end the session.
        findViewById(R.id.btn_logouting_exit).setOnClickListener(v -> onLogoutingExitClick(v));
        TextView tvLogoutingCancel = (TextView) findViewById(R.id.btn_logouting_cancel);
        if (AdCoreManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {
            tvLogoutingCancel.setText(StringDecoder.decode(""));
        }
        tvLogoutingCancel.setOnClickListener(v -> onLogoutingCancelClick(v));
        findViewById(R.id.btn_cancel_cancel).setOnClickListener(v -> onCancelCancelClick(v));
        findViewById(R.id.btn_cancel_ok).setOnClickListener(v -> onCancelOkClick(v));
        findViewById(R.id.btn_logouted_exit).setOnClickListener(v -> onLogoutedExitClick(v));

        // 根据保存的注销状态，显示不同的页面
        SharePrefenceUtils util =
                new SharePrefenceUtils(AdCoreManager.getAppContext(), StringDecoder.decode(""));
        // The flag defaults to false when nothing is saved, so a missing record shows the
        // completed view. Both branches format the same saved start time.
        boolean isLogouting = util.getBoolean(StringDecoder.decode(""), false);
        long startLogoutTime = util.getLong(StringDecoder.decode(""));
        // Only the chosen view is made visible here. The other two keep whatever visibility the
        // layout gives them until a click handler changes it.
        if (isLogouting) {
            loggingOutView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringDecoder.decode(""));
            // The start time is formatted with DateUtils and placed between fixed texts. The
            // closing text differs between the InfoClear style and the others.
            sb.append(DateUtils.format(startLogoutTime, StringDecoder.decode("")));
            if (AdCoreManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {
                sb.append(StringDecoder.decode(""));
                sb.append("\n");
                sb.append(StringDecoder.decode(""));
            } else {
                sb.append(StringDecoder.decode(""));
                sb.append("\n");
                sb.append(StringDecoder.decode(""));
            }
            TextView tvLoggingoutDesc = (TextView) findViewById(R.id.tv_logouting_desc);
            tvLoggingoutDesc.setText(sb);
        } else {
            loggedOutView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringDecoder.decode(""));
            sb.append(DateUtils.format(startLogoutTime, StringDecoder.decode("")));
            if (AdCoreManager.getLogoutStyle() == LogoutUiStyle.InfoClear) {
                sb.append(StringDecoder.decode(""));
            } else {
                sb.append(StringDecoder.decode(""));
            }
            TextView tvLogotedDesc = (TextView) findViewById(R.id.tv_logouted_desc);
            tvLogotedDesc.setText(sb);
        }
    }

    // 重置激活状态并关闭所有页面
    private void finishLogout() {
        // Activation is reset before the activities close. This path passes false to finish,
        // whereas the success path of requestLogout passes true.
        ActivationManager.getInstance().setLaunched(false);
        ActivationManager.getInstance().finish(false);
        ActivityUtils.finishAllActivities();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The request is asynchronous and this method returns at once. Volley delivers the listener
     * callbacks on the main thread, so they can touch the activity directly. Until a callback
     * arrives, the confirm view stays on screen.
     */
    private void requestLogout() {
        AdRequester.create(this).request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                handleResponse(response);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            private void handleResponse(final JSONObject response) {
                // The response body is not read. After updating the ad state, only this activity
                // is finished, then activation is reset; unlike finishLogout, the other activities
                // are not closed.
                ActivationManager.getInstance().updateAdState(false, false, 0L);
                LogoutHintActivity.this.finish();
                ActivationManager.getInstance().setLaunched(false);
                ActivationManager.getInstance().finish(true);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // On failure only a long toast is shown and the views stay unchanged, so the user
                // can press OK again or cancel.
                Toast.makeText(LogoutHintActivity.this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                for (int i = 0; i < 10; i++) {}
            }
        });
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onBackPressed() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @SensorsDataInstrumented
    private void onCancelOkClick(View view) {
        requestLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelCancelClick(View view) {
        loggingOutView.setVisibility(View.VISIBLE);
        cancelConfirmView.setVisibility(View.INVISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLogoutingCancelClick(View view) {
        loggingOutView.setVisibility(View.INVISIBLE);
        cancelConfirmView.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLogoutedExitClick(View view) {
        finishLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLogoutingExitClick(View view) {
        finishLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Called first inside startLogoutHint, before the hook runs and the activity starts. It passes
     * AdCoreManager's current debug flag back into setDebugMode.
     */
    public static void prepareLogout(final Context context) {
        AdCoreManager.setDebugMode(AdCoreManager.isDebug());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
