/*
 * Checks WithdrawActivity's response to user-info events on the default EventBus. The total-coin
 * text shows the coin count, and the withdraw button's background colour changes from 0xFFB0B0B0
 * at 9999 coins to 0xFFFF6A00 at 10000. userInfoLoaded builds each event and buttonColor reads the
 * button fill.
 */
package com.xm.ark.support.functions.withdraw;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.support.R;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class SupportWithdrawPageTest {

    /**
     * Wraps a coin count and a balance of one in a UserEvent of type 2, the type the page is
     * expected to act on.
     */
    private static UserEvent userInfoLoaded(int coins) {
        CoinBean coin = new CoinBean();
        coin.setCoin(coins);
        UserInfoBean info = new UserInfoBean();
        info.setUserCoin(coin);
        info.setBalance(BigDecimal.ONE);
        return new UserEvent(2, info);
    }

    /**
     * Assumes the background is a GradientDrawable; getColor returns null, and this line throws,
     * if the shape has no solid fill colour.
     */
    private static int buttonColor(TextView button) {
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void withdrawButtonTurnsActiveFromTenThousandCoins() {
        startSdk();
        WithdrawActivity page = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView button = page.findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn);
        TextView total = page.findViewById(R.id.sceneadsdk_withdraw_total_coin_tv);

        // 9999 is one below the threshold, so the button must keep the inactive colour.
        EventBus.getDefault().post(userInfoLoaded(9999));
        assertEquals("9999", total.getText().toString());
        assertEquals(0xFFB0B0B0, buttonColor(button));

        EventBus.getDefault().post(userInfoLoaded(10000));
        assertEquals("10000", total.getText().toString());
        assertEquals(0xFFFF6A00, buttonColor(button));
    }
}
