/*
 * Holds one inflated home-page layout and direct references to twelve of its views, so callers
 * reach them as fields instead of looking them up again. A static inflate method inflates the
 * layout and hands the root LinearLayout to the private constructor, which finds every view once
 * by id. getRoot returns that root, which a page sets as its content or returns as its view.
 */
package com.dalvebex.trafficclound.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvebex.trafficclound.R;

/** View binding of layout/clound_fragment_home.xml. */
public final class CloundFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPointer;

  @NonNull
  public final RelativeLayout rlDbm;

  @NonNull
  public final TextView indexPlaceholder;

  @NonNull
  public final TextView tvSignalMoveTip;

  @NonNull
  public final TextView tvSignalTip;

  @NonNull
  public final LinearLayout llSignalState;

  @NonNull
  public final TextView tvSignalLevel;

  @NonNull
  public final LinearLayout llSignalState2;

  @NonNull
  public final TextView tvSignalValue;

  @NonNull
  public final TextView activityRef;

  @NonNull
  public final FrameLayout sourcePlaceholder;

  @NonNull
  public final ImageView ivDefender;

  private CloundFragmentHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivPointer = rootView.findViewById(R.id.iv_pointer);
    this.rlDbm = rootView.findViewById(R.id.rl_dbm);
    this.indexPlaceholder = rootView.findViewById(R.id.index_placeholder);
    this.tvSignalMoveTip = rootView.findViewById(R.id.tv_signal_move_tip);
    this.tvSignalTip = rootView.findViewById(R.id.tv_signal_tip);
    this.llSignalState = rootView.findViewById(R.id.ll_signal_state);
    this.tvSignalLevel = rootView.findViewById(R.id.tv_signal_level);
    this.llSignalState2 = rootView.findViewById(R.id.ll_signal_state2);
    this.tvSignalValue = rootView.findViewById(R.id.tv_signal_value);
    this.activityRef = rootView.findViewById(R.id.activity_ref);
    this.sourcePlaceholder = rootView.findViewById(R.id.source_placeholder);
    this.ivDefender = rootView.findViewById(R.id.iv_defender);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloundFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root stays detached and the caller
    // places it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloundFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The cast relies on the layout's root being a LinearLayout; with attachToParent true, inflate
    // returns parent instead of the inflated root, so parent must then be a LinearLayout.
    return new CloundFragmentHomeBinding((LinearLayout) inflater.inflate(R.layout.clound_fragment_home, parent, attachToParent));
  }
}
