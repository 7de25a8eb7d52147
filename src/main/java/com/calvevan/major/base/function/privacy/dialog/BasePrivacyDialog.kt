/*
 * Base for privacy-consent dialogs. It holds the callback that subclasses report the user's choice
 * to, and gives them helpers that open the policy and agreement pages through FunctionEntrance. It
 * also empties a view map whenever the view is destroyed.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.view.View
import androidx.viewbinding.ViewBinding
import com.calvevan.major.base.dialog.BaseFragmentDialog
import com.xm.ark.privacyAgreement.ResultCallback
import com.xm.ark.support.functions.FunctionEntrance

/**
 *
 * @description 基类隐私 dialog
 *
 */
abstract class BasePrivacyDialog<VB : ViewBinding> : BaseFragmentDialog<VB>() {

    @JvmField
    protected var agreementCallback: ResultCallback? = null

    var viewCache = mutableMapOf<Int, View>()

    fun getAgreementCallback(): ResultCallback? = agreementCallback

    /**
     * 打开隐私协议页面
     */
    protected fun openPolicyPage() {
        FunctionEntrance.launchPolicyPage(context)
    }

    /**
     * 打开用户协议页面
     */
    protected fun openAgreementPage() {
        FunctionEntrance.launchAgreementPage(context)
    }

    fun setAgreementCallback(callback: ResultCallback?) {
        this.agreementCallback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    /**
     * Runs from onDestroyView, so views cached for a destroyed hierarchy are not kept.
     */
    override fun clearCachedViews() {
        viewCache.clear()
    }
}
