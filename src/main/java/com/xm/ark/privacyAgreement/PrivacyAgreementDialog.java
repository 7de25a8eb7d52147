/*
 * Shows a consent dialog that the back key cannot cancel. Its layout and text depend on whether
 * ActivationState reports status 0, and the user's choice goes to callbacks stored by
 * showWithCallbacks. The click listeners read those callbacks only when clicked, so
 * showWithCallbacks sets them before showing the dialog. Agreeing reports the click, dismisses
 * without animation and runs the agree callback either at once or one second later on the UI
 * thread, depending on the channel. Disagreeing opens a follow-up dialog: its agree path rejoins
 * the same agreement handling, and its disagree path runs the disagree callback and dismisses.
 */
package com.xm.ark.privacyAgreement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.MmkvStore;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.List;

import unnamed.ActivationState;
import unnamed.CommerceRequestController;

public class PrivacyAgreementDialog extends AnimationDialog {

    /**
     * Set only by showWithCallbacks. If null, the agree paths dismiss the dialog and then do
     * nothing further.
     */
    private Runnable agreeCallback;
    /**
     * Set only by showWithCallbacks. It is read only in the follow-up dialog's disagree path.
     */
    private Runnable disagreeCallback;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        // Status 0 selects the default layout, and any other value selects the green one. init()
        // makes the same check, so each layout is filled by its matching binder.
        if (ActivationState.getInstance().getActivationStatus() == 0) {
            return R.layout.dialog_privacy_agreement_layout;
        } else {
            return R.layout.dialog_privacy_agreement_green_layout;
        }
    }

    @Override
    @SuppressLint("")
    protected void init() {
        // The back key cannot cancel the dialog, so it closes only through the agree or disagree
        // flows.
        setCancelable(false);
        if (ActivationState.getInstance().getActivationStatus() == 0) {
            // Both layouts must provide tv_title and tv_detail. Only the default layout also needs
            // tv_desc.
            bindDefaultText();
        } else {
            bindAlternateText();
        }
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyEventReporter.reportEvent(1, 1);
                CommerceRequestController.getInstance()
                        .sendReport(StringDecoder.decode(""), StringDecoder.decode(""),
                                ActivationState.getInstance().getChannelId());
                // Dismissal comes before handleAgreement. The agree callback may run synchronously
                // there, and this order means the dialog is already gone when it does.
                dismissNoAnimation();
                handleAgreement();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrivacyEventReporter.reportEvent(1, 2);
                CommerceRequestController.getInstance()
                        .sendReport(StringDecoder.decode(""), StringDecoder.decode(""),
                                ActivationState.getInstance().getChannelId());
                // This dialog stays showing underneath the follow-up dialog until one of the
                // follow-up's callbacks dismisses it.
                new PrivacyAgreementAgainDialog(v.getContext(), 2).showWithCallbacks(new Runnable() {
                    @Override
                    public void run() {
                        CommerceRequestController.getInstance()
                                .sendReport(StringDecoder.decode(""), StringDecoder.decode(""),
                                        ActivationState.getInstance().getChannelId());
                        // Agreeing in the follow-up dialog takes the same path as the first agree
                        // button: dismiss without animation, then run the channel-dependent
                        // callback.
                        dismissNoAnimation();
                        handleAgreement();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        CommerceRequestController.getInstance()
                                .sendReport(StringDecoder.decode(""), StringDecoder.decode(""),
                                        ActivationState.getInstance().getChannelId());
                        // Unlike the agree path, the disagree callback runs before the dialog is
                        // dismissed, and dismiss() here is the animated variant.
                        if (disagreeCallback != null) {
                            disagreeCallback.run();
                        }
                        dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * If ChannelChecker.isTargetChannel() is true, the callback is always delayed. Otherwise the
     * current channel is matched exactly against the scene params list. A null list or no match
     * runs the callback synchronously on the calling thread. For example, a list [a, b] with
     * channel b sets delay and posts the callback after 1000 ms.
     */
    private void handleAgreement() {
        if (ChannelChecker.isTargetChannel()) {
            postAgreeCallback();
        } else {
            // Channels listed for delayed callbacks get the agree callback posted later
            List<String> privacyDelayCallbackChannels = AdCoreManager.getSceneParams().getPrivacyDelayCallbackChannels();
            boolean delay = false;
            String channel = AdCoreManager.getChannel();
            if (privacyDelayCallbackChannels != null) {
                for (String privacyDelayCallbackChannel : privacyDelayCallbackChannels) {
                    // equals is called on the list entry, so a null current channel never matches.
                    if (privacyDelayCallbackChannel.equals(channel)) {
                        delay = true;
                        break;
                    }
                }
            }
            if (delay) {
                postAgreeCallback();
            } else if (agreeCallback != null) {
                agreeCallback.run();
            }
        }
    }

    /**
     * The agreeCallback field is read when the posted runnable fires, not when it is posted. A
     * showWithCallbacks call within that second therefore changes which callback runs.
     */
    private void postAgreeCallback() {
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
            }
        }, 1000);
    }

    /**
     * Stores both callbacks before show(). It then logs an exposure with category 1 and sends a
     * report whose second argument is null, where the click reports pass a decoded value.
     */
    public void showWithCallbacks(Runnable agree, Runnable disagree) {
        this.agreeCallback = agree;
        this.disagreeCallback = disagree;
        this.show();
        PrivacyEventReporter.reportWithCategory(1);
        CommerceRequestController.getInstance()
                .sendReport(StringDecoder.decode(""), null,
                        ActivationState.getInstance().getChannelId());
    }

    /**
     * Builds the detail text in order: a plain lead-in naming the app, an optional company line,
     * and an optional SDK list read from MMKV followed by a newline. Two clickable spans that open
     * the agreement and policy pages come last. textColor goes through Color.parseColor on every
     * draw, so a malformed color string throws IllegalArgumentException at draw time.
     */
    private CharSequence buildAgreementText(TextView view, String textColor) {
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
        String sdkNames = MmkvStore.getMmkv(StringDecoder.decode(""))
                        .decodeString(StringDecoder.decode("")
                                , null);

        // with(null) builds only the plain prefix. The clickable parts use with(view) so SpanUtils
        // can make that TextView's spans respond to clicks.
        SpannableStringBuilder builder = SpanUtils.with(null)
                .append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
                .create();
        // The company line is added only when scene params give a non-empty company name. It is
        // formatted with the app name and the company name, in that order.
        if (!TextUtils.isEmpty(AdCoreManager.getSceneParams().getCompanyName())) {
            builder.append(String.format(StringDecoder.decode(""), appName, AdCoreManager.getSceneParams().getCompanyName()));
        }
        if (!TextUtils.isEmpty(sdkNames)) {
            builder.append(sdkNames).append("\n");
        }
        builder.append(StringDecoder.decode(""));
        builder.append(SpanUtils.with(view)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                // The second argument, 1, marks the agreement link, and the policy
                                // link below reports 2.
                                PrivacyEventReporter.reportLaunch(1, 1);
                                ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(textColor));
                            }
                        })
                        .create())
                .append(StringDecoder.decode(""))
                .append(SpanUtils.with(view)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                PrivacyEventReporter.reportLaunch(1, 2);
                                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(textColor));
                            }
                        })
                        .create())
                .append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        return builder;
    }

    /**
     * Fills the status-0 layout. It is the only binder that sets tv_desc.
     */
    private void bindDefaultText() {
        TextView tv_desc = findViewById(R.id.tv_desc);

        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
        ((TextView) findViewById(R.id.tv_title)).setText(StringDecoder.decode(""));

        TextView tv_detail = findViewById(R.id.tv_detail);
        tv_detail.setText(buildAgreementText(tv_detail, StringDecoder.decode("")));

        tv_desc.setText(StringDecoder.decode(""));
    }

    /**
     * Fills the non-zero-status layout with a title and the clickable detail text, and leaves
     * tv_desc as the layout defines it.
     */
    private void bindAlternateText() {
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
        ((TextView) findViewById(R.id.tv_title)).setText(StringDecoder.decode(""));

        TextView tv_detail = findViewById(R.id.tv_detail);
        tv_detail.setText(buildAgreementText(tv_detail, StringDecoder.decode("")));
    }
}
