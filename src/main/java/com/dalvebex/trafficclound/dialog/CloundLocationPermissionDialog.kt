/*
 * Shows a fixed-text location-permission prompt as a fragment dialog. The companion's show stores
 * the caller's callback on a new instance, and the confirm button runs that callback and then
 * closes the dialog.
 */
package com.dalvebex.trafficclound.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.calvevan.major.base.dialog.BaseFragmentDialog
import com.dalvebex.trafficclound.R
import com.dalvebex.trafficclound.databinding.CloundDialogPermissionBinding

/**
 * 显示位置权限弹窗
 */
class CloundLocationPermissionDialog: BaseFragmentDialog<CloundDialogPermissionBinding>() {

    override fun createBinding(
        inflate: LayoutInflater,
        group: ViewGroup?
    ): CloundDialogPermissionBinding {
        return CloundDialogPermissionBinding.inflate(inflate)
    }

    override fun getDialogHeight(): Int {
        // Height comes from the base_dp_40 dimension resource, converted to whole pixels.
        return resources.getDimensionPixelOffset(R.dimen.base_dp_40)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvTitle.text = "开启位置权限"
        binding.tvContent.text = "一键查看信号强度"
        binding.btnConfirm.setOnClickListener {
            // If onItemClick is null, nothing runs and the button only dismisses.
            onItemClick?.invoke()
            dismiss()
        }
    }

    override fun initData() {

    }



    companion object{

        /**
         * Sets the callback on a new instance before showing it under a fixed tag, so the confirm
         * listener can read it.
         */
        fun show(manager: FragmentManager, onItemClick:()->Unit) {
            CloundLocationPermissionDialog().apply {
                this.onItemClick = onItemClick
            }.show(manager, "CloundLocationPermissionDialog")
        }

    }

}
