/*
 * Checks that WCUtils.isRoot follows Build.TAGS: "release-keys" gives false and "test-keys" gives
 * true. ReflectionHelpers overwrites the static field, and both values are set in turn inside one
 * test, so each assertion sees only the tag written just before it.
 */
package com.xm.ark.ext;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WCUtilsRootCheckTest {

    @Test
    public void aTestKeysBuildCountsAsRooted() {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        assertFalse(WCUtils.INSTANCE.isRoot());

        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        assertTrue(WCUtils.INSTANCE.isRoot());
    }
}
