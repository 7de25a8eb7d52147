package com.xm.wifi.speedtest;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.xm.wifi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestPageAppTest {

    @Before
    public void freshViewModelFactory() {
        // lifecycle keeps the first Application it saw in a static factory; each test has its own Application
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @Test
    public void startSamplesTheTrafficCountersAndShowsDownloadAndUploadSpeeds() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SpeedTestFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        ShadowTrafficStats.setTotalRxBytes(1_000_000);
        ShadowTrafficStats.setTotalTxBytes(500_000);

        host.findViewById(R.id.action_button).performClick();
        // one sample every 2 s: 200 000 bytes down and 50 000 up in that time
        ShadowTrafficStats.setTotalRxBytes(1_200_000);
        ShadowTrafficStats.setTotalTxBytes(550_000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // megabits per second: 100 000 B/s * 8 / 1024 / 128 and 25 000 B/s likewise
        assertEquals("6.1", ((TextView) host.findViewById(R.id.download_value)).getText().toString());
        assertEquals("1.53", ((TextView) host.findViewById(R.id.upload_value)).getText().toString());
    }
}
