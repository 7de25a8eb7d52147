/*
 * Shows a reward dialog screen reached through the ARouter route. initViews binds the views and
 * click handlers, parses infoJson into an AutoOpenAdInfo, falling back to an empty one, starts
 * loading a flow ad into the container, then fills the reward texts. When onAdLoaded runs, it sets
 * adShown, shows the ad and reveals the pulsing read-now button. In auto-open mode, read-now
 * forwards the click to the ad view. Otherwise it closes the screen, as close and get-more always
 * do. Back presses are ignored.
 */
package com.calvevan.major.module.dialog.autoOpenAd;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.R;
import com.calvevan.major.base.activity.BaseActivity;
import com.calvevan.major.business.net.bean.coin.AutoOpenAdInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.support.views.ticker.TickerView;

import kotlin.Unit;

import unnamed.AdLoader2;

@Route(path = "/main/Dialog/AutoOpenAdDialog")
public class AutoOpenAdDialogActivity extends BaseActivity {

    FrameLayout adContainer;

    TickerView rewardTicker;

    TextView readNowButton;

    TextView rewardUnitView;

    TextView titleLeftView;

    TextView getMoreButton;

    /**
     * Injected by the generated ARouter syringe. If it is null or malformed, the default
     * AutoOpenAdInfo created in initViews is kept.
     */
    @Autowired
    String infoJson;

    private AutoOpenAdInfo info;

    private AdWorkerExt adWorker;

    /**
     * Set in onAdLoaded; onReadNowClick forwards the click to the ad view only after this is true.
     */
    private boolean adShown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_open_ad_page;
    }

    @Override
    protected void initViews() {
        adContainer = findViewById(R.id.fl_auto_open_ad_layout);

        rewardTicker = findViewById(R.id.tv_auto_open_ad_dialog_title);

        titleLeftView = findViewById(R.id.tv_auto_open_ad_dialog_title_left);

        rewardUnitView = findViewById(R.id.tv_auto_open_ad_dialog_title_right);

        readNowButton = findViewById(R.id.tv_auto_open_ad_read_now_btn);

        getMoreButton = findViewById(R.id.tv_auto_open_get_more);
        // Initial text only; bindInfo later either hides this button or overwrites its text with
        // the configured sub-button content.
        getMoreButton.setText(StringDecoder.decode(""));

        bindClickListeners();

        // Starts from an empty info so that info is never null, even when parsing throws or
        // returns null.
        info = new AutoOpenAdInfo();
        try {
            AutoOpenAdInfo parsed = JSON.parseObject(infoJson, AutoOpenAdInfo.class);
            if (parsed != null) info = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // loadAd reads only the flow ad id, so it can run before bindInfo; info has already been
        // set above.
        loadAd();

        bindInfo();
    }

    private void bindInfo() {
        // Uses the ad library's default reward unit when the info gives a null or empty one.
        String rewardUnit = TextUtils.isEmpty(info.getRewardUnit()) ?
                com.xm.ark.adcore.utils.common.StringReplaceUtils.getRewardUnit() : info.getRewardUnit();

        titleLeftView.setText(getString(R.string.congratulations_text));
        rewardTicker.setText(info.getReward());
        rewardUnitView.setText(rewardUnit);

        String subBtnContent = info.getSubBtnContent();
        // Hidden first, so the button becomes visible only when sub-button content is non-empty.
        getMoreButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(subBtnContent)) {
            getMoreButton.setVisibility(View.VISIBLE);
            getMoreButton.setText(info.getSubBtnContent());
        }

        readNowButton.setText(info.getBtnContent());

        // Outside auto-open mode the read-now button is revealed at once; in auto-open mode it is
        // revealed by onAdLoaded instead.
        if (!info.isAutoOpenAd()) {
            showReadNowButton();
        }
    }

    /**
     * The empty override swallows back presses, so the dialog cannot be dismissed with the back
     * key.
     */
    @Override
    public void onBackPressed() {
    }

    private void loadAd() {
        // Prevents a second ad worker from being created if this is called again.
        if (adWorker != null) {
            return;
        }
        String flowAd = info.getFlowAd();
        // Uses the info's flow ad id, or a built-in id when that is empty. The callback routes the
        // loaded event to onAdLoaded.
        adWorker = AdLoader2.loadAdWithCallback(this,
                TextUtils.isEmpty(flowAd) ? StringDecoder.decode("") : flowAd,
                adContainer, new AdLoadedCallback(this));

        AdLoader2.preloadAd(adWorker);
    }

    /**
     * Reached through AdLoadedCallback. It returns null to match the Unit type, and the callback
     * discards the value.
     */
    public Unit onAdLoaded() {
        adShown = true;
        if (adWorker != null) {
            adWorker.show(this);
        }
        showReadNowButton();
        return null;
    }

    private void startButtonAnimation() {
        Animation scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_sign_btn_tip_scale);
        if (scaleAnimation != null) {
            scaleAnimation.setInterpolator(new LinearInterpolator());
            readNowButton.startAnimation(scaleAnimation);
        }
    }

    private void showReadNowButton() {
        // runOnUiThread lets the visibility change run correctly whichever thread calls this.
        runOnUiThread(
                this::showReadNowButtonOnUi
        );

        startButtonAnimation();
    }

    private void showReadNowButtonOnUi() {
        if (readNowButton != null) {
            readNowButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.tv_auto_open_get_more).setOnClickListener(
                this::onGetMoreClick
        );
        findViewById(R.id.iv_auto_open_ad_dialog_close).setOnClickListener(
                this::onCloseClick
        );
        findViewById(R.id.tv_auto_open_ad_read_now_btn).setOnClickListener(
                this::onReadNowClick
        );
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onReadNowClick(View view) {
        // Outside auto-open mode, or with no info, the button only closes the screen.
        if (info == null || !info.isAutoOpenAd()) {
            finish();
        } else {
            // Forward the click to the loaded ad view once it has been shown
            if (adShown && adContainer != null) {
                try {
                    // The ad view is taken to be the container's first child. If there is no
                    // child, getChildAt returns null and the resulting exception shows a toast.
                    adContainer.getChildAt(0).performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            StringDecoder.decode(""), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                // The ad has not been shown yet, so a toast appears and the screen stays open.
                Toast.makeText(getApplicationContext(),
                        StringDecoder.decode(""), Toast.LENGTH_SHORT)
                        .show();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onGetMoreClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }
}
