/*
 * Shows a coin-reward dialog screen reached through the ARouter route. initViews parses infoJson
 * into a CoinAwardInfo and optionally adds the reward to the coin total. It loads a flow ad into
 * the container and, when video award is enabled, a video ad, then fills the texts and starts the
 * button pulse and the light rotation. The public methods onFlowAdReady, onVideoAdComplete and
 * onAdClosed handle ad events: they show the flow ad, mark the video as rewarded and ask the
 * presenter for the coin count. showCoinCount, a CoinAwardView method, applies a count, refreshes
 * the views and finishes. Back presses are ignored.
 */
package com.calvevan.major.module.dialog.coinAward;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.R;
import com.calvevan.major.base.activity.BaseSimpleActivity;
import com.calvevan.major.business.net.bean.coin.CoinAwardInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.support.views.ticker.TickerView;

import kotlin.Unit;

import unnamed.AdLoader2;

@Route(path = "/main/Dialog/CoinAwardDialog")
public class CoinAwardDialogActivity extends BaseSimpleActivity<CoinAwardPresenter> implements CoinAwardView {

    ImageView lightImage;

    FrameLayout adContainer;

    TickerView rewardTicker;

    TextView rewardUnitView;

    TextView congratsTitle;

    TextView contentTitle;

    TextView contentTip;

    TextView getCoinButton;

    @Autowired
    String infoJson;

    /**
     * When true, initViews adds the reward to allCoin before display; both values must parse as
     * integers.
     */
    @Autowired
    boolean addRewardToCoins;

    private CoinAwardInfo info;

    private AdWorkerExt flowAdWorker;

    private AdWorkerExt videoAdWorker;

