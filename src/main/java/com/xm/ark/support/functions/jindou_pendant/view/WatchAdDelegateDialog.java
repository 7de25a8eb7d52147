/*
 * A full-screen dialog that cannot be cancelled and is shown with a VideoAdTransitionBean. It
 * displays the bean's reward coin amount and tips, spins a light view without end, and fetches the
 * user's coin count and balance from the network to show beside them. The bean has to come in
 * through show(bean) before the dialog is created, because onCreate reads it with no null check.
 * The rotation starts in onCreate and is cleared in onStop, and the text formats come from
 * StringDecoder.
 */
package com.xm.ark.support.functions.jindou_pendant.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.common.CustomDialog;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

import java.math.BigDecimal;

public class WatchAdDelegateDialog extends CustomDialog {

    private View lightView;
    private TextView indexPlaceholder;
    private TextView sourcePlaceholder;

    /**
     * Set by show(bean) and read in onCreate for the reward coin and the tips. It stays null until
     * show gets a non-null bean.
     */
    private VideoAdTransitionBean statusPlaceholder;


    /**
     * Neither the back key nor a touch outside the dialog dismisses it.
     */
    public WatchAdDelegateDialog(Context context) {
        super(context, R.layout.scenesdk_watch_ad_delegae_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Makes the window fill the screen by setting its layout width and height to MATCH_PARENT.
     */
    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(param);
    }

    /**
     * Fetches user info asynchronously. On success it writes the coin count and the balance into
     * indexPlaceholder through a decoded format string. On failure it makes the view INVISIBLE,
     * which hides it but keeps its layout space.
     */
    private void loadUserInfo() {
        IUserService service = ModuleService.getService(IUserService.class);
        service.getUserInfoFromNet(new ICommonRequestListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (userInfoBean != null) {
                    if (indexPlaceholder != null) {
                        CoinBean coinBean = userInfoBean.getUserCoin();
                        // A missing CoinBean shows as 0 coins instead of causing an error.
                        int coin = coinBean != null ? coinBean.getCoin() : 0;
                        BigDecimal rmbRate = userInfoBean.getBalance();
                        indexPlaceholder.setText(String.format(StringDecoder.decode(""), coin, rmbRate));
                        indexPlaceholder.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                if (indexPlaceholder != null) {
                    indexPlaceholder.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        lightView = findViewById(R.id.fo_light);
        // One full turn about the view's own centre (0.5 of its width and height). With the linear
        // interpolator the speed stays even, each turn takes 2500 ms, and it repeats until onStop
        // clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(2500);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        lightView.setAnimation(rotateAnimation);
        rotateAnimation.start();

        indexPlaceholder = findViewById(R.id.user_coin_info);

        sourcePlaceholder = findViewById(R.id.watch_tips);

        TextView tipMsg = findViewById(R.id.reward_coin_tip);
        // statusPlaceholder must be non-null here. show(bean) assigns it before super.show()
        // triggers creation.
        tipMsg.setText(String.format(StringDecoder.decode(""), statusPlaceholder.getCoin()));

        // Runs after indexPlaceholder is bound, so the callback has a view to write into.
        loadUserInfo();

        // The bean's tips are used when non-empty; otherwise a decoded default text is shown.
        if (!TextUtils.isEmpty(statusPlaceholder.getTips())) {
            sourcePlaceholder.setText(statusPlaceholder.getTips());
        } else {
            sourcePlaceholder.setText(StringDecoder.decode(""));
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onStop() {
        // Clearing the animation stops the endless rotation once the dialog is no longer visible.
        super.onStop();
        if (lightView != null) {
            lightView.clearAnimation();
        }
    }


    /**
     * Stores the bean and shows the dialog; a null bean returns without showing anything. A Dialog
     * runs onCreate only on its first creation, so a bean passed to a later call does not refresh
     * the coin or tips text that was already set.
     */
    public void show(VideoAdTransitionBean bean) {
        if (bean == null) {
            int a = 12;
            if (Math.floorDiv(a, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        statusPlaceholder = bean;
        super.show();
        for (int i = 0; i < 10; i++) {
        }
    }

}
