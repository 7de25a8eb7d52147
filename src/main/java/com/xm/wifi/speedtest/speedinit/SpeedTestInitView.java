/*
 * Drives the speed-test screen from a SpeedInitViewModel once bind is called with an owner that is
 * also a ViewModelStoreOwner. LiveData observers push the delay, download, upload, status and
 * progress values into the widgets. A failure event clears the figures, and an ad-completed event
 * changes the action button. Each click starts or stops the test, depending on the button's
 * current label. When the view model calls onFinish, the result text is shown and the test
 * controls are hidden.
 */
package com.xm.wifi.speedtest.speedinit;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.ext.DeviceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.LayoutSpeedTestInitBinding;

import java.util.Locale;

import unnamed.AdConfigStore;
import unnamed.FragmentBinder;

public class SpeedTestInitView extends FrameLayout implements View.OnClickListener, FragmentBinder {
    /**
     * Created in the constructor, so every child view exists before bind runs.
     */
    private final LayoutSpeedTestInitBinding binding;
    /**
     * Stays null until bind, and both onClick and observeViewModel dereference it, so bind must
     * come first.
     */
    private SpeedInitViewModel viewModel;

    public SpeedTestInitView(@NonNull Context context) {
        this(context, null);
    }

    public SpeedTestInitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedTestInitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as parent with attachToRoot true adds the inflated views as direct children
        // of this FrameLayout.
        this.binding = LayoutSpeedTestInitBinding.inflate(
                LayoutInflater.from(getContext()),
                this,
                true
        );
    }

    private void setupClickListener() {
        binding.actionButton.setOnClickListener(this);
    }

    private void observeViewModel(LifecycleOwner lifecycleOwner) {
        // Each method reference hands the emitted value straight to its widget, and the observers
        // stop when lifecycleOwner is destroyed.
        viewModel.getSpeedSummary().observe(lifecycleOwner,binding.delayValue::setNumericalValue);
        viewModel.getDownloadSpeedText().observe(lifecycleOwner,binding.downloadValue::setNumericalValue);
        viewModel.getUploadSpeedText().observe(lifecycleOwner,binding.uploadValue::setNumericalValue);
        viewModel.getStatusText().observe(lifecycleOwner,binding.statusText::setText);
        viewModel.getProgress().observe(lifecycleOwner,binding.progressView::setPercent);
        viewModel.getSpeedFailed().observe(lifecycleOwner, this::onResetEvent);
        viewModel.getAdCompleted().observe(lifecycleOwner, this::onNavigateEvent);
    }

    private void onResetEvent(Boolean speedFailed) {
        // Only a true failure flag clears the figures; false leaves the last shown values in
        // place.
        if (speedFailed) { resetSpeedValues(); }
    }

    private void onNavigateEvent(Boolean adCompleted) {
        ARouterShellActivity.fragmentTag = StringDecoder.decode("");
        AdConfigStore.save(StringDecoder.decode(""));
        // Applies the same button style that onClick sets after starting a test.
        updateButton(true);
    }

    @Override public void onFinish() {
        resetUi();
    }

    private void resetUi() {
        // Whether the Wi-Fi info panel or the no-Wi-Fi panel is shown depends on these two
        // connection checks; neither panel is hidden here.
        if (DeviceInfo.isWifiConnected()) {
            binding.wifiInfoLayout.setVisibility(VISIBLE);;
        }
        binding.resultText.setVisibility(VISIBLE);
        // Formats the decoded template with Locale.CHINA and the integer argument, then parses the
        // result as HTML so markup in the template styles the text.
        final String huntTitle = String.format(
                Locale.CHINA,
                StringDecoder.decode(""),
                75
        );
        binding.resultText.setText(Html.fromHtml(huntTitle));
        binding.progressView.setVisibility(GONE);
        binding.valuesLayout.setVisibility(GONE);
        binding.actionButton.setVisibility(GONE);
        binding.tipsLayout.setVisibility(GONE);
        if (!DeviceInfo.isWifiConnected()) {
            binding.noWifiLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses the same label comparison that onClick uses to decide whether a click starts the test.
     */
    public boolean isButtonInState() {
        final String buttonText = binding.actionButton.getText().toString();
        return StringDecoder.decode("").equals(buttonText);
    }

    // The button's current text decides whether the test is started or stopped.
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks from any other view skip the test logic and only reach the tracking call below.
        if (view == binding.actionButton) {
            final String btnText = binding.actionButton.getText().toString();
            final boolean btnState = StringDecoder.decode("").equals(btnText);
            // A match reports, resets the progress and starts the test; otherwise it reports,
            // clears the values and stops. updateButton then receives the same flag, so starting
            // gives the true style and stopping gives the false style.
            if (btnState) {
                AdConfigStore.report(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
                binding.progressView.reset();
                viewModel.startSpeedTest();
            } else {
                AdConfigStore.report(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
                resetSpeedValues();
                viewModel.stopSpeedTest();
            }
            updateButton(btnState);
        }
        // Runs for every click, including clicks on views other than the action button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateButton(boolean state) {
        // For example, true gives text colour 0xff01a8ff on bg_33000_crn20, and false gives white
        // text on bg_fff_crn20_stroke2.
        binding.actionButton.setTextColor(state ? 0xff01a8ff : 0xffffffff);
        binding.actionButton.setText(StringDecoder.decode(state ? "" : ""));
        binding.actionButton.setBackgroundResource(state ? R.drawable.bg_33000_crn20 : R.drawable.bg_fff_crn20_stroke2);
    }

    /**
     * Shared by failure events and by stopping the test; the status text is set to a single space
     * rather than emptied.
     */
    private void resetSpeedValues() {
        binding.delayValue.setNumericalValue(StringDecoder.decode(""));
        binding.downloadValue.setNumericalValue(StringDecoder.decode(""));
        binding.uploadValue.setNumericalValue(StringDecoder.decode(""));
        binding.statusText.setText(" ");
        binding.progressView.reset();
    }

    public void bind(@NonNull LifecycleOwner lifecycleOwner) {
        // lifecycleOwner must also be a ViewModelStoreOwner or this cast throws, and later binds
        // to the same owner get the same view model instance.
        this.viewModel = new ViewModelProvider((ViewModelStoreOwner) lifecycleOwner).get(SpeedInitViewModel.class);
        // Hands over wifiInfoLayout, the same container that resetUi later makes visible.
        this.viewModel.initAds(binding.wifiInfoLayout);
        // Registers this view so the view model can call onFinish on it.
        this.viewModel.setFinishListener(this);

        observeViewModel(lifecycleOwner);
        // The click listener is attached only after viewModel is set, so a click cannot reach a
        // null viewModel.
        setupClickListener();
    }
}
