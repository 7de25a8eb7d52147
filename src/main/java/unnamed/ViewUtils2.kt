/*
 * Extension functions on View that build rounded backgrounds with DrawableCreator, toggle
 * visibility, and attach click listeners that also report clicks to SensorsData. The three
 * background builders share one flow: each corner radius and the stroke width go through
 * SizeParser.parse, colors go through Color.parseColor, and the built drawable then replaces the
 * view's background. Any exception is logged instead of propagating, so the view keeps its
 * previous background. The visibility and click helpers accept a null receiver and then do
 * nothing.
 */
package unnamed

import android.graphics.Color
import android.view.View
import androidx.annotation.Size
import com.telravik.tool.utils.LogUtils2
import com.noober.background.drawable.DrawableCreator
import com.calvevan.app.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 设置渐变色背景
 * @param startColor 渐变起始颜色
 * @param endColor 渐变结束颜色
 * @param topLeftRadius 左上角圆角半径
 * @param topRightRadius 右上角圆角半径
 * @param bottomLeftRadius 左下角圆角半径
 * @param bottomRightRadius 右下角圆角半径
 */
fun View.setGradientBackground(
    @Size(min = 1) startColor: String,
    @Size(min = 1) endColor: String,
    topLeftRadius: String,
    topRightRadius: String,
    bottomLeftRadius: String,
    bottomRightRadius: String,
    strokeWidth: String = StringDecoder.decode("")
) {
    // Color.parseColor throws IllegalArgumentException for an unrecognized color string such as
    // "red1", so a bad argument ends up in the catch below.
    try {
        // 创建渐变色drawable
        val drawableBuilder = DrawableCreator.Builder()
            .setCornersRadius(
                SizeParser.parse(topLeftRadius),
                SizeParser.parse(topRightRadius),
                SizeParser.parse(bottomLeftRadius),
                SizeParser.parse(bottomRightRadius)
            )
            .setStrokeWidth(SizeParser.parse(strokeWidth))
            .setGradientColor(Color.parseColor(startColor), Color.parseColor(endColor))

        // This runs only after every parse has succeeded, so a failure never leaves a half-built
        // background on the view.
        background = drawableBuilder.build()
    } catch (e: Exception) {
        LogUtils2.logError(StringDecoder.decode("") + e.message)
    }
}

/**
 * 设置描边背景（支持圆角）
 * @param strokeColor 描边颜色
 * @param topLeftRadius 左上角圆角半径
 * @param topRightRadius 右上角圆角半径
 * @param bottomLeftRadius 左下角圆角半径
 * @param bottomRightRadius 右下角圆角半径
 */
fun View.setStrokeBackground(
    @Size(min = 1) strokeColor:String,
    topLeftRadius: String,
    topRightRadius: String,
    bottomLeftRadius: String,
    bottomRightRadius: String,
    strokeWidth: String = StringDecoder.decode("")
) {
    try {
        // 创建描边drawable
        val drawableBuilder = DrawableCreator.Builder()
            .setCornersRadius(
                SizeParser.parse(topLeftRadius),
                SizeParser.parse(topRightRadius),
                SizeParser.parse(bottomLeftRadius),
                SizeParser.parse(bottomRightRadius)
            )
            .setStrokeWidth(SizeParser.parse(strokeWidth))
            .setStrokeColor(Color.parseColor(strokeColor))

        background = drawableBuilder.build()
    } catch (e: Exception) {
        LogUtils2.logError(StringDecoder.decode("") + e.message)
    }
}

/**
 * Fills the view with one solid color and the four corner radii; unlike the other two builders, it
 * sets no stroke.
 */
fun View.setSolidBackground(
    @Size(min = 1) solidColor: String,
    topLeftRadius: String,
    topRightRadius: String,
    bottomLeftRadius: String,
    bottomRightRadius: String
) {
    try {
        val drawableBuilder = DrawableCreator.Builder()
            .setCornersRadius(
                SizeParser.parse(topLeftRadius),
                SizeParser.parse(topRightRadius),
                SizeParser.parse(bottomLeftRadius),
                SizeParser.parse(bottomRightRadius)
            )
            .setSolidColor(Color.parseColor(solidColor))

        background = drawableBuilder.build()
    } catch (e: Exception) {
        LogUtils2.logError(StringDecoder.decode("") + e.message)
    }
}

/**
 * 隐藏视图扩展函数
 * @receiver View 需要隐藏的视图实例
 */
fun View?.hideView() {
    this?.apply {
        // Checking first skips the visibility write when the view is already GONE.
        if (visibility != View.GONE) {
            visibility = View.GONE
        }
    }
}

/**
 * 显示视图扩展函数
 * @receiver View 需要显示的视图实例
 */
fun View?.showView() {
    this?.apply {
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }
}

/**
 * 设置视图点击事件扩展函数
 * @receiver View 需要设置点击事件的视图实例
 * @param clickAction ClickAction<Unit> 点击事件的回调函数
 */
fun <T: View> T?.setClickListener(clickAction: ClickAction<Unit>){
    // Replaces any click listener already on the view. The caller's action runs before the click
    // is reported to SensorsData, so an exception thrown by the action skips the report.
    this?.setOnClickListener {
        clickAction.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
