/*
 * Shows a reward popup as a full activity. The reward config and ad path come from the launching
 * intent, and the popup fills in the reward ticker, close controls, tips and "more" button from
 * that config. Up to four ad workers are loaded on creation or later: a banner flow ad, a rewarded
 * double ad, a close ad, and an ad shown after the double ad closes. When the double ad's reward
 * finishes, a loading dialog appears and one of three doubling requests starts. handleEvent or the
 * third-party listener then hides that dialog and writes the new amount into the ticker. onDestroy
 * stops the countdown timer, clears the delayed runnable and unregisters from EventBus.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.adcore.utils.common.StringReplaceUtils;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.base.common.ad.IDoubleListener;
import com.xm.ark.base.common.ad.IGeneralDialogDoubleRequest;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;
import com.xm.ark.support.views.CommonRewardGiftView;
import com.xm.ark.support.views.ticker.TickerView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 抽奖默认的通用奖励弹框
 */
public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {

    public static final String CONFIG = StringDecoder.decode("");
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");

    /**
     * Seconds left before the close button appears when the close type is 1. The timer thread
     * decrements it, and the copy posted through handler reads it on the main thread.
     */
    private int countDown = 3;
    /**
     * Runs the one-second countdown task from updateCloseType. It is cancelled when the count
     * reaches zero or in onDestroy.
     */
    private Timer countDownTimer;

    private static final String EMPTY_TEXT_2 = StringDecoder.decode("");

    private static final String EMPTY_TEXT_1 = StringDecoder.decode("");


    public static final int DOUBLE_CODE = 10004;


    private TextView rewardTipText;
    private TextView countDownCloseText;
    private ImageView closeButton;
    private LinearLayout adContainer;
    private TextView tipsText;
    private TextView doubleButton;
    private TextView doubleNumAnim;
    private ImageView newUserTag;
    /**
     * Holds this activity. handleEvent casts it back to BaseActivity to hide the loading dialog,
     * and the WinningDialogController calls use it as their context.
     */
    private Context activityContext;

    private RelativeLayout contentLayout;

    /**
     * 获取到配置
     */
    private GeneralWinningDialogBean dialogBean;

    /**
     * 展示广告位置信息
     */
    private SceneAdPath adPath;
    /**
     * 更多按钮
     */
    private Button moreButton;

    /**
     * 中奖滚动的动画数字view
     */
    private TickerView rewardTicker;

    /**
     * 3方提供的获取双倍奖励信息
     */
    private IGeneralDialogDoubleRequest doubleRequest;

    /**
     * 中奖弹框拉banner条广告
     */
    private AdWorker flowAdWorker;
    /**
     * Rewarded ad behind the double button. It is created at most once, by loadDoubleAd, and only
     * when the config asks for a double button.
     */
    private AdWorker doubleAdWorker;
    /**
     * Ad shown when the popup is closed. It exists only when the config gives a close-dialog
     * position.
     */
    private AdWorker closeAdWorker;
    /**
     * Set to true only inside closeAdWorker's onAdLoaded, so closeAdWorker is non-null whenever
     * this flag is true.
     */
    private boolean closeAdReady;
    /**
     * 双倍广告关闭后展示的广告对象
     */
    private AdWorker afterDoubleWorker;
    /**
     * Stays false until the close ad loads, because calculateOpenSimulateClick runs only from that
     * load callback.
     */
    private boolean openSimulateClick;
    /**
     * Becomes true when the double ad loads. The double button shows a "no ad" toast until then.
     */
    private boolean doubleAdReady;

    /**
     * 从上至下动画
     */
    private View winningAnimView;

    /**
     * 弹框最终显示动画
     */
    private CommonRewardGiftView rewardGiftView;

    //通用定时器Handler
    private Handler handler = new Handler();

    /**
     * Binds the views first, so every later step can assume its fields are set. Then it registers
     * for EventBus and parses the intent. If no config was parsed, the activity finishes before
     * any ad is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_winning_dialog);
        doubleAdReady = false;
        closeAdReady = false;
        activityContext = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);
        // The font file name is passed decoded and is loaded from the app's assets for the ticker
        // digits.
        Typeface typeFace = Typeface.createFromAsset(getAssets(),
                StringDecoder.decode(""));
        rewardTicker.setTypeface(typeFace);
        countDownCloseText = findViewById(R.id.sceneAdSdk_count_down_close);
        closeButton = (ImageView) findViewById(R.id.sceneAdSdk_close);
        closeButton.setOnClickListener(this);
        countDownTimer = new Timer();
        newUserTag = findViewById(R.id.sceneAdSdk_newUser);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        doubleNumAnim = findViewById(R.id.sceneAdSd_num_anim);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adContainer = (LinearLayout) findViewById(R.id.sceneAdSdk_ad_linner_layout);
        winningAnimView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        rewardTipText = findViewById(R.id.tv_reward_tip);
        tipsText = findViewById(R.id.tv_tips);
        // Registration happens before the early finish below. onDestroy still runs after that
        // finish, and it unregisters.
        EventBus.getDefault().register(this);
        parseIntent();
        if (dialogBean == null) {
            finish();
            return;
        }
        // With no reward unit in the config, both unit labels keep their layout text and only pass
        // through StringReplaceUtils. With a unit, only the first label is overwritten.
        if (dialogBean.getRewardUnit() == null) {
            StringReplaceUtils.replaceInTextView((TextView) (findViewById(R.id.general_winning_unit1)));
            StringReplaceUtils.replaceInTextView((TextView) (findViewById(R.id.general_winning_unit2)));
        } else {
            ((TextView) (findViewById(R.id.general_winning_unit1))).setText(dialogBean.getRewardUnit());
        }
        if (!TextUtils.isEmpty(dialogBean.getTips())) {
            tipsText.setVisibility(View.VISIBLE);
            // The tips string is rendered as HTML, so markup in the config is shown formatted
            // rather than literally.
            tipsText.setText(Html.fromHtml(dialogBean.getTips()));
        }
        initDialogContent();
        // All three ads are requested right away. The after-double ad waits until the double ad
        // has actually been shown.
        loadDoubleAd();
        loadFlowAd();
        loadCloseAd();
        //延迟展示
        long delayTIme = dialogBean.getDelayDisplayMoreBtnTime();
        // A positive delay hides the more button and reveals it later through
        // showMoreButtonRunnable. onDestroy removes that runnable, so it cannot touch the button
        // after the activity is gone. A delay of zero or less leaves the button as setMoreButton
        // left it.
        if (delayTIme > 0) {
            ViewUtils.hide(moreButton);
            ThreadUtils.runInUIThreadDelayed(showMoreButtonRunnable, delayTIme);
        }
        //获取三方双倍奖励请求
        doubleRequest = DoubleRequestSaver.peek();
    }

    /**
     * 加载关闭广告
     */
    private void loadCloseAd() {
        // Returns without creating a worker when there is no config or no close position. In that
        // case closeAdReady stays false, and both close paths in onClick simply finish.
        if (dialogBean == null) {
            return;
        }
        String closeDialogPosition = dialogBean.getCloseDialogPosition();
        if (closeDialogPosition == null) {
            return;
        }
        SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getCloseDialogPosition());
        applyAdPath(adRequest);
        closeAdWorker = new AdWorker(this, adRequest, null, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                // The simulate-click decision is made here because it needs the close ad to be
                // available. It may also rewrite the more button's label.
                closeAdReady = true;
                openSimulateClick = calculateOpenSimulateClick();//计算是否要展示模拟点击
            }

            @Override
            public void onAdFailed(String errorMessage) {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("") + errorMessage;
            }

            @Override
            public void onAdClosed() {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
                // Closing the close ad ends the popup. This is why onClick only makes the content
                // invisible after showing that ad, instead of finishing.
                finish();
            }

            @Override
            public void onVideoFinish() {
            }

            @Override
            public void onStimulateSuccess() {
            }

            @Override
            public void onAdShowed() {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
            }

            @Override
            public void onAdClicked() {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
            }

            @Override
            public void onAdShowFailed() {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
                // A close ad that fails to show also ends the popup, so the user is not left with
                // invisible content.
                finish();
            }
        });
        // Starts loading into the worker's cache. Showing happens later, from onClick or from the
        // gift animation.
        closeAdWorker.refreshCache();
    }

    /**
     * 统计点击事件
     */
    private void reportAction(String action) {
        // Builds one analytics event carrying the action plus the reward amount, coin source and
        // source title. It reads dialogBean directly, so it may only run after a config has been
        // parsed.
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), action);
        map.put(StringDecoder.decode(""), String.valueOf(dialogBean.getReward()));
        map.put(StringDecoder.decode(""), dialogBean.getCoinFrom());
        map.put(StringDecoder.decode(""), dialogBean.getFromTitle());
        StatisticsManager.getInstance(this).sendEventMap(StringDecoder.decode(""), map);
    }

    private void applyAdPath(SceneAdRequest request) {
        // Every ad request in this popup carries the same adPath, which parseIntent always sets
        // unless it throws.
        request.setAdPath(adPath);
    }

    /**
     * 解析intent中的数据
     */
    private void parseIntent() {
        // Any exception here is swallowed. dialogBean then stays null and onCreate finishes the
        // activity.
        try {
            final Intent intent = getIntent();
            // A JSON string extra takes priority over a serializable bean. If neither is present,
            // a toast is shown and dialogBean stays null.
            String configString = intent.getStringExtra(CONFIG_STRING);
            if (configString != null) {
                dialogBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), GeneralWinningDialogBean.class);
            } else {
                if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                    dialogBean = (GeneralWinningDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
                } else {
                    ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                }
            }
            Parcelable parcelableExtra = intent.getParcelableExtra(StringDecoder.decode(""));
            // A missing path extra falls back to an empty SceneAdPath, so applyAdPath never
            // receives null from this method.
            if (parcelableExtra != null) {
                adPath = (SceneAdPath) parcelableExtra;
            } else {
                adPath = new SceneAdPath();
            }
        } catch (Exception e) {
        }
    }

    private void loadFlowAd() {
        if (dialogBean == null) {
            return;
        }
        int isShowAd = dialogBean.getIsShowAd();
        // The banner is requested only when isShowAd is exactly 1. An existing worker is never
        // replaced.
        if (isShowAd != 1 || flowAdWorker != null) {
            return;
        }
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The banner is rendered into the xmSceneAdContainer view, which is separate from
        // adContainer. adContainer is only shown or hidden.
        adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
        SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getFlowPosition());
        applyAdPath(adRequest);
        flowAdWorker = new AdWorker(this, adRequest, adWorkerParams, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                // Guards against the callback firing before the constructor's result has been
                // assigned to the field.
                if (flowAdWorker != null) {
                    flowAdWorker.showWithDefaults(GeneralWinningDialog.this);
                    openFlowAdAnimation();
                    String logTag = StringDecoder.decode("");
                    String msg = StringDecoder.decode("");
                }
            }

            @Override
            public void onAdFailed(String errorMessage) {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("") + errorMessage;
                // Any failure, close or show failure of the banner collapses its container, so no
                // empty space remains.
                setAdContainerVisible(0);
            }

            @Override
            public void onAdClicked() {
                //流量广点击
                reportAction(StringDecoder.decode(""));
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
            }

            @Override
            public void onAdClosed() {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
                setAdContainerVisible(0);
            }

            @Override
            public void onVideoFinish() {
            }

            @Override
            public void onStimulateSuccess() {
            }

            @Override
            public void onAdShowed() {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
            }

            @Override
            public void onAdShowFailed() {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
                setAdContainerVisible(0);
            }
        });
        flowAdWorker.refreshCache();
    }

    /**
     * 关闭之后执行
     */
    private void showCloseAd() {
        // Does nothing when no close position was configured. It shows the ad without checking
        // closeAdReady.
        if (closeAdWorker != null) {
            closeAdWorker.showWithDefaults(this);
        }
    }

    /**
     * 模拟点击之后
     */
    private void showGiftAnimation() {

        // The gift view is created once and added over the whole window, with -1 meaning match
        // parent in both directions. A second call reuses it.
        if (rewardGiftView == null) {
            rewardGiftView = new CommonRewardGiftView(this);
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(rewardGiftView, -1, -1);
        }
        //显示动画
        rewardGiftView.openGiftAnimation(() -> showCloseAd());
    }

    /**
     * 展示更多按钮文本
     */
    private void setMoreButton(int isShowMoreBtn, String moreBtnText) {
        // Only the value 1 shows the button. An empty or null label is replaced with a default
        // text before it is shown.
        if (isShowMoreBtn == 1) {
            if (moreBtnText == null || moreBtnText.isEmpty()) {
                moreBtnText = StringDecoder.decode("");
            }
            moreButton.setText(moreBtnText);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    private void setAdContainerVisible(final int mode) {
        // runOnUiThread lets ad callbacks call this from any thread. Mode 0 hides the container,
        // and any other value, such as isShowAd 1, shows it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void showTip(String showTip) {
        TextView tv = (TextView) findViewById(R.id.sceneadsdk_show_tip);
        // A null or empty tip hides the view completely.
        if (showTip == null || showTip.isEmpty()) {
            tv.setVisibility(View.GONE);
            return;
        }
        tv.setText(showTip);
        tv.setVisibility(View.VISIBLE);
    }

    private void setNewUserTag(int newUser) {
        // 0 hides the tag and 1 shows it. Any other value leaves the tag as the layout defines it.
        if (newUser == 0) {
            newUserTag.setVisibility(View.GONE);
        } else if (newUser == 1) {
            newUserTag.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
            newUserTag.setVisibility(View.VISIBLE);
            // The extra HTML link is added only when StringReplaceUtils.isCodeInRange() is true.
            // Its URL gets the product id from AdCoreManager substituted in before it is
            // dispatched.
            if (StringReplaceUtils.isCodeInRange()){
                TextView tv = (TextView) findViewById(R.id.user_private);
                tv.setVisibility(View.VISIBLE);
                tv.setText(Html.fromHtml(StringDecoder.decode("")));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        String url = StringDecoder.decode("");
                        url = url.replace(StringDecoder.decode(""), StringDecoder.decode("") + AdCoreManager.getPrdid());
                        LaunchDispatcher.dispatchLaunch(getApplicationContext(), url);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
        }
    }


    /**
     * 初始化布局内容
     */
    private void initDialogContent() {
        // Guards against a null config for callers other than onCreate, which has already checked.
        if (dialogBean == null) {
            finish();
            return;
        }
        updateCloseType(dialogBean.getCloseType());
        setNewUserTag(dialogBean.getNewUser());
        showTip(dialogBean.getShowTip());
        hideHeadImage(dialogBean.getHasHideHeadImage());
        loadTitleImage(dialogBean.getHasShowTitleImage()); //标题图
        setMoreButton(dialogBean.getIsShowMoreBtn(), dialogBean.getMoreBtnText()); //更多按钮

        // Example: a reward of 150 gives "150". Its length, 3, is built into the format string for
        // a zero-filled placeholder. The ticker gets that placeholder with false first and then
        // the real text, so it moves from a placeholder of the same width to the value.
        String beforeString = String.valueOf(dialogBean.getReward());
        // A third-party "before" string, when present, replaces the numeric reward as the shown
        // value.
        if (dialogBean.getThirdPartyDoubleBefore() != null && dialogBean.getThirdPartyDoubleBefore() != null) {
            rewardTicker.setText(String.format(StringDecoder.decode("") + dialogBean.getThirdPartyDoubleBefore().length() + StringDecoder.decode(""),0),false);
            beforeString = dialogBean.getThirdPartyDoubleBefore();
            rewardTicker.setText(beforeString);
        }else {
            rewardTicker.setText(String.format(StringDecoder.decode("") + beforeString.length() + StringDecoder.decode(""),0),false);
            rewardTicker.setText(beforeString);
        }

        //正常福利提示
        if (!TextUtils.isEmpty(dialogBean.getRewardTip())) {
            //如果存在福利提示。1.显示预留位置。2显示
            findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
            findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);
            rewardTipText.setVisibility(View.VISIBLE);
            rewardTipText.setText(dialogBean.getRewardTip());
        }
        setAdContainerVisible(dialogBean.getIsShowAd()); //底部广告
        int reward = dialogBean.getReward();
        // A reward of -1 hides the whole ticker row. Any other value shows it.
        setTickerVisible(reward);
        //播放从上至下动画
        playWinningAnim();
        // The event is recorded only when the config names a window, once per dialog setup.
        if (!TextUtils.isEmpty(dialogBean.getWindowName())) {
            //埋点上报
            StatisticsManager.getInstance(getApplicationContext()).recordEvent(dialogBean.getWindowName());
        }
    }



    private void setTickerVisible(int reward) {
        if (reward == -1) {
            //如果奖励为-1。则隐藏
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        }else {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放弹框动画
     */
    private void playWinningAnim() {
        //从上至下动画
        if (winningAnimView != null) {
            // Moves the view from one parent height above its place to one parent height below it.
            // The X position is unchanged.
            Animation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, -1f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1f);
            translateAnim.setDuration(1200);
            // fillAfter keeps the view at its final offset after the 1200 ms run, instead of
            // snapping back.
            translateAnim.setFillAfter(true);
            winningAnimView.startAnimation(translateAnim);
        }
    }

    /**
     * 加载底部视频双倍的标题泛词的图片
     */
    private void loadTitleImage(String titleImg) {
        final ImageView titleImage = findViewById(R.id.sceneadsdk_title_image);
        // A null URL hides the title image. A value equal to EMPTY_TEXT_1 shows the layout's own
        // image without loading anything. Any other value is loaded asynchronously and set when
        // loading completes.
        if (titleImg == null) {
            titleImage.setVisibility(View.GONE);
        }else if (titleImg.equals(EMPTY_TEXT_1)) {
            titleImage.setVisibility(View.VISIBLE);
        }
        else {
            titleImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(titleImg, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (titleImage != null) {
                        titleImage.setImageBitmap(loadedImage);
                    }
                }
            });
        }
    }


    /**
     * 请求实现双倍奖励
     */
    private void requestDoubleReward() {
        // Called only after onRewardFinish has checked that doubleRequest is non-null. Both
        // outcomes hide the loading dialog that onRewardFinish opened.
        doubleRequest.doRequest(new IDoubleListener() {
            @Override
            public void onSuccess(int newCoin) {
                // A result arriving after the activity is destroyed is dropped, so no views of a
                // finished popup are touched.
                if (isDestory()) {
                    return;
                }
                hideDialog();
                if (rewardTicker != null) {
                    rewardTicker.setText(String.valueOf(newCoin));
                }
            }

            @Override
            public void onFail(String errorCause) {
                hideDialog();
            }

        });
    }


    /**
     * 三方加速跳转三方回调事件，进行刷新余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent event) {
        // Runs on the main thread. Code 11 only hides the loading dialog. Code 12 also writes the
        // doubled amount into the ticker. Other codes are ignored.
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 11:
                ((BaseActivity) activityContext).hideDialog();
                break;
            case 12:
                ((BaseActivity) activityContext).hideDialog();
                // A third-party "after" string wins. Otherwise the amount is reward × multiple;
                // for example, reward 100 and multiple "2" show "200". A multiple that is not an
                // integer makes parseInt throw.
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    rewardTicker.setText(dialogBean.getThirdParthDoubleAfter());
                }else {
                    int multiple = Integer.parseInt(dialogBean.getMultiple()) ;
                    rewardTicker.setText(String.valueOf(dialogBean.getReward()*multiple));
                }
                break;
        }
    }


    /**
     * 关闭类型：-1：无关闭按钮；0：立即显示关闭按钮；1：倒计时结束后显示关闭按钮
     */
    private void updateCloseType(int closeType) {
        // The value -1 hides both controls, 0 shows only the close button, and 1 shows only the
        // countdown text. Any other value leaves both as the layout defines them.
        if (closeType == -1) {
            //无关闭按钮
            countDownCloseText.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
        if (closeType == 0) {
            //默认立即关闭
            countDownCloseText.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);

        } else if (closeType == 1) {
            countDownCloseText.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            countDownCloseText.setText(String.format(StringDecoder.decode(""), countDown));
            // Example with countDown 3: the text shows 3, then 2 after one second and 1 after two
            // seconds. At three seconds the count reaches 0, so the text is hidden, the close
            // button appears and the timer is cancelled.
            TimerTask countDownTask = new TimerTask() {
                @Override
                public void run() {
                    countDown--;
                    // Only the decrement runs on the timer thread. All view changes are posted to
                    // the main-thread handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countDown <= 0) {
                                countDownCloseText.setVisibility(View.GONE);
                                //倒计时结束
                                closeButton.setVisibility(View.VISIBLE);
                                //停止倒计时
                                countDownTimer.cancel();
                            } else {
                                countDownCloseText.setText(String.format(StringDecoder.decode(""), countDown));
                            }
                        }
                    });

                }
            };
            countDownTimer.schedule(countDownTask, 1000, 1000);
        }
    }

    /**
     * 更新双倍按钮及倍数标签
     */
    private void updateDoubleNum(int showDoubleNum) {
        // 0 hides both the button and the multiple label, and any other value shows them. The
        // label animation is started in both cases.
        doubleButton.setVisibility(showDoubleNum == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringDecoder.decode(""));
        doubleNumAnim.setVisibility(showDoubleNum == 0 ? View.GONE : View.VISIBLE);
        // The label is formatted from the multiple string, the same value handleEvent parses for
        // code 12.
        doubleNumAnim.setText(String.format(StringDecoder.decode(""), dialogBean.getMultiple()));
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_double_btn_tag_anim);
        doubleNumAnim.startAnimation(anim);
    }



    /**
     * 加载双倍广告
     */
    private void loadDoubleAd() {
        if (dialogBean == null) {
            return;
        } else if (dialogBean != null) {
            // Only isShowDoubleBtn equal to 1 creates the rewarded ad. Without it, the double
            // button never becomes visible from this class.
            if (dialogBean.getIsShowDoubleBtn() != 1) {
                return;
            }
        }
        if (doubleAdWorker != null) {
            return;
        }
        SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getPosition());
        applyAdPath(adRequest);
        doubleAdWorker = new AdWorker(this, adRequest, null, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                if (dialogBean != null) {
                    doubleAdReady = true;
                   // The button is revealed only once the ad is loaded, so a tap on a visible
                   // button normally has an ad to show.
                   updateDoubleNum(dialogBean.getIsShowDoubleBtn());
                    String logTag = StringDecoder.decode("");
                    String msg = StringDecoder.decode("");
                }
            }

            @Override
            public void onAdFailed(String errorMessage) {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("") + errorMessage;

            }

            @Override
            public void onAdShowFailed() {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");

            }

            @Override
            public void onAdShowed() {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
                //弹框展示并且请求了。双倍按钮的广告。才请求跳转双倍后的广告
                loadAfterDoubleAd();
            }

            @Override
            public void onAdClicked() {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
            }

            @Override
            public void onAdClosed() {
                // When the double ad closes, the after-double ad is shown if it was created.
                // Otherwise nothing happens.
                if (afterDoubleWorker != null) {
                    afterDoubleWorker.showWithDefaults(GeneralWinningDialog.this);
                }
            }

            @Override
            public void onVideoFinish() {
            }

            @Override
            public void onRewardFinish() {
                String logTag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
                // Hiding the button first stops a second double request for the same reward. The
                // loading dialog stays up until a result arrives.
                updateDoubleNum(0);
                showDialog();
                // A JSON request string takes priority, then a third-party request saved in
                // DoubleRequestSaver. Otherwise the wheel-coin double request is used with the
                // coin detail id and types from the config.
                if (dialogBean.getRequestDoubleJsonString() != null) {
                    WinningDialogController.getIns(activityContext).thirdPartyDouble(dialogBean.getRequestDoubleJsonString());
                } else if (doubleRequest != null) {
                    requestDoubleReward();
                }else {
                    WinningDialogController.getIns(activityContext).requestWheelCoinDouble(dialogBean.getCoinDetailId(), dialogBean.getBusinessType(), dialogBean.getCoinDetailType());
                }
            }
        });
        // Loads into the cache only. The ad is shown from the double button in onClick.
        doubleAdWorker.refreshCache();
    }


    /**
     * 加载双倍之后展示的广告
     */
    private void loadAfterDoubleAd() {
        // Runs only when a non-empty position is configured. Each call creates and starts a new
        // worker.
        if (dialogBean != null && !TextUtils.isEmpty(dialogBean.getAdPositionAfterDouble())) {
            SceneAdRequest adRequest = new SceneAdRequest(dialogBean.getAdPositionAfterDouble());
            applyAdPath(adRequest);
            afterDoubleWorker = new AdWorker(this, adRequest);
            afterDoubleWorker.refreshCache();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //关闭立即关闭和3s后关闭
        if (v.getId() == R.id.sceneAdSdk_close) {
            // If the close ad is ready, it is shown and the content is hidden. The close ad's own
            // onAdClosed or onAdShowFailed then finishes the activity. Otherwise the popup
            // finishes at once.
            if (dialogBean.getCloseDialogPosition() != null && closeAdReady) {
                closeAdWorker.showWithDefaults(this);
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
            //关闭事件上报
            LaunchDispatcher.dispatchLaunch(GeneralWinningDialog.this, StringDecoder.decode(""));
            reportAction(StringDecoder.decode(""));
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            // Jump type -1 reports the button text and closes.
            if (dialogBean.getMoreBtnJumpType() == -1) {
                //展示话术，无跳转
                String moreBtnText = dialogBean.getMoreBtnText();
                StatisticsManager.getInstance(GeneralWinningDialog.this).reportUnionInfo(dialogBean.getFromTitle(), StringDecoder.decode("") + moreBtnText, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 1) {
                //完成观看广告任务
                if (dialogBean.getCloseDialogPosition() != null && closeAdReady && closeAdWorker != null) {
                    showCloseAd();
                    String closeAdTip = dialogBean.getCloseAdTip();
                    if (!TextUtils.isEmpty(closeAdTip)) {
                        ToastUtils.showSingleToast(this, closeAdTip);
                    }
                } else {
                    finish();
                }
                reportAction(StringDecoder.decode(""));
            } else if (dialogBean.getMoreBtnJumpType() == 0) {
                //完成好友拉新任务
                String moreBtnText = dialogBean.getMoreBtnText();
                // Jump type 0 starts the WeChat task, reports the text and closes.
                WechatTaskController.getIns(getApplicationContext()).getAndExecWxTask(StringDecoder.decode(""));
                reportAction(StringDecoder.decode(""));
                StatisticsManager.getInstance(GeneralWinningDialog.this).reportUnionInfo(dialogBean.getFromTitle(), StringDecoder.decode("") + moreBtnText, "");
                finish();
            }else if (dialogBean.getMoreBtnJumpType() == 2) {
                //展示话术，然后点击会关闭
                finish();
            }
            else if (dialogBean.getMoreBtnJumpType() == 3) {
            // Jump type 3 plays the gift animation only when the counting rule allowed it and the
            // close ad has loaded. Otherwise the popup simply closes.
            if (openSimulateClick && closeAdReady) {
                if (closeAdWorker != null) {
                    //模拟点击--弹出礼包
                    showGiftAnimation();
                    contentLayout.setVisibility(View.INVISIBLE);

                } else finish();
            } else {
                finish();
            }
            }
            else if (dialogBean.getMoreBtnJumpType() == 4) {
                //导量跳转
                String moreBtnText = dialogBean.getMoreBtnText();
                StatisticsManager.getInstance(GeneralWinningDialog.this).reportUnionInfo(dialogBean.getFromTitle(), StringDecoder.decode("") + moreBtnText, "");
                LaunchDispatcher.dispatchLaunch(GeneralWinningDialog.this, StringDecoder.decode(""));
                finish();
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            reportAction(StringDecoder.decode(""));
            StatisticsManager.getInstance(GeneralWinningDialog.this).reportUnionInfo(dialogBean.getFromTitle(), StringDecoder.decode(""), "");
            // Both checks matter: the worker is null when no double button was configured, and the
            // flag is false until the ad loads.
            if (!doubleAdReady || doubleAdWorker == null) {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            } else {
                doubleAdWorker.showWithDefaults(this);
            }
        }

        // Runs after every branch, including those that have already called finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the popup disappear without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the popup can only be left through the on-screen controls
        // or the ad callbacks that call finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The message is posted before any other cleanup.
        AdCoreManager.postMessage(StringDecoder.decode(""), StringDecoder.decode(""));
        if (countDownTimer != null) {
            // Cancelling stops the countdown task from posting to views of a destroyed activity.
            countDownTimer.cancel();
        }
        if (doubleAdWorker != null) {
            // The double and flow workers get scheduleLoad; the close and after-double workers are
            // left as they are.
            doubleAdWorker.scheduleLoad();
        }
        if (flowAdWorker != null) {
            flowAdWorker.scheduleLoad();
        }
        // Dropping the reference means a later call in this activity cannot reach the third-party
        // request.
        doubleRequest = null;
        ThreadUtils.removeFromUiThread(showMoreButtonRunnable);
        EventBus.getDefault().unregister(this);
    }

    public void openFlowAdAnimation() {
        // Called from the flow ad's onAdLoaded: it makes the ad background visible and plays its
        // animation.
        View adBg = findViewById(R.id.sceneAdSd_ad_bg);
        adBg.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        adBg.startAnimation(anim);
    }

    /**
     * Kept as one field so that the same instance can be scheduled in onCreate and removed in
     * onDestroy.
     */
    private Runnable showMoreButtonRunnable = new Runnable() {
        @Override
        public void run() {
            showMoreButton();
        }
    };

    private void showMoreButton() {
        ViewUtils.show(moreButton);
    }

    private void hideHeadImage(int hideImage) {
        // Only the value 1 does anything. It hides the background and head image and zeroes the
        // margins of the background and the top spacer, so the content moves up.
        if (hideImage == 1) {
            findViewById(R.id.bg_view).setVisibility(View.GONE);
            AdaptationImageView imageView = findViewById(R.id.bg_view);
            ViewGroup.MarginLayoutParams imageLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            imageLayoutParams.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(imageLayoutParams);
            findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);
            LinearLayout topSpace = findViewById(R.id.sceneadsdk_top_space);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topSpace.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            topSpace.setLayoutParams(layoutParams);
        }
    }

    /**
     * 计算是否要展示模拟点击
     */
    public boolean calculateOpenSimulateClick() {
        // Applies only to jump type 3 with simulate-click settings. Example: current 7, after 3,
        // every 2 gives times 4, and 4 % 2 is 0, so the result is true. A current count of 6 gives
        // times 3, so the result is false. An interval of 0 accepts any positive times.
        if (dialogBean.getMoreBtnJumpType() == 3) {
            if (dialogBean.getSimulateClick() != null) {
                int currentCount = dialogBean.getSimulateClick().getCurrentCount();
                int startCount = dialogBean.getSimulateClick().getAfterHowMannyTimes();
                int times = currentCount - startCount;
                int interval = dialogBean.getSimulateClick().getEveryNumTimes();
                if (times > 0 && (interval == 0 || times % interval == 0)) {
                    // On a true result the more button's label is also replaced, so the decision
                    // is visible before the user taps.
                    moreButton.setText(StringDecoder.decode(""));
                    return true;
                }
            }
        }
        return false;
    }
}
