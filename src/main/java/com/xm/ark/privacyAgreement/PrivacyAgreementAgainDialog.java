/*
 * Second-confirmation privacy dialog whose layout and description text depend on the activation
 * status read from ActivationState. The agreementType passed in is the event category for every
 * report. When it is 2 and the scene privacy category is non-empty, refusing only closes the
 * dialog instead of finishing every activity. Callers use showWithCallbacks so the callbacks are
 * stored before a button can be pressed. The description is a spannable string with two clickable
 * links that open the agreement and policy pages through the support service.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import unnamed.ActivationState;

/**
 * 隐私协议二次确认弹窗
 */
public class PrivacyAgreementAgainDialog extends AnimationDialog {

    /**
     * Category for every report; the value 2 also enables the refusal path that only dismisses.
     */
    private int agreementType;
    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    public PrivacyAgreementAgainDialog(@NonNull Context context, int agreementType) {
        super(context);

        this.agreementType = agreementType;
    }

    @Override
    protected int getLayoutResource() {
        // init checks the same status, and the two checks must agree, because each text binder
        // looks up its own view id: tv_desc for status 0, tv_detail otherwise.
        if (ActivationState.getInstance().getActivationStatus() == 0) {// 状态为 0 时使用原布局
            return R.layout.dialog_privacy_agreement_again_layout;
        }
        return R.layout.dialog_privacy_agreement_v_change_green_layout;
    }

    @Override
    protected void init() {
        // Not cancelable, so only the two buttons or the close icon end it.
        setCancelable(false);

        if (ActivationState.getInstance().getActivationStatus() == 0) {// 状态为 0 时使用原文案
            bindDescSpans();
        } else {
            bindDetailSpans();
        }

        TextView disagreeTextView = findViewById(R.id.disagree);
        // Both branches set decoded text, and this condition only selects which label the refusal
        // button shows; the same condition later chooses what refusing does.
        if (agreementType == 2 && !TextUtils.isEmpty(AdCoreManager.getSceneParams().getPrivacyCategory())) {
            disagreeTextView.setText(StringDecoder.decode(""));
        } else {
            disagreeTextView.setText(StringDecoder.decode(""));
        }
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyEventReporter.reportEvent(agreementType, 1);// 埋点
                dismissNoAnimation();// 无动画关闭
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
            }
        });
        disagreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyEventReporter.reportEvent(agreementType, 2);// 埋点
                // The callback runs before the dialog is dismissed or the activities are finished,
                // so it still runs while both are alive.
                if (disagreeCallback != null) {
                    disagreeCallback.run();
                }
                // For example, type 2 with a non-empty privacy category only dismisses, while type
                // 6 from the back-to-background dialog, or type 2 with an empty category, finishes
                // all activities.
                if (agreementType == 2 && !TextUtils.isEmpty(AdCoreManager.getSceneParams().getPrivacyCategory())) {
                    dismiss();
                } else {
                    ActivityUtils.finishAllActivities();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 3 marks the close icon; unlike refusing, it runs no callback and only
                // dismisses.
                PrivacyEventReporter.reportEvent(agreementType, 3);// 埋点
                dismiss();
            }
        });
    }

    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        // Stored before show so any later click finds them; either may be null and is then
        // skipped.
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;

        show();
        PrivacyEventReporter.reportWithCategory(agreementType);
    }

    private void bindDescSpans() {
        TextView descTextView = findViewById(R.id.tv_desc);
    	
    	// Starts from a plain leading text with no view bound, then appends the link segments and
    	// the text between them.
    	SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
				 .append(StringDecoder.decode(""))
				 .create();
    	// Each link segment is built against the TextView so its click span works there; report
    	// code 1 marks the agreement link and code 2 the policy link.
    	spannableStringBuilder .append(SpanUtils.with(descTextView)
        .append(StringDecoder.decode(""))
        .setClickSpan(new ClickableSpan() {
           @Override
           public void onClick(@NonNull View widget) {
               PrivacyEventReporter.reportLaunch(agreementType, 1);// 埋点
               ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
           }

           @Override
           public void updateDrawState(@NonNull TextPaint ds) {
               super.updateDrawState(ds);
               // The color is parsed on every redraw, and Color.parseColor throws if the decoded
               // string is not a valid color.
               ds.setColor(Color.parseColor(StringDecoder.decode("")));
           }
       })
        .create())
        .append(StringDecoder.decode(""))
        .append(SpanUtils.with(descTextView)
        .append(StringDecoder.decode(""))
        .setClickSpan(new ClickableSpan() {
           @Override
           public void onClick(@NonNull View widget) {
               PrivacyEventReporter.reportLaunch(agreementType, 2);// 埋点
               ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
           }

           @Override
           public void updateDrawState(@NonNull TextPaint ds) {
               super.updateDrawState(ds);
               ds.setColor(Color.parseColor(StringDecoder.decode("")));
           }
       })
        .create())
        .append(StringDecoder.decode(""));
        descTextView.setText(spannableStringBuilder);
    }

    /**
     * Same link structure and report codes as bindDescSpans, but writes into tv_detail, the view
     * used when the status is not 0.
     */
    private void bindDetailSpans() {
        TextView descTextView = findViewById(R.id.tv_detail);
        SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
				 .append(StringDecoder.decode(""))
				 .create();
        	
        	spannableStringBuilder.append(SpanUtils.with(descTextView)
            .append(StringDecoder.decode(""))
            .setClickSpan(new ClickableSpan() {
	           @Override
	           public void onClick(@NonNull View widget) {
	               PrivacyEventReporter.reportLaunch(agreementType, 1);// 埋点
	               ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
	           }
	
	           @Override
	           public void updateDrawState(@NonNull TextPaint ds) {
	               super.updateDrawState(ds);
	               ds.setColor(Color.parseColor(StringDecoder.decode("")));
	           }
        	})
        	.create())
        	.append(StringDecoder.decode(""))
	        .append(SpanUtils.with(descTextView)
	        .append(StringDecoder.decode(""))
	        .setClickSpan(new ClickableSpan() {
	           @Override
	           public void onClick(@NonNull View widget) {
	               PrivacyEventReporter.reportLaunch(agreementType, 2);// 埋点
	               ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
	           }
	
	           @Override
	           public void updateDrawState(@NonNull TextPaint ds) {
	               super.updateDrawState(ds);
	               ds.setColor(Color.parseColor(StringDecoder.decode("")));
	           }
	        })
	        .create())
	        .append(StringDecoder.decode(""));
        	descTextView.setText(spannableStringBuilder);
    	
    }
}
