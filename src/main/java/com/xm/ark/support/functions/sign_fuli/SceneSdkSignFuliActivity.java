/*
 * Hosts the sign-in reward page inside an activity. onCreate sets the status bar and layout, then
 * builds the ad path from the launching intent before creating the fragment, so the fragment
 * always receives a non-null path. The fragment is then added into the layout's container together
 * with the start-from value taken from the intent.
 */
package com.xm.ark.support.functions.sign_fuli;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;

/**
 * 启动签到福利页面的中间类
 */
public class SceneSdkSignFuliActivity extends BaseActivity {
    private static final String title = StringDecoder.decode("");
    /**
     * Filled by initAdPath and never null after it runs; the same object is handed to the
     * fragment.
     */
    private SceneAdPath adPath;

    /**
     * Must run after setContentView, because it looks up views, and after initAdPath, so the
     * fragment gets the finished ad path.
     */
    private void initActionBar() {
        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(),  findViewById(R.id.sign_fuli_fade_status));
        CommonActionBar actionBar = findViewById(R.id.sign_fuli_actionbar);
        actionBar.setTitle(title);

        actionBar.setBackButtonOnClickListener(v -> onBackClick(v));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        SceneSdkSignFragment fragment = SceneSdkSignFragment.newInstance();
        fragment.setIsHideStatusBar(false);
        // A null intent gives an empty string, but an intent that lacks the extra gives null.
        fragment.setStartFrom(getIntent() != null ? getIntent().getStringExtra(StringDecoder.decode("")) : "");
        fragment.setAdPath(adPath);

        fragmentTransaction.add(R.id.sign_fuli_container, fragment);
        // commitAllowingStateLoss adds the fragment even if the activity state was already saved,
        // instead of throwing IllegalStateException; the add may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * A parcelable of any other type is ignored, and a missing one is replaced by a new empty
     * SceneAdPath. The activity source is overwritten in both cases.
     */
    private void initAdPath() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(StringDecoder.decode(""));
            if (parcelable instanceof SceneAdPath) {
                adPath = (SceneAdPath) parcelable;
            }
        }
        if (adPath == null) {
            adPath = new SceneAdPath();
        }
        adPath.setActivitySource(StringDecoder.decode(""));
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // The activity is closed first, and the click is reported to the tracking helper
        // afterwards.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this, true, Color.WHITE, Color.parseColor(StringDecoder.decode("")));
        setContentView(R.layout.activity_scene_sdk_sign_fuli);
        initAdPath();
        initActionBar();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
