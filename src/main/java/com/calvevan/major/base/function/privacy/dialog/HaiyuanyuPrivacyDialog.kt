/*
 * Bottom-anchored, non-cancelable privacy consent dialog. initViews makes the agree and disagree
 * buttons dismiss the dialog and then report true or false to the callback held by the base class.
 * It also builds the body text, in which two ranges are clickable and open the agreement and
 * policy pages.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvevan.app.StringDecoder
import com.calvevan.base.R
import com.calvevan.base.databinding.HaiyuanyuDialogPrivacyBinding

/**
 *
 * @description 隐私协议弹窗
 *
 */
class HaiyuanyuPrivacyDialog : BasePrivacyDialog<HaiyuanyuDialogPrivacyBinding>() {
    var boundViews = mutableMapOf<Int, View>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        HaiyuanyuDialogPrivacyBinding.inflate(inflater)

    override fun initViews(savedInstanceState: Bundle?) {
        with(binding) {
            agreeButton.setOnClickListener {
                dismiss()
                // The dialog is dismissed before the callback runs, and if no callback was set,
                // nothing is reported.
                getAgreementCallback()?.onResult(true)
            }
            disagreeButton.setOnClickListener {
                dismiss()
                getAgreementCallback()?.onResult(false)
            }
            val appName = requireContext().getString(R.string.app_name)
            titleView.text = StringDecoder.decode("")
            val span = SpannableStringBuilder()
            span.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
            val useServiceStr = StringDecoder.decode("")
            span.append(useServiceStr)
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openAgreementPage()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Color.parseColor throws IllegalArgumentException if the decoded string is
                    // not a valid color.
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                }
            }, span.length - useServiceStr.length, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            span.append(StringDecoder.decode(""))
            val privatePolicyStr = StringDecoder.decode("")
            span.append(privatePolicyStr)
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPolicyPage()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                }
            }, span.length - privatePolicyStr.length, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            span.append(StringDecoder.decode(""))
            span.append(StringDecoder.decode(""))
            span.append(StringDecoder.decode(""))
            contentView.text = span
            // Without LinkMovementMethod the ClickableSpans would render but never receive taps.
            contentView.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the tint drawn while a link is pressed.
            contentView.highlightColor = Color.TRANSPARENT
        }
    }

    override fun initData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    override fun getGravity() = Gravity.BOTTOM

    /**
     * Within this class, only the two buttons call dismiss.
     */
    override fun isDialogCancelable() = false

    override fun getMarginHorizontal() = 0

    /**
     * This override replaces the base version, so the base onDestroyView clears boundViews instead
     * of viewCache.
     */
    override fun clearCachedViews() {
        boundViews.clear()
    }

}
