/*
 * ARouter provider contract for a plugin: initialized with a Context, then queried for ready,
 * enabled, rooted and emulator state.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface PluginProvider : IProvider {
  fun initialize(context: Context)

  fun isReady(): Boolean

  fun isEnabled(): Boolean

  fun isRooted(): Boolean

  fun isEmulator(): Boolean
}
