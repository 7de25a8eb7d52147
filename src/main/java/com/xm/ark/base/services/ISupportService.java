/*
 * Declares support operations that sit outside any single module: opening reward, coin, sign-in,
 * withdraw, agreement and policy screens, and recording when a reward dialog was auto-shown.
 * EmptyService is the fallback. Its void methods act on none of their arguments, and
 * needShowPlayEndDialog returns false, so with it in place no dialog or page opens and the
 * play-end check always answers no. Several operations come as overloads taking either a raw
 * String config or a parsed bean, and any implementation must supply both forms.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

import org.json.JSONObject;

/**
 * Description: 辅助接口，不适合写在独立模块里面的接口
 */

@Keep
public interface ISupportService extends IModuleService {
    //打开通用中奖弹窗页面
    void LaunchGeneralDialog(Context context, int typpe, String showText, SceneAdPath
            scenePath);

    //打开集点弹窗
    void openJddDialog(Context context, final int integralNum, final long
            integralGoalNum, SceneAdPath scenePath);

    //记录上次自动弹出奖励弹窗的时间
    void recordLastAutoShowRewardDialogTime(String scenePath);

    /**
     * 打开增加金额的弹框
     *@param config 配置
     */
    void openAddCoinDialog(Context context, JSONObject config);

    //提现页面
    void launchWithdrawActivity(Context mContext);

    //打开签到福利页面
    void openSignFuliActivity(Context context, Intent intent);

    //是否需要展示激励视频的结束弹窗
    boolean needShowPlayEndDialog(AdModuleExcitationBean item);

    //显示通用中奖弹窗
    void showGeneralWinningDialog(String config, @NonNull SceneAdPath scenePath);

    //显示通用中奖弹窗
    void showGeneralWinningDialog(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath scenePath);

    /**
     * 显示新用户弹窗
     */
    void showZjtxNewUserDialog(String config);

    //显示通用中奖弹窗2
    void showGeneralWinningDialog2(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath scenePath);

    /**
     * 打开用户协议页面
     */
    void launchAgreementPage(Context context);

    /**
     * 打开隐私协议页面
     */
    void launchPolicyPage(Context context);

    /**
     * 显示签到弹窗
     */
    void showSignInDialog(SignInDialogBean config, SceneAdPath scenePath);

        /**
     * 显示Qzx签到弹窗
     */
    void showQzxSignInDialog(QzxSignInDialogBean config, SceneAdPath scenePath);

    /**
     * 显示签到弹窗
     */
    void showSignInDialog(String config, SceneAdPath scenePath);
    /**
     * Base Empty Service, 空实现
     */
    @Keep
    final class EmptyService extends BaseModuleService implements ISupportService {

        public static final String ERROR_MSG = StringDecoder.decode("");

        /**
         * The typpe, showText and scenePath arguments are ignored; no dialog opens, and since the
         * signature has no callback nothing is reported back.
         */
        @Override
        public void LaunchGeneralDialog(Context context, int typpe, String showText, SceneAdPath
                scenePath) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * String-config overload of showSignInDialog; config is not parsed here, so malformed or
         * null JSON text raises no error in this fallback.
         */
        @Override
        public void showSignInDialog(String config, SceneAdPath scenePath) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * integralNum is an int while integralGoalNum is a long; both are ignored here, so no
         * range check applies.
         */
        @Override
        public void openJddDialog(Context context, final int integralNum, final long
                integralGoalNum, SceneAdPath scenePath) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Stores no timestamp for scenePath, so repeated calls leave no trace.
         */
        @Override
        public void recordLastAutoShowRewardDialogTime(String scenePath) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Starts no Activity; mContext is not used, so any Context, null included, passes without
         * error.
         */
        @Override
        public void launchWithdrawActivity(Context mContext) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * No agreement page opens, and the Context is unused, so passing null raises no error
         * here.
         */
        @Override
        public void launchAgreementPage(Context context) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void launchPolicyPage(Context context) {
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * Bean overload of showSignInDialog; config is not read, so a null bean is accepted here.
         */
        @Override
        public void showSignInDialog(SignInDialogBean config, SceneAdPath scenePath) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Behaves like the sign-in bean overload: no dialog opens and nothing is reported.
         */
        @Override
        public void showQzxSignInDialog(QzxSignInDialogBean config, SceneAdPath scenePath) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * config is not read, so no coin amount from it is shown or applied.
         */
        @Override
        public void openAddCoinDialog(Context context, JSONObject config) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * The intent is neither started nor inspected, so its extras have no effect.
         */
        @Override
        public void openSignFuliActivity(Context context, Intent intent) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Returns false for every item, null included, without reading it.
         */
        @Override
        public boolean needShowPlayEndDialog(AdModuleExcitationBean item) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        /**
         * The NonNull mark on scenePath is an annotation only; this body never dereferences it, so
         * a null value passes without error.
         */
        @Override
        public void showGeneralWinningDialog(String config, @NonNull SceneAdPath scenePath) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
        /**
         * Bean overload; dialogBean is not read, so neither a null bean nor a null scenePath fails
         * here.
         */
        @Override
        public void showGeneralWinningDialog(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath scenePath) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        /**
         * Same as the other winning-dialog overloads: the dialog bean and scenePath are ignored.
         */
        @Override
        public void showGeneralWinningDialog2(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath scenePath) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * config is not parsed, so any string, null included, is accepted without error.
         */
        @Override
        public void showZjtxNewUserDialog(String config) {
            for (int i = 0; i < 10; i++) {}
        }
    }
}
