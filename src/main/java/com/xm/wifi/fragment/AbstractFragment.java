/*
 * Base fragment that fixes the order of setup calls for subclasses and forwards lifecycle events
 * to the Sensors Data tracker. onCreate injects routed arguments, onViewCreated runs initView,
 * initData and initListeners in that order, and the first onResume runs lazyLoad once. Results
 * from the activity launcher come back to onActivityResult, which does nothing unless a subclass
 * overrides it.
 */
package com.xm.wifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public abstract class AbstractFragment extends Fragment implements ActivityResultCallback<ActivityResult> {

    public static final String TAB_NAME_ARG = StringDecoder.decode("");
    private final String className = getClass().getName();
    /**
     * Set after the first lazyLoad so later resumes skip it; nothing here resets it.
     */
    protected volatile boolean dataLoaded = false;
    /**
     * Starts empty and is replaced only when injection finds a value in the arguments.
     */
    @Autowired(name = "TAB_NAME")
    protected String tabName = "";
    /**
     * Registered in a field initializer so that registration happens before the fragment is
     * created, as the Activity Result API requires; results go to onActivityResult below.
     */
    private final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The generated injector calls getArguments() without a null check, so injection runs only
        // when arguments exist.
        if (bundle != null) {
            ARouter.getInstance().inject(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            // The flag is set only after lazyLoad returns, so if lazyLoad throws, the next resume
            // tries again.
            lazyLoad();
            dataLoaded = true;
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListeners();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListeners();

    public abstract void lazyLoad();

    @Override
    public void onActivityResult(ActivityResult activityResult) {

    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
