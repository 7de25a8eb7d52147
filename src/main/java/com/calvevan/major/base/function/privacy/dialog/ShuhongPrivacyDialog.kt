/*
 * Shows a non-draggable privacy consent dialog built on BasePrivacyDialog, which supplies the
 * binding, the callback and the page-opening helpers. createBinding inflates the layout, and
 * initView wires the view. Each button closes the dialog and reports true or false to the optional
 * agreement callback. The body text is then built piece by piece with two coloured clickable
 * links, one opening the agreement page and one opening the policy page.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvevan.app.StringDecoder
import com.calvevan.base.R
import com.calvevan.base.databinding.ShuhongDialogPrivacyBinding

class ShuhongPrivacyDialog : BasePrivacyDialog<ShuhongDialogPrivacyBinding>() {

    override fun getDialogOffset(): Int {
        // getDimensionPixelOffset converts the dimension to whole pixels for the screen density,
        // truncating any fraction.
        return resources.getDimensionPixelOffset(R.dimen.base_dp_40)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShuhongDialogPrivacyBinding {
        // The container is ignored, so no parent layout params are applied to the inflated root.
        return ShuhongDialogPrivacyBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The dialog is dismissed before the choice is reported; the ?. call skips reporting when
        // getAgreementCallback returns null.
        binding.agreeButton.setOnClickListener {
            dismiss()
            getAgreementCallback()?.onResult(true)
        }
        binding.rejectButton.setOnClickListener {
            dismiss()
            getAgreementCallback()?.onResult(false)
        }
        val appName = requireContext().getString(R.string.app_name)
        //最前面部分标题
        binding.titleText.text = StringDecoder.decode("")

        // 设置可点击的协议链接
        val spannable = SpannableStringBuilder()
        spannable.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
        val agreementText = StringDecoder.decode("")
        spannable.append(agreementText)
        // The range is read right after the append, so it covers exactly agreementText: a 6-char
        // text bringing the length to 20 gives 14 to 20. The exclusive end keeps later appends
        // outside the link.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openAgreementPage()
            }
            override fun updateDrawState(ds: TextPaint) {
                // super applies the default link styling, and only the colour is overridden
                // afterwards.
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, spannable.length - agreementText.length, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.append(StringDecoder.decode(""))
        val policyText = StringDecoder.decode("")
        spannable.append(policyText)
        // The same range rule applies here, measured from the length just after policyText is
        // appended.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPolicyPage()
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, spannable.length - policyText.length, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.append(StringDecoder.decode(""))
        spannable.append(StringDecoder.decode(""))
        spannable.append(StringDecoder.decode(""))

        binding.contentText.text = spannable
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // neither onClick would run.
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()
        binding.contentText.highlightColor = Color.TRANSPARENT // 清除选中背景色
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Dragging is turned off for this dialog.
     */
    override fun isDraggable(): Boolean {
        return false
    }
}
