/*
 * Hosts one routed fragment in an activity whose status bar is not translucent. onCreate asks
 * FragmentRouter for a fragment built from a URL in the launching intent, may add a boolean flag
 * to its arguments, and adds it to the content view. Once the transaction commits, the title bar
 * inside the fragment gets a back handler. That handler reports an event, sets return flags on two
 * fragments, and then calls onBackPressed.
 */
package com.xm.wifi.activity;

import android.os.Bundle;
import android.view.View;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.wifi.R;
import com.xm.wifi.safedetect.SafeDetectFragment;
import com.xm.wifi.speedtest.SpeedTestFragment;
import com.xm.wifi.view.BaseCustomTitleBar;

import unnamed.AdConfigStore;

public class ARouterShellActivity extends BaseTransparentActivity {
    /**
     * Static, so every instance shares this value, and it is the key that onBackClicked reports.
     */
    public static String fragmentTag = "";

    /**
     * Kept as a field so the same Runnable instance is handed to runOnCommit.
     */
    private final Runnable titleBarBinder = () -> bindTitleBar();

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentFragment = FragmentRouter.createFragment(getIntent().getStringExtra(StringDecoder.decode("")));

        if (contentFragment != null && getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
            Bundle bundle = contentFragment.getArguments();
            // Existing arguments may be null; a fresh Bundle ensures the flag is stored either
            // way.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean(StringDecoder.decode(""), true);
            contentFragment.setArguments(bundle);
        }

        if (contentFragment != null) {
            // runOnCommit defers bindTitleBar until the add has executed, when the fragment's
            // view, which holds the title bar, is in the hierarchy.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, contentFragment)
                    .runOnCommit(titleBarBinder)
                    .commit();
        }
    }

    private void bindTitleBar() {
        BaseCustomTitleBar titleBar = findViewById(R.id.base_title_bar);
        // A fragment whose layout has no base_title_bar simply keeps the default back behaviour.
        if (titleBar != null) {
            titleBar.setOnBackClickListener(v -> onBackClicked(v));
        }
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        AdConfigStore.report(fragmentTag, StringDecoder.decode(""));
        // The flags are set before onBackPressed so they are already true when the fragments next
        // run.
        SpeedTestFragment.returnedFromShell = true;
        SafeDetectFragment.returnedFromShell = true;
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
