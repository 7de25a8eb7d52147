/*
 * A process-wide singleton that keeps one origin position and, when a bound position is the one
 * right after it, smooth-scrolls the given RecyclerView to its last item.
 */
package com.xm.wifi.safedetect;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollHelper {
    private static RecyclerScrollHelper instance;
    /**
     * Static and -1 until a first valid setOriginPosition call, and while it is -1 scrollIfNeeded
     * does nothing.
     */
    private static int lastPosition = -1;
    private boolean positionSet = false;

    public static RecyclerScrollHelper getInstance() {
        if (null == instance) instance = new RecyclerScrollHelper();
        return instance;
    }

    public void scrollIfNeeded(int position, RecyclerView recyclerView, int itemCount) {
        if (-1 == lastPosition) return;
        if (lastPosition == itemCount) return;
        // For example, with origin 3 and itemCount 6, binding position 4 scrolls to position 5,
        // while any itemCount of 3 skips scrolling altogether.
        if (position == lastPosition + 1) {
            recyclerView.smoothScrollToPosition(itemCount - 1);
        }
    }

    public RecyclerScrollHelper setOriginPosition(int position) {
        if (-1 == position) return this;
        // Only the first position other than -1 is kept, so setting 3 and then 5 leaves
        // lastPosition at 3.
        if (!positionSet) {
            positionSet = true;
            lastPosition = position;
        }
        return this;
    }
}
