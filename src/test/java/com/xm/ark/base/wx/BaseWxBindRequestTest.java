/*
 * Checks that WxBindManager's bindWeChatInfoToAccount reports a failed bind back to its callback.
 * After the SDK starts, the answer is a WxBindResult that is not a success and carries code -1.
 * The callback fills an AtomicReference from whichever thread delivers it, and await polls that
 * reference until it is set.
 */
package com.xm.ark.base.wx;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BaseWxBindRequestTest {

    /** The bind request is signed and sent; its host is hidden, so it ends in the request's own error path. */
    @Test
    public void bindingWeChatSendsASignedRequestWhoseFailureReachesTheCaller() throws Exception {
        startSdk();
        // Drains main-thread work left by start-up before the request is made.
        ShadowLooper.idleMainLooper();
        // Only the open id and nickname are set on the user info the bind sends.
        WxUserInfo info = new WxUserInfo();
        info.setOpenId("open-id");
        info.setNickName("nick");

        AtomicReference<WxBindResult> answer = new AtomicReference<>();
        // The callback is a method reference to AtomicReference.set, which makes the result
        // visible to the polling thread.
        WxBindManager.getInstance().bindWeChatInfoToAccount(info, answer::set);
        await(() -> answer.get() != null);

        assertNotNull(answer.get());
        assertFalse(answer.get().isSuccess());
        assertEquals(-1, answer.get().getCode());
    }
}
