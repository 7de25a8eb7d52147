/*
 * Gives SDK activities one lazily built loading dialog and a destroyed check. showDialog and
 * hideDialog may be called repeatedly. onDestroy marks the activity destroyed and dismisses the
 * dialog.
 */
package com.xm.ark.base;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base of the SDK pages: a loading dialog and a destroyed flag usable on any API level.
 */
public class BaseActivity extends AppCompatActivity {
    private Dialog mLoadingDialog;
    private boolean mDestroyed;

    /** Shows a modal loading indicator. */
    public void showDialog() {
        // No dialog is shown once the activity is finishing or destroyed, since a window cannot be
        // added for an activity that is going away.
        if (isDestory()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            // Not cancelable, so the Back key does not dismiss it; only hideDialog does.
            mLoadingDialog.setCancelable(false);
            FrameLayout content = new FrameLayout(this);
            content.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mLoadingDialog.setContentView(content);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean isDestory() {
        return mDestroyed || isFinishing();
    }

    @Override
    protected void onDestroy() {
        // Set before the dialog is dismissed and before super runs, so isDestory already reports
        // true during teardown.
        mDestroyed = true;
        hideDialog();
        super.onDestroy();
    }
}
