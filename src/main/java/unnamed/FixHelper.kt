/*
 * Offers static entry points that forward a message to FixUtils and pass SdkInitializer's id and
 * enabled flag to SdkBridge setup or launch.
 */
package unnamed

import android.content.Context
import com.application.functions.utils.FixUtils

object FixHelper {

  @JvmStatic
  fun reportMessage(message: String) {
    FixUtils.sk(message)
  }

  @JvmStatic
  fun init(context: Context) {
    SdkBridge.setup(context, SdkInitializer.getUniqueId(), SdkInitializer.isEnabled())
  }

  @JvmStatic
  fun start(context: Context) {
    SdkBridge.launch(context, SdkInitializer.getUniqueId(), SdkInitializer.isEnabled())
  }
}
