/*
 * View binding for the permission dialog layout. inflate inflates the layout and casts its root to
 * LinearLayout. The private constructor looks up the title, content and confirm views once by id
 * and keeps them in public final fields. Callers then reach the dialog's views through the binding
 * instead of repeated lookups.
 */
package com.dalvebex.trafficclound.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvebex.trafficclound.R;

/** View binding of layout/clound_dialog_permission.xml. */
public final class CloundDialogPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btnConfirm;

  /**
   * The lookups search the whole tree under the root, so nested views are found too.
   */
  private CloundDialogPermissionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.tvContent = rootView.findViewById(R.id.tv_content);
    this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloundDialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is not attached, and the root's layout_ attributes wait until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloundDialogPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return new CloundDialogPermissionBinding((LinearLayout) inflater.inflate(R.layout.clound_dialog_permission, parent, attachToParent));
  }
}
