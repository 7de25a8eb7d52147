/*
 * Checks that an order placed through AdCoreManager.getInnerBuyService().orderWithCommodity for
 * commodity "1" ends in the failure callback with a CommonResp, and never in the paid callback.
 * The lambdas write into one-element arrays, and await polls until either has fired.
 */
package com.xm.ark.support.functions.innerbuy;

import static com.calvevan.major.module.dialog.DialogsTestAds.await;
import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.xm.ark.adcore.core.AdCoreManager;

import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.support.functions.common.CommonResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportInnerBuyTest {

    @Test
    public void wechatOrderAnswersUnpaid() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        startSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the commodity id is set on the order config.
        FunctionInnerBuy.OrderConfig config = new FunctionInnerBuy.OrderConfig();
        config.setCommodityID("1");
        final boolean[] paid = new boolean[1];
        final CommonResp[] failure = new CommonResp[1];

        AdCoreManager.getInnerBuyService().orderWithCommodity(activity, 1, config,
                result -> paid[0] = true, resp -> failure[0] = resp);
        // The condition also accepts paid, so an unexpected payment ends the wait and then fails
        // assertFalse instead of waiting forever.
        await(() -> failure[0] != null || paid[0]);

        assertFalse(paid[0]);
        assertNotNull(failure[0]);
    }
}
