/*
 * View binding for a layout whose root must be a LinearLayout. The static inflate methods inflate
 * the layout, cast the root and pass it to the private constructor. The constructor looks each
 * child view up once by id and stores it in a public final field, so callers reach views through
 * the fields instead of repeated lookups. getRoot always returns the same root for the activity's
 * content view. Fields typed View refer to children that are used only as plain views.
 */
package com.dalvebex.trafficclound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvebex.trafficclound.R;

/** View binding of layout/clound_activity_defender.xml. */
public final class CloundActivityDefenderBinding implements ViewBinding {
  /**
   * This is the inflated root that getRoot returns; the child fields are all looked up beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final View layerBg;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivLoadingCenter;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final LinearLayout llScanTip;

  @NonNull
  public final LinearLayout llMemory;

  @NonNull
  public final ImageView ivMemory;

  @NonNull
  public final ImageView lineMain;

  @NonNull
  public final View activityRef;

  @NonNull
  public final LinearLayout llDelay;

  @NonNull
  public final ImageView ivDelay;

  @NonNull
  public final ImageView lineDelay;

  @NonNull
  public final View statusPlaceholder;

  @NonNull
  public final LinearLayout llWifi1;

  @NonNull
  public final ImageView ivWifi1;

  @NonNull
  public final ImageView lineWifi1;

  @NonNull
  public final View biddingType;

  @NonNull
  public final LinearLayout llWifi2;

  @NonNull
  public final ImageView ivWifi2;

  @NonNull
  public final ImageView lineWifi2;

  @NonNull
  public final View ringWifi2;

  @NonNull
  public final LinearLayout llDefender;

  /**
   * Each findViewById searches the whole tree under the root, so nested children are found too.
   */
  private CloundActivityDefenderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.btnBack = rootView.findViewById(R.id.btn_back);
    this.layerBg = rootView.findViewById(R.id.layer_bg);
    this.ivLoading = rootView.findViewById(R.id.iv_loading);
    this.ivLoadingCenter = rootView.findViewById(R.id.iv_loading_center);
    this.ivFinish = rootView.findViewById(R.id.iv_finish);
    this.llScanTip = rootView.findViewById(R.id.ll_scan_tip);
    this.llMemory = rootView.findViewById(R.id.ll_memory);
    this.ivMemory = rootView.findViewById(R.id.iv_memory);
    this.lineMain = rootView.findViewById(R.id.line_main);
    this.activityRef = rootView.findViewById(R.id.activity_ref);
    this.llDelay = rootView.findViewById(R.id.ll_delay);
    this.ivDelay = rootView.findViewById(R.id.iv_delay);
    this.lineDelay = rootView.findViewById(R.id.line_delay);
    this.statusPlaceholder = rootView.findViewById(R.id.status_placeholder);
    this.llWifi1 = rootView.findViewById(R.id.ll_wifi1);
    this.ivWifi1 = rootView.findViewById(R.id.iv_wifi1);
    this.lineWifi1 = rootView.findViewById(R.id.line_wifi1);
    this.biddingType = rootView.findViewById(R.id.bidding_type);
    this.llWifi2 = rootView.findViewById(R.id.ll_wifi2);
    this.ivWifi2 = rootView.findViewById(R.id.iv_wifi2);
    this.lineWifi2 = rootView.findViewById(R.id.line_wifi2);
    this.ringWifi2 = rootView.findViewById(R.id.ring_wifi2);
    this.llDefender = rootView.findViewById(R.id.ll_defender);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloundActivityDefenderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloundActivityDefenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new CloundActivityDefenderBinding((LinearLayout) inflater.inflate(R.layout.clound_activity_defender, parent, attachToParent));
  }
}
