/*
 * Binding whose root view is the ad SDK's WebTaskView; getRoot returns the stored rootView field
 * with that same type.
 */
package com.calvevan.major.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xm.ark.adcore.ad.view.WebTaskView;

public final class ScenesdkWebActivityWebviewTaskViewLayoutBinding implements ViewBinding {
  @NonNull
  private WebTaskView rootView;

  @Override
  @NonNull
  public WebTaskView getRoot() {
    return rootView;
  }
}
