/*
 * Exercises SpeedInitViewModel directly inside a bare AppCompatActivity host, setting
 * Robolectric's traffic counters and reading the LiveData through observers tied to that host. The
 * first test sets baseline counters, starts, moves the counters and advances the main looper two
 * seconds so exactly one sample is taken. The second test makes the receive counter unsupported
 * and expects the failure flag plus a toast.
 */
package com.xm.wifi.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.TrafficStats;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.xm.wifi.speedtest.speedinit.SpeedInitViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.concurrent.TimeUnit;

/**
 * The speed test's view model samples the device's traffic counters and posts the download and upload values the
 * page shows. (The page itself can't open here: its ad positions are hidden, so its ad workers are never made.)
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestPageAppTest {

    @Test
    public void startSamplesTheTrafficCountersAndPostsDownloadAndUploadSpeeds() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpeedInitViewModel viewModel = new ViewModelProvider(host).get(SpeedInitViewModel.class);
        // The observers write into an array because a lambda can only capture effectively final
        // locals; index 0 holds download and index 1 holds upload.
        String[] shown = new String[2];
        viewModel.getDownloadSpeedText().observe(host, value -> shown[0] = value);
        viewModel.getUploadSpeedText().observe(host, value -> shown[1] = value);
        ShadowTrafficStats.setTotalRxBytes(1_000_000);
        // The counters at start act as the baseline; the expected speeds below come only from the
        // difference against these values.
        ShadowTrafficStats.setTotalTxBytes(500_000);

        viewModel.startSpeedTest();
        // one sample every 2 s: 200 000 bytes down and 50 000 up in that time
        ShadowTrafficStats.setTotalRxBytes(1_200_000);
        ShadowTrafficStats.setTotalTxBytes(550_000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // megabits per second: 100 000 B/s * 8 / 1024 / 128 and 25 000 B/s likewise
        assertEquals("6.1", shown[0]);
        assertEquals("1.53", shown[1]);
        // Stops the sampling started above so it does not keep running on the looper after the
        // asserts.
        viewModel.stopSpeedTest();
    }

    @Test
    public void unsupportedTrafficCountersFailTheTest() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpeedInitViewModel viewModel = new ViewModelProvider(host).get(SpeedInitViewModel.class);
        Boolean[] failed = new Boolean[1];
        viewModel.getSpeedFailed().observe(host, value -> failed[0] = value);
        // Only the receive counter is marked UNSUPPORTED, and that alone is expected to fail the
        // run.
        ShadowTrafficStats.setTotalRxBytes(TrafficStats.UNSUPPORTED);

        viewModel.startSpeedTest();
        // The looper is idled without moving the clock, so the failure must be posted before any
        // two-second sample is due.
        ShadowLooper.idleMainLooper();

        assertEquals(Boolean.TRUE, failed[0]);
        // no result: the page's failure toast
        assertNotNull(ShadowToast.getLatestToast());
    }
}
