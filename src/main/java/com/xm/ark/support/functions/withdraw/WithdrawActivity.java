/*
 * Shows the user's coin total, today's reward and withdrawable balance, and starts a withdrawal
 * from that screen. onCreate builds the views, registers with EventBus and asks the user service
 * for fresh user info while a dialog is shown. The two handleEvent subscribers take the UserEvent
 * and WithdrawEvent replies: they hide the dialog and refresh coinCount and the labels. A click on
 * withdraw either sends an unidentified user to login, shows a toast when coinCount is below
 * 10000, or calls the withdraw controller. onResume repeats the withdrawal once the user comes
 * back identified.
 */
package com.xm.ark.support.functions.withdraw;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.StringReplaceUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.withdraw.controller.WithdrawController;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.calvevan.app.StringDecoder.decode;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    private static final String DECODED_TEXT = decode("");


    /**
     * Skips the first onResume, which directly follows onCreate, so that only a later return to
     * this screen (for example from login) can trigger the automatic withdrawal.
     */
    private boolean firstResume = true;
    /**
     * Set from hasUserIdentify on each click; staying false after a click means the user was sent
     * to login, which onResume uses as its cue to retry.
     */
    private boolean canWithdraw;
    /**
     * Last known coin balance, written by both event handlers; setCoinCount reads this field, not
     * its argument, to pick the button background.
     */
    private int coinCount;
    private TextView withdrawButton;

    private TextView totalCoinView;
    private TextView canWithdrawView;
    private TextView todayRewardView;

    @Override
    protected void onCreate(
        Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_withdraw);

        // Views must exist before the request goes out so the reply has labels to fill.
        initViews();

        // Registering before loadUserInfo means the subscriber is already in place when the
        // UserEvent reply is posted.
        EventBus.getDefault().register(this);
        loadUserInfo();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace: an unidentified user taps withdraw, so canWithdraw becomes false and login opens;
        // on return this check sees a later resume, identity now present and canWithdraw false, so
        // it sets the flag and withdraws. This path calls doWithdraw without the 10000-coin check
        // made on click.
        if (!firstResume
                && AdCoreManager.hasUserIdentify()
                && !canWithdraw) {
            canWithdraw = true;
            doWithdraw();
        }
        firstResume = false;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void loadUserInfo() {
        // The dialog is hidden by handleEvent(UserEvent) for what codes 2 and 3.
        showDialog();
        // 请求用户信息
        ModuleService.getService(IUserService.class).getUserInfoFromNet(null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Loads the resource text, runs replaceKeywords over it and formats the amount into the
     * result. initViews calls it with 0 until real data arrives.
     */
    private void setTodayRewardText(int todayReward) {
        if (todayRewardView != null) {

            String totalRewardText =
                    getApplicationContext().getResources().getString(R.string.sceneadsdk_withdraw_total_reward_text);
            String msg = StringReplaceUtils.replaceKeywords(totalRewardText);

            totalRewardText = String.format(msg, todayReward);
            todayRewardView.setText(totalRewardText);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The dialog shown here is hidden by handleEvent(WithdrawEvent) for what codes 2 and 3.
     */
    private void doWithdraw() {
        showDialog();
        WithdrawController.getIns(this).withdraw();
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Trace: identified with 12000 coins calls doWithdraw; identified with 9000 shows a toast
     * built from the reward unit and 10000; not identified opens login and leaves canWithdraw
     * false for onResume.
     */
    private void onWithdrawClicked() {
        canWithdraw = AdCoreManager.hasUserIdentify();
        if (canWithdraw) {
            if (coinCount >= 10000) {
                doWithdraw();
            } else {
                ToastUtils.makeText(this, String.format(decode(""),
                        StringReplaceUtils.getRewardUnit(), 10000), Toast.LENGTH_SHORT).show();
            }
        } else {
            AdCoreManager.gotoLogin();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Formats the amount into the resource text, then enlarges the first character to 24dip (the
     * true argument makes the size dip). The formatted text must be at least one character long,
     * or setSpan throws IndexOutOfBoundsException.
     */
    private void setCanWithdrawText(String amount) {
        if (canWithdrawView != null) {
            String originString = getApplicationContext().getResources()
                    .getString(R.string.sceneadsdk_withdraw_dialog_can_withdraw_text);
            String finalString = String.format(originString, amount);
            SpannableString spanString = new SpannableString(finalString);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(24, true);
            spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            canWithdrawView.setText(spanString);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void initViews() {
        StringReplaceUtils.replaceInTextView((TextView) findViewById(R.id.withdraw_dialog_my_coin_title));

        //close
        findViewById(R.id.sceneadsdk_withdraw_dialog_close_btn).setOnClickListener(this);

        //withdraw
        withdrawButton = (TextView) findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_btn);
        withdrawButton.setText(decode(""));
        withdrawButton.setOnClickListener(this);

        // One typeface from the app assets is shared by the total-coin and can-withdraw labels.
        Typeface typeface =
            Typeface.createFromAsset(this.getApplicationContext().getAssets(), decode(""));
        totalCoinView = (TextView) findViewById(R.id.sceneadsdk_withdraw_total_coin_tv);
        totalCoinView.setTypeface(typeface);
        todayRewardView = (TextView) findViewById(R.id.sceneadsdk_withdraw_today_reward_tv);
        // Placeholder values are shown until the UserEvent reply arrives.
        setTodayRewardText(0);
        canWithdrawView = (TextView) findViewById(R.id.sceneadsdk_withdraw_dialog_can_withdraw_tv);
        canWithdrawView.setTypeface(typeface);
        setCanWithdrawText(decode(""));

        ((TextView) findViewById(R.id.sceneadasdk_withdraw_dialog_withdraw_tip))
            .setText(decode(""));
        ((TextView) findViewById(R.id.sceneadsdk_withdraw_dialog_tip_right))
            .setText(decode(""));
    }

    /**
     * Runs on the main thread. Nothing happens on a null event or after the activity is destroyed.
     * Code 2 fills the labels; code 3 only hides the dialog; any other code does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UserEvent result) {
        if (result == null || isDestory()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        int resultCode = result.getWhat();
        switch (resultCode) {
            case 2:
                hideDialog();

                UserInfoBean userInfoBean = (UserInfoBean) result.getData();
                if (userInfoBean != null) {
                    CoinBean coinBean = userInfoBean.getUserCoin();
                    if (coinBean != null) {
                        // The field is written before setCoinCount because that method reads
                        // this.coinCount for the button state.
                        coinCount = coinBean.getCoin();
                        setCoinCount(coinCount);
                        setTodayRewardText(coinBean.getTodayCoin());
                    }
                    // The balance is shown even when the coin data is null.
                    setCanWithdrawText(String.valueOf(userInfoBean.getBalance()));
                }
                break;
            case 3:
                hideDialog();
                break;
            default:
                break;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Code 2 carries the remaining coins and the extractable money after a withdrawal; code 3 only
     * hides the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WithdrawEvent result) {
        if (result == null || isDestory()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        int resultCode = result.getWhat();
        WithdrawBean withdrawBean = (WithdrawBean) result.getData();
        switch (resultCode) {
            case 2:
                hideDialog();
                if (withdrawBean != null) {
                    coinCount = withdrawBean.getRemainderCoin();
                    setCoinCount(coinCount);
                    setCanWithdrawText(String.valueOf(withdrawBean.getExtractableMoney()));
                }
                break;
            case 3:
                hideDialog();
                break;
            default:
                break;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Shows the count, then picks the button background from the field. For example, 10000 gets
     * the enabled background and 9999 the disabled one. Callers keep the argument and the field
     * equal.
     */
    private void setCoinCount(int coinCount) {
        if (totalCoinView != null) {
            totalCoinView.setText(String.valueOf(coinCount));
        }
        if (withdrawButton != null) {
            if (this.coinCount >= 10000) {
                withdrawButton.setBackgroundResource(R.drawable.sceneadsdk_winning_dialog_double_reward_btn_bg);
            } else {
                withdrawButton.setBackgroundResource(R.drawable.sceneadsdk_withdraw_dialog_disable);
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(
        View v
    ) {
        // Both branches are followed by trackViewOnClick, which records every click with the
        // analytics SDK, including clicks on other ids.
        int id = v.getId();
        if (id == R.id.sceneadsdk_withdraw_dialog_close_btn) {
            finish();
        } else if (id == R.id.sceneadasdk_withdraw_dialog_withdraw_btn) {
            onWithdrawClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition; the call has to come right
        // after super.finish().
        overridePendingTransition(0, 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
