/*
 * Shows a WiFi signal gauge and keeps it in step with SignalViewModel: signal readings arrive
 * through a LiveData observer, which either prints the value and turns a pointer image to match
 * it, or shows a tip and parks the pointer at the far left. Refreshes happen on load and on button
 * taps, but only once location permission is held; without it, a tap first shows a dialog and then
 * asks for the permission. onResume separately reads a stored flag to choose the defender icon.
 */
package com.dalvebex.trafficclound.fragment

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.telravik.tool.base.fragment.AbstractFragment
import com.telravik.tool.utils.SpUtils
import com.calvevan.major.base.utils.WebBridge
import com.calvevan.major.base.utils.ext.hide
import com.calvevan.major.base.utils.ext.show
import com.dalvebex.trafficclound.R
import com.dalvebex.trafficclound.activity.CloundDefenderActivity
import com.dalvebex.trafficclound.databinding.CloundFragmentHomeBinding
import com.dalvebex.trafficclound.dialog.CloundLocationPermissionDialog
import com.xm.module_fake.wifisignal.SignalViewModel
import kotlin.math.absoluteValue

@Route(path = "/clound/CloundHomeFragment")
class CloundHomeFragment : AbstractFragment<CloundFragmentHomeBinding>() {
    private val viewModel: SignalViewModel by viewModels()

    /**
     * Last target rotation in degrees, used as the start of the next animation; it changes only
     * when the posted block in rotatePointer runs, not when rotatePointer is called.
     */
    private var currentAngle = 0f

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): CloundFragmentHomeBinding {
        return CloundFragmentHomeBinding.inflate(inflater)
    }

    override fun initView() {
        binding.activityRef.setOnClickListener {
            // With permission missing, the refresh happens only from onGranted, after the dialog
            // and the system request; with permission held it happens right away.
            if (!WebBridge.checkPermission(requireContext(), WebBridge.locationPermission())) {
                CloundLocationPermissionDialog.show(childFragmentManager) {
                    WebBridge.showPermissionDialog(
                        requireActivity(),
                        "<b>位置权限使用说明</b><br>需要您开启并授权使用位置权限用于检测当前WiFi的信号强度",
                        "onetime_location_permission",
                        object : WebBridge.PermissionCallback() {
                            override fun onGranted() {
                                super.onGranted()
                                viewModel.refreshSignal()
                            }
                        })
                }
            } else {
                viewModel.refreshSignal()
            }
        }

        binding.sourcePlaceholder.setOnClickListener {
            requireContext().startActivity(Intent(requireContext(), CloundDefenderActivity::class.java))
        }
    }


    override fun initData() {
        // The pair is split into a status code and a signal value; only statuses 1 and 2 change
        // the view, and any other status leaves it as it was.
        viewModel.signalInfo().observe(this) { (status, signal) ->
            when (status) {
                1 -> {  // 成功
                    binding.tvSignalMoveTip.hide()
                    binding.tvSignalTip.show()
                    binding.rlDbm.hide()
                    binding.indexPlaceholder.text = "$signal"
                    binding.llSignalState.hide()
                    binding.tvSignalLevel.text = SignalViewModel.levelText(signal)
                    binding.llSignalState2.hide()
                    binding.tvSignalValue.text = "$signal"
                    binding.activityRef.text = "刷新信号"
                    // 角度计算
                    when {
                        signal < -100 -> rotatePointer(currentAngle, -140f)
                        signal > 0 -> rotatePointer(currentAngle, 140f)
                        else -> {
                            // For example -50 gives 280*(1-0.5)-140 = 0 (pointer upright), -30
                            // gives 196-140 = 56, and -100 gives -140.
                            val targetAngle = 280f * (1 - (signal.absoluteValue / 100f)) - 140f
                            rotatePointer(currentAngle, targetAngle)
                        }
                    }
                }

                2 -> {  // 未连接 WiFi
                    showSignalTip("WiFi未连接\n请先连接")
                    binding.activityRef.text = "刷新信号"
                }
            }
        }

        // Without permission the view starts in the tip state, and the button text invites the
        // user to grant access instead of refreshing.
        if (!WebBridge.checkPermission(requireContext(), WebBridge.locationPermission())) {
            showSignalTip("请先开启权限\n进行信号检测")
            binding.activityRef.text = "开启权限"
        } else {
            viewModel.refreshSignal()
        }

        // Starts from 0 so the first animation swings the pointer from upright to the leftmost
        // position.
        rotatePointer(0f, -140f)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the icon matches the stored flag when the user returns from
        // CloundDefenderActivity.
        if (SpUtils.getBoolean("KEY_CLOUND_DEFENDER", false)) {
            binding.ivDefender.setImageResource(R.drawable.clound_icon_defender_open)
        } else {
            binding.ivDefender.setImageResource(R.drawable.clound_icon_defender_close)
        }
    }

    private fun rotatePointer(from: Float, to: Float) {
        // Posted so the pointer's width and height are known from layout before the pivot is set
        // from them.
        binding.ivPointer.post {
            // The pivot is the bottom-centre, so the pointer turns about its base like a needle.
            binding.ivPointer.pivotX = binding.ivPointer.width / 2f
            binding.ivPointer.pivotY = binding.ivPointer.height.toFloat()

            ObjectAnimator.ofFloat(binding.ivPointer, "rotation", from, to).apply {
                duration = 1000
                currentAngle = to
                start()
            }
        }
    }

    /**
     * Switches to the tip layout, the reverse of the visibility changes made on status 1, and
     * drops the pointer to the minimum.
     */
    private fun showSignalTip(value: String) {
        binding.tvSignalMoveTip.show()
        binding.tvSignalTip.hide()
        binding.tvSignalMoveTip.text = value
        binding.rlDbm.show()
        binding.llSignalState.show()
        binding.llSignalState2.show()
        rotatePointer(currentAngle, -140f)
    }

    companion object

}
