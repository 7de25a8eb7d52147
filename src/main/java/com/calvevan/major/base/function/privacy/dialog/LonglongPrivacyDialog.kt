/*
 * Shows a privacy agreement dialog that cannot be cancelled and has two tappable links plus agree
 * and disagree buttons. It builds its text from decoded pieces and the app name. The binding
 * returned by createBinding is used in initView to wire the buttons and fill the text. Each button
 * closes the dialog and then reports true or false through agreementCallback. The link taps use
 * openAgreementPage and openPolicyPage from the parent class.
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
import com.calvevan.base.databinding.LonglongDialogPrivacyBinding
import com.xm.ark.privacyAgreement.ResultCallback

/**
 * 隐私协议弹窗
 * 条款跳转复用父类的方法
 */
class LonglongPrivacyDialog : BasePrivacyDialog<LonglongDialogPrivacyBinding>() {

    /**
     * Views keyed by Int id. The map is cleared in onDestroyView so it holds no View after the
     * dialog's view is torn down.
     */
    val cachedViews = mutableMapOf<Int,View>()

    /**
     * 返回 28dp 对应的像素尺寸
     */
    override fun getDialogCornerRadius(): Int {
        // getDimensionPixelOffset truncates the scaled value to a whole pixel count.
        return resources.getDimensionPixelOffset(R.dimen.base_dp_28)
    }

    /**
     * 返回弹窗是否可取消，此处固定为不可取消
     */
    override fun isDialogCancelable(): Boolean {
        return false
    }
    /**
     * 创建视图绑定（实现父类的抽象方法）
     */
    override fun createBinding(
        inflater: LayoutInflater,   // 固定参数：LayoutInflater
        container: ViewGroup?       // 固定参数：ViewGroup?（可空）
    ): LonglongDialogPrivacyBinding {
        // The container is not passed, so the layout is inflated with no parent view.
        return LonglongDialogPrivacyBinding.inflate(inflater)
    }

    /**
     * 初始化视图和点击事件
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 同意按钮点击事件：关闭弹窗 → 回调结果
        binding.btnAgree.setOnClickListener {
            // Dismissing first means the dialog is already closing when the callback runs. If no
            // callback is set, the choice is dropped.
            dismiss()
            agreementCallback?.onResult(true)

        }

        // 不同意按钮点击事件：关闭弹窗 → 回调结果
        binding.btnDisagree.setOnClickListener {
            dismiss()
            agreementCallback?.onResult(false)
        }

        // 画协议文本
        // 获取应用名称
        val appName = requireContext().getString(R.string.app_name)

        // 构建带样式的协议文本SpannableStringBuilder
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))

        // 添加第一段可点击文本
        val firstLinkText = StringDecoder.decode("")
        spannableBuilder.append(firstLinkText)
        // The span covers only the link just appended. For example, with 20 characters before it
        // and a 6-character link, start is 20 and end is 26.
        var start = spannableBuilder.length - firstLinkText.length
        var end = spannableBuilder.length
        spannableBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openAgreementPage()
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Color.parseColor throws IllegalArgumentException for any string it cannot parse.
                // This runs on each redraw of the span.
                ds.color = Color.parseColor(StringDecoder.decode("")) // 文本颜色
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // 添加第二段可点击文本
        spannableBuilder.append(StringDecoder.decode(""))
        val secondLinkText = StringDecoder.decode("")
        spannableBuilder.append(secondLinkText)
        // The same offsets are recomputed after the separator, so this span covers only the second
        // link.
        start = spannableBuilder.length - secondLinkText.length
        end = spannableBuilder.length
        spannableBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPolicyPage()
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode("")) // 文本颜色
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // 添加剩余的文本
        spannableBuilder.append(StringDecoder.decode(""))
        spannableBuilder.append(StringDecoder.decode(""))
        spannableBuilder.append(StringDecoder.decode(""))

        // 设置到TextView上
        binding.tvPrivacy.text = spannableBuilder
        // 设置TextView可以响应点击事件
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        // 设置点击时文本的高亮颜色为无色，防止点击后出现背景色
        binding.tvPrivacy.highlightColor = 0

}

    /**
     * Nothing to load here, since all content is built in initView.
     */
    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map is emptied after the parent's cleanup.
        cachedViews.clear()
    }
}
