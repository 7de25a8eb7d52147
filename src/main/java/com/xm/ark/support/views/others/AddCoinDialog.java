/*
 * Shows a small dialog over an Activity with the coin amount from a JSON config, written as "+N".
 * open picks the Activity and checks preconditions; onCreate, run on first show, builds the text
 * view from the stored config.
 */
package com.xm.ark.support.views.others;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.support.R;

import org.json.JSONObject;

/**
 * 增加金币的弹窗：显示本次增加的金币数，点击任意处关闭
 */
public class AddCoinDialog extends Dialog {

    private final JSONObject config;

    private AddCoinDialog(Activity activity, JSONObject config) {
        super(activity);
        this.config = config;
    }

    public static void open(Context context, JSONObject config) {
        // A non-Activity context falls back to the top Activity. Nothing is shown if there is no
        // Activity, if it is finishing, or if config is null.
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing() || config == null) {
            return;
        }
        new AddCoinDialog(activity, config).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView coinView = new TextView(getContext());
        coinView.setGravity(Gravity.CENTER);
        coinView.setTextSize(28);
        coinView.setTextColor(0xFFFF6A00);
        coinView.setBackgroundResource(R.drawable.support_dialog_bg);
        // 32dp converted to pixels, for example 64px at density 2.
        int padding = (int) (32 * getContext().getResources().getDisplayMetrics().density);
        coinView.setPadding(padding, padding, padding, padding);
        // optInt gives 0 when the decoded key is missing, so the text then reads "+0".
        coinView.setText("+" + config.optInt(StringDecoder.decode("")));
        coinView.setOnClickListener(v -> dismiss());
        setContentView(coinView);
        // Tapping the text dismisses the dialog; touching outside cancels it.
        setCanceledOnTouchOutside(true);
    }
}
