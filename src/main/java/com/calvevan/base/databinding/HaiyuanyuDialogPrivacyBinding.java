/*
 * Wraps an inflated privacy dialog layout and holds its title, content and two button views. The
 * views are looked up once in the constructor. A caller gets an instance from inflate and shows
 * getRoot, then sets text and click handlers through the public fields.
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

/** View binding of layout/haiyuanyu_dialog_privacy.xml. */
public final class HaiyuanyuDialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView disagreeButton;

  /**
   * Each view is found once by id; the layout must hold all four ids, as the fields are not
   * checked for null.
   */
  private HaiyuanyuDialogPrivacyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleView = rootView.findViewById(R.id.title_view);
    this.contentView = rootView.findViewById(R.id.content_view);
    this.agreeButton = rootView.findViewById(R.id.agree_button);
    this.disagreeButton = rootView.findViewById(R.id.disagree_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HaiyuanyuDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller adds the returned root to a window or dialog
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HaiyuanyuDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a LinearLayout, or the cast throws ClassCastException.
    return new HaiyuanyuDialogPrivacyBinding((LinearLayout) inflater.inflate(R.layout.haiyuanyu_dialog_privacy, parent, attachToParent));
  }
}
