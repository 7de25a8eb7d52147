/*
 * Plays a chained scan animation when the screen opens and records when it completes. startScan
 * shows the memory row first. Each row's spin ends by marking that row done and revealing the next
 * one, through the delay row and two Wi-Fi rows. The nested callbacks fix this order, so no row
 * starts before the previous spin has ended. After the last row, showFinish stops the central
 * spinner, replaces every row with the result panel and stores a boolean flag through SpUtils.
 */
package com.dalvebex.trafficclound.activity

import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.telravik.tool.base.activity.AbstractActivity
import com.telravik.tool.utils.SpUtils
import com.calvevan.major.base.utils.ext.hide
import com.calvevan.major.base.utils.ext.invisible
import com.calvevan.major.base.utils.ext.show
import com.dalvebex.trafficclound.R
import com.dalvebex.trafficclound.databinding.CloundActivityDefenderBinding
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CloundDefenderActivity : AbstractActivity<CloundActivityDefenderBinding>() {

    /**
     * Resets the screen to its scanning state: the tip is hidden, the spinner is shown, and the
     * later rows are hidden so they can appear one at a time.
     */
    private fun startScan() {
        binding.llScanTip.hide()
        binding.ivLoading.show()
        //加载动画，提醒用户正在扫描
        val cycle: Animation = AnimationUtils.loadAnimation(this, R.anim.common_fake_page_loading_rotate)
        cycle.interpolator = LinearInterpolator()
        // Attaching the rotation to the view is what lets showFinish reach it later through
        // ivLoading.animation and cancel it.
        binding.ivLoading.animation = cycle
        cycle.start()

        binding.ivLoadingCenter.setImageResource(R.drawable.clound_icon_main_guard)

        binding.llMemory.show()
        binding.layerBg.show()

        binding.llDelay.hide()
        binding.llWifi1.hide()
        binding.llDefender.hide()
        binding.llWifi2.hide()

        //内存项扫描动画
        binding.ivMemory.setImageResource(R.drawable.clound_icon_scan_ing)
        // Each callback runs only after the given view's spin ends, so the stages play strictly
        // one after another.
        startAnimation(binding.ivMemory) {
            binding.ivMemory.setImageResource(R.drawable.clound_icon_scan_finish)
            binding.lineMain.setImageResource(R.drawable.clound_line_finish)
            binding.activityRef.background = ContextCompat.getDrawable(this@CloundDefenderActivity, R.drawable.shape_oval_35dfea)
            binding.llDelay.show()
            //延迟项扫描动画
            binding.ivDelay.setImageResource(R.drawable.clound_icon_scan_ing)
            startAnimation(binding.ivDelay) {
                binding.statusPlaceholder.background = ContextCompat.getDrawable(this@CloundDefenderActivity, R.drawable.shape_oval_35dfea)
                binding.ivDelay.setImageResource(R.drawable.clound_icon_scan_finish)
                binding.lineDelay.setImageResource(R.drawable.clound_line_finish)
                binding.llWifi1.show()
                //第一个 Wi-Fi 项扫描动画
                binding.ivWifi1.setImageResource(R.drawable.clound_icon_scan_ing)
                startAnimation(binding.ivWifi1) {
                    binding.ivWifi1.setImageResource(R.drawable.clound_icon_scan_finish)
                    binding.biddingType.background = ContextCompat.getDrawable(this@CloundDefenderActivity, R.drawable.shape_oval_35dfea)
                    binding.lineWifi1.setImageResource(R.drawable.clound_line_finish)
                    binding.llWifi2.show()
                    //第二个 Wi-Fi 项扫描动画
                    binding.ivWifi2.setImageResource(R.drawable.clound_icon_scan_ing)
                    startAnimation(binding.ivWifi2) {
                        binding.ringWifi2.background = ContextCompat.getDrawable(this@CloundDefenderActivity, R.drawable.shape_oval_35dfea)

                        binding.ivWifi2.setImageResource(R.drawable.clound_icon_scan_finish)
                        binding.lineWifi2.setImageResource(R.drawable.clound_line_finish)

                        // This is reached only after all four spins have completed in order.
                        showFinish()
                    }
                }
            }
        }
    }

    /**
     * Spins the view around its own center, then runs callback once the animation ends.
     */
    private fun startAnimation(view: View, callback: () -> Unit) {
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        val rand = Random()
        // nextInt(2) returns 0 or 1, so each pass lasts 1000 or 2000 ms.
        rotateAnimation.duration = ((rand.nextInt(2) + 1) * 1000).toLong()
        // One repeat means two passes, so a stage takes 2000 or 4000 ms, and the four stages
        // together take 8 to 16 seconds.
        rotateAnimation.repeatCount = 1

        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Because the callback is launched in lifecycleScope, the next stage does not
                // start once that scope has been cancelled when the activity is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    callback.invoke()
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })

        view.startAnimation(rotateAnimation)
    }

    /**
     * Expects ivLoading to still hold the animation that startScan assigned.
     */
    private fun showFinish() {
        binding.ivFinish.show()
        binding.llScanTip.hide()

        binding.ivLoading.animation.cancel()
        binding.ivLoading.invisible()
        binding.ivLoadingCenter.invisible()
        binding.layerBg.hide()

        binding.llMemory.hide()
        binding.llDelay.hide()
        binding.llWifi1.hide()
        binding.llWifi2.hide()

        binding.llDefender.show()

        // Writes true under this key only at the end of the final stage.
        SpUtils.putBoolean("KEY_CLOUND_DEFENDER", true)
    }

    override fun inflateBinding(inflater: LayoutInflater): CloundActivityDefenderBinding {
        return CloundActivityDefenderBinding.inflate(inflater)
    }

    /**
     * The scan starts as soon as the views are set up, and the back button simply closes the
     * screen.
     */
    override fun initViews() {
        startScan()
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Does nothing; all the work starts from initViews.
     */
    override fun initData() {}
}
