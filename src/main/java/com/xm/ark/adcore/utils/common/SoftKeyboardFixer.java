/*
 * Shrinks the first child of the activity's content FrameLayout when the visible window area gets
 * smaller, as when a soft keyboard covers the bottom. The constructor registers a global layout
 * listener. On each layout pass it compares the visible height with the last one seen. On a
 * change, it rewrites the child's layout height and requests a new layout. removeListener
 * unregisters the listener, and after that no further resizing happens.
 */
package com.xm.ark.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.xm.ark.utils.StatusBarUtil;

public class SoftKeyboardFixer {
    private View childOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private final FrameLayout contentContainer;

    public SoftKeyboardFixer(Activity activity) {
        // Requires the content view to be a FrameLayout with at least one child, or the cast or
        // the calls on the child fail here.
        this.contentContainer = (FrameLayout) activity.findViewById(android.R.id.content);
        this.childOfContent = this.contentContainer.getChildAt(0);
        this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
                SoftKeyboardFixer.this.possiblyResizeChildOfContent();
            }
        };
        this.childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
        // These params are mutated in place by possiblyResizeChildOfContent, and requestLayout
        // then applies them.
        this.frameLayoutParams = (FrameLayout.LayoutParams) this.childOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout pass always resizes.
        if (usableHeightNow != this.usableHeightPrevious) {
            int usableHeightSansKeyboard = this.contentContainer.getMeasuredHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: a 1920 px container with 1100 px visible gives a difference of 820, which
            // exceeds 480, so the view is sized to 1100. A difference of a quarter or less
            // restores the full container height.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KitKat and later, the status bar height is added to the visible height.
                    this.frameLayoutParams.height = (usableHeightSansKeyboard - heightDifference) + StatusBarUtil.getStatusBarHeight(this.contentContainer.getResources());
                } else {
                    this.frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                this.frameLayoutParams.height = usableHeightSansKeyboard;
            }
            this.childOfContent.requestLayout();
            // Remembering the height makes later layout passes with an unchanged visible frame
            // skip the resize.
            this.usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect rect = new Rect();
        this.childOfContent.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    public void removeListener( ) {
        if (this.globalLayoutListener != null && this.childOfContent != null) {
            this.childOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
            // Clearing the field makes repeated calls do nothing.
            this.globalLayoutListener = null;
        }
    }
}
