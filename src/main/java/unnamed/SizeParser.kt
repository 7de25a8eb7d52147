/*
 * Multiplies the parsed dp by the system display density, so "12" at density 2.75 gives 33 px.
 */
package unnamed

import android.content.res.Resources

/**
 * Reads a size given as text in dp ("12", "12.5") into pixels; text that is no number is 0.
 */
object SizeParser {

    @JvmStatic
    fun parse(size: String): Float {
        val dp = size.trim().toFloatOrNull() ?: return 0f
        return dp * Resources.getSystem().displayMetrics.density
    }
}
