/*
 * Extends the base callbacks with show and reward failures that carry ErrorInfo, plus an extra
 * reward event carrying a PlaceholderBean.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;

/**
 * 带错误信息和额外奖励的广告回调
 */
public interface IAdListener2 extends IAdListener {

    void onAdShowFailed(ErrorInfo errorInfo);

    void onStimulateFail(ErrorInfo errorInfo);

    void onAdExtraReward(PlaceholderBean rewardInfo);
}
