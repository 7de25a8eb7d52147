/*
 * Wraps an android.opengl.EGLConfig so that equality, hashing and string output all follow the
 * wrapped config, letting wrappers serve as map keys or set members.
 */
package unnamed

import android.opengl.EGLConfig

class EglConfigWrapper(val config: EGLConfig) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EglConfigWrapper) return false
        if (config != other.config) return false
        return true
    }

    override fun hashCode(): Int {
        return config.hashCode()
    }
    override fun toString(): String {
        return "EglConfig(native=$config)"
    }
}
