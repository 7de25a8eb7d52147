/*
 * Shows a non-cancelable privacy authorization dialog in which agreeing passes through a second
 * confirmation dialog before consent is reported. Callers use showDialog or showWithCallbacks,
 * which store the two callbacks before showing, so the click handlers set up in init can read them
 * later. Agreeing opens PrivacyAgreementAgainDialog with type 6, and this dialog closes only once
 * that dialog's agree fires. Disagreeing closes this dialog immediately and runs the disagree
 * callback. Each click and the show are reported with category 5.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

/**
 * 退后台【隐私协议授权确认弹窗】
 */
public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {

    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_back_privacy_agreement_authorize_layout;
    }

    @Override
    protected void init() {
        // The back button and outside taps cannot dismiss it, so the user must pick one of the two
        // buttons.
        setCancelable(false);

        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyEventReporter.reportEvent(5, 1);// 埋点
                new PrivacyAgreementAgainDialog(v.getContext(), 6)
                        .showWithCallbacks(new Runnable() {
                            @Override
                            public void run() {// 二次确认同意
                                // Closed only after the second confirmation agrees; on a second
                                // refusal this dialog is left open.
                                dismissNoAnimation();
                                if (agreeCallback != null) {
                                    agreeCallback.run();
                                }
                            }
                        }, new Runnable() {// 二次确认不同意
                            @Override
                            public void run() {
                                if (disagreeCallback != null) {
                                    disagreeCallback.run();
                                }
                            }
                        });
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyEventReporter.reportEvent(5, 2);// 埋点
                dismissNoAnimation();
                if (disagreeCallback != null) {
                    disagreeCallback.run();
                }
            }
        });
    }

    /**
     * Either callback may be null, and the handlers then skip it.
     */
    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;

        show();
        PrivacyEventReporter.reportWithCategory(5);
    }

    public static void showDialog(Activity activity, Runnable agreeCallback, Runnable disagreeCallback) {
        BackPrivacyAgreementAuthorizeDialog dialog = new BackPrivacyAgreementAuthorizeDialog(activity);
        dialog.showWithCallbacks(agreeCallback, disagreeCallback);
    }
}
