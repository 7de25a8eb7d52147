/*
 * A routed activity that shows a CountdownDialog for durationMillis as soon as it is created, and
 * blocks the back key throughout. Closing the dialog or letting it expire finishes the activity.
 * Confirming instead loads an ad and keeps the activity open until the ad closes or fails to show
 * or load, each of which finishes it. The finishOnDismiss flag carries that choice from onConfirm
 * into the dismiss callback.
 */
package com.calvevan.major.module.dialog.countdown;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.R;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;

import unnamed.AdLoader2;

@Route(path = "/main/Dialog/ShowCountdownDialogActivity")
public class ShowCountdownDialogActivity extends AppCompatActivity {
    private Activity activity;
    @Autowired
    long durationMillis;

    private CountdownDialog countdownDialog;
    private AdWorkerExt adWorker = null;
    /**
     * Only onConfirm sets this to false, so only the one dismissal that follows a confirm leaves
     * the activity running for the ad.
     */
    private boolean finishOnDismiss = true;

    /**
     * The ad worker and its listener are created once. Later calls only preload again with the
     * same worker.
     */
    private void loadAd() {
        if (adWorker == null) {
            adWorker = AdLoader2.loadAdInContainer(
                    this,
                    StringDecoder.decode("AgU="),
                    null
            );
            adWorker.setAdListener(new SimpleAdListenerExt() {
                @Override
                public void onAdLoaded() {
                    // It shows the ad through the activity field, which onCreate sets to this
                    // activity.
                    adWorker.show(activity);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }

                @Override
                public void onAdShowFailed() {
                    finish();
                }

                @Override
                public void onAdFailed(String errMsg) {
                    finish();
                }
            });
        }
        AdLoader2.preloadAd(adWorker);
    }


    @Override
    public void onBackPressed() {
        // 禁止自行返回
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Injection must come before the dialog is built, because the dialog copies durationMillis
        // in its constructor.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_show_countdown_dialog);
        countdownDialog = new CountdownDialog(this, durationMillis, new CountdownDialog.CountdownListener() {
            @Override
            public void onDismiss() {
                if(finishOnDismiss){
                    finish();
                }
                // Resetting to true makes any later dismissal finish the activity again.
                finishOnDismiss = true;
            }

            @Override
            public void onConfirm() {
                loadAd();
                // The flag is cleared before dismiss because dismiss calls onDismiss
                // synchronously, and onDismiss would otherwise finish the activity before the ad
                // appears.
                finishOnDismiss = false;
                countdownDialog.dismiss();

            }
        });

        countdownDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing also runs the listener's onDismiss.
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回事件
            return true;
        }
        // Keys other than back keep their normal handling.
        return super.onKeyDown(keyCode, event);
    }
}
