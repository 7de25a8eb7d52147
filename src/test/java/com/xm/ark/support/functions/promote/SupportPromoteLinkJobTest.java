/*
 * Checks FunctionEntrance.getPromoteLink's failure path. The callback's success flag and link are
 * joined as "flag:link", and after await the list must hold exactly one answer, "false:null".
 */
package com.xm.ark.support.functions.promote;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xm.ark.support.functions.FunctionEntrance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportPromoteLinkJobTest {

    /** The promotion link is asked from the server; its host is hidden, so the caller hears "no link" once. */
    @Test
    public void promoteLinkRequestFailureReachesTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startSdk();
        List<String> answers = new ArrayList<>();

        FunctionEntrance.getPromoteLink(app, 7, (isSuccess, link) -> answers.add(isSuccess + ":" + link));
        await(() -> !answers.isEmpty());

        // A size of exactly one proves the failure is reported once and not repeated.
        assertEquals(1, answers.size());
        assertEquals("false:null", answers.get(0));
    }
}
