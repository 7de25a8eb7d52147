/*
 * Inflates layout_speed_test_init and resolves each of its views once by id into final fields, so
 * callers reach them without repeated lookups. inflate is the only way to build an instance,
 * because the constructor is private. The layout's root must be a LinearLayout, since inflate
 * casts it.
 */
package com.xm.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.wifi.R;
import com.xm.wifi.speedtest.speedinit.SpeedProgressView;
import com.xm.wifi.speedtest.speedinit.SpeedValueView;

/** View binding of layout/layout_speed_test_init.xml. */
public final class LayoutSpeedTestInitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpeedProgressView progressView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout valuesLayout;

  @NonNull
  public final SpeedValueView delayValue;

  @NonNull
  public final SpeedValueView downloadValue;

  @NonNull
  public final SpeedValueView uploadValue;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final LinearLayout noWifiLayout;

  @NonNull
  public final LinearLayout wifiInfoLayout;

  private LayoutSpeedTestInitBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null for an id that is missing from the layout. These fields are
    // declared NonNull, so the layout has to keep every one of these ids.
    this.progressView = rootView.findViewById(R.id.progress_view);
    this.statusText = rootView.findViewById(R.id.status_text);
    this.valuesLayout = rootView.findViewById(R.id.values_layout);
    this.delayValue = rootView.findViewById(R.id.delay_value);
    this.downloadValue = rootView.findViewById(R.id.download_value);
    this.uploadValue = rootView.findViewById(R.id.upload_value);
    this.resultText = rootView.findViewById(R.id.result_text);
    this.actionButton = rootView.findViewById(R.id.action_button);
    this.tipsLayout = rootView.findViewById(R.id.tips_layout);
    this.noWifiLayout = rootView.findViewById(R.id.no_wifi_layout);
    this.wifiInfoLayout = rootView.findViewById(R.id.wifi_info_layout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeedTestInitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so that the root view itself is returned rather than the
    // parent; it is attached by hand below.
    View root = inflater.inflate(R.layout.layout_speed_test_init, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // A ClassCastException is thrown here if the layout's root is not a LinearLayout.
    return new LayoutSpeedTestInitBinding((LinearLayout) root);
  }
}
