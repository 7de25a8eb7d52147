package com.calvevan.major.module.dialog.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.calvevan.major.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("055", num.getText().toString());

        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals(List.of("confirm"), events);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm", "dismiss"), events);
    }
}
