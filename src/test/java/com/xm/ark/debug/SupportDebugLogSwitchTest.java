/*
 * Checks that the debug log page toggles LogManagement. The USER_TAG tag starts disabled, and
 * ADLogPageDebug opens DebugMenuActivity. Clicking the page's first switch enables the tag, and a
 * second click disables it again. The switches are found by walking the page's view tree from the
 * decor view.
 */
package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.DebugMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportDebugLogSwitchTest {

    /**
     * A depth-first walk that appends each Switch in child-index order. It does not visit the
     * children of a Switch, and it skips other views that are not groups.
     */
    private static void collectSwitches(View view, List<Switch> out) {
        if (view instanceof Switch) {
            out.add((Switch) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectSwitches(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void logSwitchChangesWhatLogManagementLetsThrough() {
        Application app = RuntimeEnvironment.getApplication();
        String userTag = LogConfigE.USER_TAG.getValue();
        // Precondition: the tag is disabled before the page opens, so the first click has an
        // effect the test can see.
        assertTrue(LogManagement.getInstance().isDisEnable(userTag));

        // Null is passed to the constructor; showPanel still starts the menu activity, which the
        // application's shadow records.
        new ADLogPageDebug(null).showPanel();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugMenuActivity.class.getName(), started.getComponent().getClassName());
        DebugMenuActivity page = Robolectric.buildActivity(DebugMenuActivity.class, started).setup().get();
        List<Switch> switches = new ArrayList<>();
        collectSwitches(page.getWindow().getDecorView(), switches);
        // Sixteen switches are expected, and the first one in tree order is taken to be
        // USER_TAG's.
        assertEquals(16, switches.size());

        Switch userTagSwitch = switches.get(0);
        // The unchecked state matches the disabled state read above.
        assertFalse(userTagSwitch.isChecked());
        userTagSwitch.performClick();
        assertFalse(LogManagement.getInstance().isDisEnable(userTag));

        userTagSwitch.performClick();
        assertTrue(LogManagement.getInstance().isDisEnable(userTag));
    }
}
