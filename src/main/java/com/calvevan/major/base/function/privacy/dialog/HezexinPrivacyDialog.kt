/*
 * Shows a privacy consent dialog that also sets its own title. The agree and reject buttons
 * dismiss the dialog, then pass true or false to agreementCallback. The body is one
 * SpannableStringBuilder in which the policy link comes before the agreement link. Each link is
 * made clickable by measuring the builder's length just after its phrase is appended, and the
 * TextView gets LinkMovementMethod so those spans respond to taps.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvevan.app.StringDecoder
import com.calvevan.base.R
import com.calvevan.base.databinding.HezexinDialogPrivacyBinding

class HezexinPrivacyDialog : BasePrivacyDialog<HezexinDialogPrivacyBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HezexinDialogPrivacyBinding {
        // The container is ignored, so the inflated root has no parent yet.
        return HezexinDialogPrivacyBinding.inflate(inflater)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        viewBinding.agreeButton.setOnClickListener {
            dismiss()
            // Dismissal comes first; if no callback is set, the tap only closes the dialog.
            agreementCallback?.onResult(true)
        }
        viewBinding.rejectButton.setOnClickListener {
            dismiss()
            agreementCallback?.onResult(false)
        }

        val appName = requireContext().getString(R.string.app_name)
        val contentInfo = StringDecoder.decode("")

        // The title is set in code from decoded text, not from the layout.
        viewBinding.titleText.text = StringDecoder.decode("")

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(contentInfo + appName + StringDecoder.decode(""))

        val policySpan = StringDecoder.decode("")
        spannableStringBuilder.append(policySpan)
        // The range is the last policySpan.length characters: if the builder holds 40 characters
        // after appending an 8-character phrase, the span covers 32 to 40. INCLUSIVE_EXCLUSIVE
        // leaves text appended later outside the span.
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPolicyPage()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The link colour comes from a decoded string, and parseColor rejects anything
                    // it cannot parse with IllegalArgumentException.
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                }
            },
            spannableStringBuilder.length - policySpan.length,
            spannableStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Joining text placed between the policy link and the agreement link.
        spannableStringBuilder.append(StringDecoder.decode(""))
        val agreementSpan = StringDecoder.decode("")
        spannableStringBuilder.append(agreementSpan)
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openAgreementPage()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                }
            },
            spannableStringBuilder.length - agreementSpan.length,
            spannableStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Closing text after the agreement link; these appends fall outside both spans.
        spannableStringBuilder.append(StringDecoder.decode(""))
        spannableStringBuilder.append(StringDecoder.decode(""))

        viewBinding.contentText.text = spannableStringBuilder
        // This lets the ClickableSpans receive taps.
        viewBinding.contentText.movementMethod = LinkMovementMethod.getInstance()
        // Suppresses the coloured background shown while a link is pressed.
        viewBinding.contentText.highlightColor = Color.TRANSPARENT
    }

    override val cornerRadius: Int
        get() = resources.getDimensionPixelOffset(R.dimen.base_dp_42)

    /**
     * Returning false keeps the dialog open when the user taps outside it.
     */
    override val isTouchOutsideDismissible: Boolean
        get() = false

    /**
     * Left empty because setupViews already fills in every view.
     */
    override fun initData() {
    }
}
