/*
 * Holds five strings, each produced once by StringDecoder.decode at object initialization;
 * cachedValue is writable only from within this object.
 */
package unnamed

import com.calvevan.app.StringDecoder

object StringConstants {
    @JvmField
    val CONST_ONE: String = StringDecoder.decode("")
    @JvmField
    val CONST_TWO: String = StringDecoder.decode("")
    @JvmField
    val CONST_THREE: String = StringDecoder.decode("")
    @JvmField
    val CONST_FOUR: String = StringDecoder.decode("")
    @JvmStatic
    var cachedValue: String = StringDecoder.decode("")
        private set
}
