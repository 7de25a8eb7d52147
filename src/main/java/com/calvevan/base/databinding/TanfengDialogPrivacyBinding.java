/*
 * Wraps an inflated privacy dialog layout and holds its content text and its agree and reject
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

/** View binding of layout/tanfeng_dialog_privacy.xml. */
public final class TanfengDialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView rejectButton;

  /**
   * The three views are looked up by id once; the layout must hold each id, since the results go
   * unchecked.
   */
  private TanfengDialogPrivacyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.contentText = rootView.findViewById(R.id.content_text);
    this.agreeButton = rootView.findViewById(R.id.agree_button);
    this.rejectButton = rootView.findViewById(R.id.reject_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TanfengDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TanfengDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Casts the layout root to LinearLayout, which throws for any other root type.
    return new TanfengDialogPrivacyBinding((LinearLayout) inflater.inflate(R.layout.tanfeng_dialog_privacy, parent, attachToParent));
  }
}
