/*
 * Shows a policy-change notice that the back key cannot cancel. The body comes from the content
 * field rendered as HTML. Under it, tv_desc shows a plain prefix followed by a clickable span that
 * logs a launch and opens the policy page. The iv_close button dismisses the dialog, and every
 * show() logs an exposure with category 3.
 */
package com.xm.ark.privacyAgreement;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

public class PrivacyAgreementVChangeDialog extends AnimationDialog {

    /**
     * Rendered with Html.fromHtml in init(). When it is null or empty, tv_detail keeps the text
     * from its layout.
     */
    private String content;

    protected PrivacyAgreementVChangeDialog() {
        super(null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_privacy_agreement_v_change_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);

        TextView tv_desc = findViewById(R.id.tv_desc);

        ((TextView) findViewById(R.id.tv_title)).setText(StringDecoder.decode(""));

        if (!TextUtils.isEmpty(content)) {
            TextView tv_detail = findViewById(R.id.tv_detail);
            tv_detail.setText(Html.fromHtml(content));
        }

        SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
                .append(StringDecoder.decode("")).create();

        // Built with tv_desc so the span receives clicks. The launch is reported with 3, the same
        // category that show() uses.
        spannableStringBuilder.append(SpanUtils.with(tv_desc).append(StringDecoder.decode("")).setClickSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                PrivacyEventReporter.reportLaunch(3, 2);
                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode("")));
            }
        }).create());

        tv_desc.setText(spannableStringBuilder);

        // The close button is the dialog's own way out, since setCancelable(false) blocks the back
        // key.
        findViewById(R.id.iv_close).setOnClickListener(v
                -> onCloseClicked(v));
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();

        // Logged after super.show() returns, once per show() call.
        PrivacyEventReporter.reportWithCategory(3);
    }
}
