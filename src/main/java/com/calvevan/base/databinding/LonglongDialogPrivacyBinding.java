/*
 * Wraps an inflated privacy dialog layout and holds its privacy text and agree and disagree
 * buttons, resolved once when the binding is built. A caller inflates it, shows getRoot, and sets
 * text and click handlers through the public fields.
 */
package com.calvevan.base.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvevan.base.R;

/** View binding of layout/longlong_dialog_privacy.xml. */
public final class LonglongDialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisagree;

  /**
   * The three views are found by id here and nowhere else; the layout must hold each id, as none
   * is checked.
   */
  private LonglongDialogPrivacyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvPrivacy = rootView.findViewById(R.id.tv_privacy);
    this.btnAgree = rootView.findViewById(R.id.btn_agree);
    this.btnDisagree = rootView.findViewById(R.id.btn_disagree);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LonglongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LonglongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The cast requires the layout's root element to be a LinearLayout.
    return new LonglongDialogPrivacyBinding((LinearLayout) inflater.inflate(R.layout.longlong_dialog_privacy, parent, attachToParent));
  }
}
