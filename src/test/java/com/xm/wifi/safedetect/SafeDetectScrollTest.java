/*
 * Checks the scroll decision of the RecyclerScrollHelper singleton. The list's smooth scroll is
 * recorded instead of performed, and the helper is fed walk positions, each with the visible end
 * set just before it.
 */
package com.xm.wifi.safedetect;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The safe-detect walk's scroll rule: the list scrolls to its end once, when the walk reaches the first item below
 * the one that was last fully visible when the walk began. (The page itself can't open here: its ad positions are
 * hidden, so its ad workers are never made.)
 */
@RunWith(RobolectricTestRunner.class)
public class SafeDetectScrollTest {

    @Test
    public void walkScrollsToTheEndWhenItPassesTheFirstVisibleScreen() {
        int[] scrolledTo = {-1};
        // Overrides smoothScrollToPosition to capture its target, so -1 left in the array means no
        // scroll was asked for.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public void smoothScrollToPosition(int position) {
                scrolledTo[0] = position;
            }
        };
        RecyclerScrollHelper helper = RecyclerScrollHelper.getInstance();

        helper.setOriginPosition(-1).scrollIfNeeded(0, list, 6);
        // Origin 3 is the one that counts: step 4 is the first position after it, and that is
        // where the scroll is expected.
        helper.setOriginPosition(3).scrollIfNeeded(1, list, 6);
        // later steps see other visible ends; the first one stays
        helper.setOriginPosition(5).scrollIfNeeded(3, list, 6);
        // Steps 0, 1 and 3 are not past origin 3, so none of them may scroll. Because step 0 did
        // not scroll, the -1 given with it was not taken as the origin.
        assertEquals(-1, scrolledTo[0]);

        helper.setOriginPosition(5).scrollIfNeeded(4, list, 6);
        // 5 is the last index of the 6 items, so the walk scrolls to the list's end; origin 5
        // passed with this step would not make step 4 a step past it.
        assertEquals(5, scrolledTo[0]);
    }
}
