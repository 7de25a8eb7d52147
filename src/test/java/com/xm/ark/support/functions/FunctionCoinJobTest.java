/*
 * Checks FunctionCoin.addCoin's failure path. Called with "cid-1", 100 and 2.5, it reports through
 * a success consumer and a failure consumer. await waits for the failure consumer, which must
 * receive a CommonResp with code -1, while the success consumer stays unset.
 */
package com.xm.ark.support.functions;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.common.CommonResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FunctionCoinJobTest {

    /** Adding coins sends an AES-encrypted request; its host is hidden, so the caller gets the request's error. */
    @Test
    public void addCoinSendsTheEncryptedRequestAndItsFailureReachesTheCaller() throws Exception {
        startSdk();
        // Idling here runs work posted during startup before the coin request is made.
        ShadowLooper.idleMainLooper();

        AtomicReference<OperateCoinInfo> added = new AtomicReference<>();
        AtomicReference<CommonResp> failed = new AtomicReference<>();
        // The method references store into AtomicReferences, which the test thread reads after
        // await.
        FunctionCoin.addCoin("cid-1", 100, 2.5, added::set, failed::set);
        await(() -> failed.get() != null);

        assertNotNull(failed.get());
        assertEquals(-1, failed.get().getCode());
        assertNull(added.get());
    }
}
