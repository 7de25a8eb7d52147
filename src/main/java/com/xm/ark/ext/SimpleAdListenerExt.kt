/*
 * Gives every overridden IAdListener2 callback an empty body, so a subclass of this open class
 * overrides just the events it needs and all the others do nothing.
 */
package com.xm.ark.ext

import com.xm.ark.adcore.core.IAdListener2
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.adcore.core.bean.PlaceholderBean

/**
 * Desc  简单 回调适配器 - 不需要处理太多的回调时使用
 */
open class SimpleAdListenerExt : IAdListener2 {

    override fun onAdLoaded() {
    }

    override fun onAdFailed(msg: String?) {
    }

    override fun onAdClicked() {
    }

    override fun onAdShowed() {

    }

    override fun onAdClosed() {

    }

    override fun onSkippedVideo() {

    }

    override fun onAdShowFailed() {

    }

    /**
     * If a subclass overrides only one onAdShowFailed overload, calls to the other stay silent, so
     * override both if either may be invoked.
     */
    override fun onAdShowFailed(errorInfo: ErrorInfo?) {

    }

    override fun onAdExtraReward(placeholderBean: PlaceholderBean?) {

    }

    override fun onRewardFinish() {

    }

    override fun onVideoFinish() {

    }

    override fun onStimulateSuccess() {

    }

    override fun onStimulateFail(errorInfo: ErrorInfo?) {

    }
}
