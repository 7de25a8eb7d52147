/*
 * A modal dialog that counts down from a given duration in minutes and seconds, with a confirm
 * button and a close button. Showing it starts a one-second TickTimer that rewrites the countdown
 * text on each tick and dismisses the dialog when time runs out. Every dismissal, whether from the
 * close button, the timer or an outside call, goes through the overridden dismiss and notifies the
 * listener's onDismiss. Confirm only notifies onConfirm, so the listener decides whether the
 * dialog closes. Stopping the dialog cancels the timer and drops it, so the next show builds a new
 * one.
 */
package com.calvevan.major.module.dialog.countdown;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CountdownDialog extends Dialog {
    private CountdownListener listener;
    private TextView countdownText;
    private TickTimer timer;
    /**
     * The countdown length in milliseconds, passed to every TickTimer this dialog creates.
     */
    private long totalMillis;

    public interface CountdownListener {
        void onDismiss();

        void onConfirm();
    }
    private Activity activity;

    public CountdownDialog(Activity context, long durationMills, CountdownListener listener) {
        super(context, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside taps cannot close the dialog. Only the close button, the
        // timer's finish or a dismiss call can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.listener = listener;
        totalMillis = durationMills;
        activity = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.countdown_dialog_layout, null, false);
        countdownText = contentView.findViewById(R.id.countdown_num);
        contentView.findViewById(R.id.close_btn).setOnClickListener(v -> onCloseClick(v));
        ((TextView) contentView.findViewById(R.id.tv_page_title)).setText(StringDecoder.decode(""));
        ((TextView) contentView.findViewById(R.id.tv_tip)).setText(StringDecoder.decode(""));
        ((TextView) contentView.findViewById(R.id.tv_next_tip)).setText(StringDecoder.decode(""));
        contentView.findViewById(R.id.ok_btn).setOnClickListener(v -> onOkClick(v));

        setContentView(contentView);
    }

    @SensorsDataInstrumented
    private void onOkClick(View v) {
        // It does not dismiss here. The listener chooses, and a listener that calls dismiss also
        // receives onDismiss.
        if(listener != null){
            listener.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * It reuses an existing timer. Cancelling before start means a second show restarts from the
     * full duration instead of continuing.
     */
    private void startTimer(){
        if (timer == null) {
            timer = new TickTimer(this.totalMillis, 1000);
        }
        timer.cancel();
        timer.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs after every dismissal path, including the timer's onFinish and a dismiss
        // called from inside onConfirm.
        if(listener != null){
            listener.onDismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clearing the field stops ticks on a hidden dialog and forces startTimer to create a
        // fresh timer next time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void show() {
        super.show();
        startTimer();
    }

    private class TickTimer extends CountDownTimer {

        public TickTimer(long time, long pace) {
            super(time, pace);
        }

        @Override
        public void onFinish() {
            // 结束
            dismiss();
        }

        @Override
        public void onTick(long time) {
            // Integer division truncates. For example, time 125000 gives totalSecond 125, so
            // minute is 2 and second is 5, and each value under 10 gets the decoded prefix before
            // its digit. A time of 59999 shows 59 seconds.
            long totalSecond = time / 1000;
            int minute = (int) (totalSecond / 60);
            int second = (int)(totalSecond % 60);
            countdownText.setText(new StringBuilder()
                    .append(minute < 10 ? StringDecoder.decode("") + minute : minute + "")
                    .append(StringDecoder.decode(""))
                    .append(second < 10 ? StringDecoder.decode("") + second : second + ""));
        }
    }
}
