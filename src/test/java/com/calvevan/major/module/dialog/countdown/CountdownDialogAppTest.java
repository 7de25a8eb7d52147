/*
 * Tests the countdown in two ways: the dialog used directly with a listener, and
 * ShowCountdownDialogActivity opened by route, which shows the dialog and on OK shows a rewarded
 * video for its scene. Time moves only when the paused main looper's clock is advanced, so the
 * digits shown follow exactly from the given durations. Minutes and seconds are joined with
 * nothing between them, so 1 min 5 s reads "15".
 */
package com.calvevan.major.module.dialog.countdown;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.navigate;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWith;
import static com.calvevan.major.module.dialog.DialogsTestAds.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.major.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountdownDialogAppTest {

    @Test
    public void countsDownMinutesAndSecondsThenOkConfirmsAndTheEndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // 65_500 ms is 1 min 5.5 s, which shows as minutes 1 and seconds 5.
        CountdownDialog dialog = new CountdownDialog(activity, 65_500, new CountdownDialog.CountdownListener() {
            @Override
            public void onDismiss() {
                events.add("dismiss");
            }

            @Override
            public void onConfirm() {
                events.add("confirm");
            }
        });
        dialog.show();
        ShadowLooper.idleMainLooper();
        TextView num = dialog.findViewById(R.id.countdown_num);
        // minutes then seconds; the zero padding and the separator are hidden strings (empty)
        assertEquals("15", num.getText().toString());
        // After 10 s, 55.5 s remain: minutes 0 and seconds 55 give "055".
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("055", num.getText().toString());

        // OK calls onConfirm but leaves the dialog showing, and the countdown keeps running.
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals(List.of("confirm"), events);
        // 60 more seconds pass the remaining 55.5 s, so the countdown ends, the dialog closes, and
        // onDismiss follows onConfirm.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm", "dismiss"), events);
    }

    @Test
    public void activityCountsDownAndOkShowsTheAdOfItsSceneThenTheCloseFinishesIt() throws InterruptedException {
        // the activity's ad scene is the encoded argument it hands the hidden-string decoder, given back as is
        startSdkWith("AgU=", 2);
        ActivityController<ShowCountdownDialogActivity> controller = Robolectric.buildActivity(
                ShowCountdownDialogActivity.class, navigate(ARouter.getInstance()
                        .build("/main/Dialog/ShowCountdownDialogActivity").withLong("", 125_500))).setup();
        // Drains the work posted during setup, so the countdown dialog exists before
        // getLatestDialog is called.
        ShadowLooper.idleMainLooper();
        Dialog countdown = ShadowDialog.getLatestDialog();
        TextView num = countdown.findViewById(R.id.countdown_num);
        // the route's duration (under the hidden key) reaches the countdown: 2 min 5 s
        assertEquals("25", num.getText().toString());

        countdown.findViewById(R.id.ok_btn).performClick();
        // In the Activity, OK also dismisses the countdown, unlike the bare dialog in the first
        // test.
        assertFalse(countdown.isShowing());
        // The ad dialog appears only after the asynchronous load, so the test polls until the
        // latest dialog changes.
        await(() -> ShadowDialog.getLatestDialog() != countdown);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(withText(ad.getWindow().getDecorView(), "CSJ rewarded video"));
        // The Activity stays open while the video shows and finishes only after the video's close.
        assertFalse(controller.get().isFinishing());
        withText(ad.getWindow().getDecorView(), "Close").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
    }
}