    /**
     * Set by onVideoAdComplete; onGetCoinClick shows the video ad only after this is true.
     */
    private boolean videoRewarded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_award_page;
    }

    @Override
    protected CoinAwardPresenter createPresenter() {
        return new CoinAwardPresenter(this, this);
    }

    @Override
    protected void initViews() {
        adContainer = findViewById(R.id.fl_coin_award_ad_layout);

        lightImage = findViewById(R.id.iv_coin_award_dialog_light);

        rewardTicker = findViewById(R.id.tv_coin_award_dialog_title);

        congratsTitle = findViewById(R.id.tv_coin_award_dialog_title_left);

        rewardUnitView = findViewById(R.id.tv_coin_award_dialog_title_right);

        getCoinButton = findViewById(R.id.tv_coin_award_dialog_get_coin_btn);

        findViewById(R.id.ll_coin_award_dialog_get_coin_btn).setOnClickListener(this::onGetCoinClick);

        contentTitle = findViewById(R.id.tv_coin_award_dialog_content_title);

        contentTip = findViewById(R.id.tv_coin_award_dialog_content_tip);

        findViewById(R.id.iv_coin_award_dialog_close).setOnClickListener(this::onCloseClick);

        try {
            // A parse error or a number-format error below is caught, and info is replaced with an
            // empty CoinAwardInfo.
            info = JSON.parseObject(infoJson, CoinAwardInfo.class);

            if (addRewardToCoins) {
                // Example: reward "50" and allCoin "9950" give allCoin 10000, and 10000 / 10000 =
                // 1.0 is passed to the exchange-money format.
                int reward = Integer.parseInt(info.getReward());
                int allCoin = Integer.parseInt(info.getAllCoin()) + reward;
                info.setAllCoin(String.valueOf(allCoin));
                info.setExchangeMoney(
                        String.format(StringDecoder.decode(""),
                                allCoin * 1f / 10000));
            }

        } catch (Exception e) {
            info = new CoinAwardInfo();
            e.printStackTrace();
        }

        // Both ads are requested before refreshViews, and both loaders return early if they have
        // already run.
        loadFlowAd();

        loadVideoAd();

        refreshViews();

        startButtonAnimation();

        startLightRotation();
    }

    private void refreshViews() {
        String reward = info.getReward();
        String allCoin = info.getAllCoin();
        String exchangeMoney = info.getExchangeMoney();

        String btnContent = info.getBtnContent();

        // Uses the ad library's default reward unit when the info gives a null or empty one.
        String rewardUnit = TextUtils.isEmpty(info.getRewardUnit()) ?
                com.xm.ark.adcore.utils.common.StringReplaceUtils.getRewardUnit() : info.getRewardUnit();

        congratsTitle.setText(getString(R.string.congratulations_text));
        rewardTicker.setText(reward);
        rewardUnitView.setText(rewardUnit);

        String title = String.format(StringDecoder.decode(""), rewardUnit);
        contentTitle.setText(title);

        String tip = String.format(StringDecoder.decode(""),
                allCoin, exchangeMoney);
        // The tip is rendered as HTML, so any markup in the format string or in the values is
        // interpreted.
        contentTip.setText(Html.fromHtml(tip));

        getCoinButton.setText(btnContent);
    }

    private void startLightRotation() {
        // Rotates a full turn about the view's centre, at 0.5 of its own width and height. Each
        // turn takes 3 seconds and restarts forever.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0,
                360,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        rotateAnimation.setDuration(3 * 1000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        lightImage.startAnimation(rotateAnimation);
    }

    private void startButtonAnimation() {
        Animation scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_sign_btn_tip_scale);
        if (scaleAnimation != null) {
            scaleAnimation.setInterpolator(new LinearInterpolator());
            getCoinButton.startAnimation(scaleAnimation);
        }
    }

    @SensorsDataInstrumented
    private void onGetCoinClick(View view) {
        // With no info, or with video award off, the button just closes the screen. Otherwise it
        // shows the video ad once videoRewarded is set, or else a toast.
        if (info == null || !info.isAutoAddVideoAward()) {
            finish();
        } else {
            if (videoRewarded) {
                videoAdWorker.show(this);
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        StringDecoder.decode(""),
                        Toast.LENGTH_SHORT
                ).show();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
    }

    private void loadFlowAd() {
        if (flowAdWorker != null) {
            return;
        }
        String flowAd = info.getFlowAd();
        flowAdWorker = AdLoader2.loadAdWithCallback(this,
                TextUtils.isEmpty(flowAd) ? StringDecoder.decode("") : flowAd,
                adContainer, new CoinAwardFirstAction(this));

        AdLoader2.preloadAd(flowAdWorker);
    }

    private void loadVideoAd() {
        if (videoAdWorker != null) {
            return;
        }
        // No video ad is requested when the info disables video award.
        if (info != null && !info.isAutoAddVideoAward()) {
            return;
        }
        String videoAd = info.getVideoAd();
        // The container is null, so this ad is not placed in the layout; two action objects
        // receive its events.
        videoAdWorker = AdLoader2.loadAdWithListeners(this,
                TextUtils.isEmpty(videoAd) ? StringDecoder.decode("") : videoAd,
                null, new CoinAwardSecondAction(this), new CoinAwardThirdAction(this) );

        AdLoader2.preloadAd(videoAdWorker);
    }

    public Unit onFlowAdReady() {
        return showFlowAd();
    }

    private Unit showFlowAd() {
        if (flowAdWorker != null) {
            flowAdWorker.show(this);
        }
        return null;
    }

    public Unit onAdClosed() {
        return releasePresenter();
    }

    /**
     * Asks the presenter, when one exists, to fetch the coin count; nothing is released here.
     */
    private Unit releasePresenter() {
        if (presenter != null) {
            presenter.fetchCoinCount();
        }
        return null;
    }

    public Unit onVideoAdComplete() {
        return onVideoRewarded();
    }

    private Unit onVideoRewarded() {
        videoRewarded = true;
        return null;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    public void showCoinCount(int count) {
        // Runs addCoins on the UI thread, because it changes views and finishes the activity.
        runOnUiThread(
                () -> addCoins(count)
        );
    }

    private void addCoins(int count) {
        try {
            // Example: allCoin "1200" and a count of 300 give 1500 coins and an exchange value of
            // 0.15. The displayed reward then becomes "300".
            int allCoin = Integer.parseInt(info.getAllCoin()) + count;
            info.setAllCoin(String.valueOf(allCoin));
            info.setExchangeMoney(
                    String.format(
                            StringDecoder.decode(""),
                            allCoin * 1f / 10000
                    )
            );
            info.setReward(String.valueOf(count));
            refreshViews();
            // Closes the dialog right after the new totals are applied.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when parsing fails, so the get-coin text view is hidden in either case.
        getCoinButton.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // The toast is posted to the UI thread, whichever thread calls showMessage.
        runOnUiThread(
                () -> showToast(message)
        );
    }

    private void showToast(String message) {
        Toast.makeText(
                CoinAwardDialogActivity.this,
                message,
                Toast.LENGTH_SHORT
        ).show();
    }
}
