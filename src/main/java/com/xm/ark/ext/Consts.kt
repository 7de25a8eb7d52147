/*
 * Holds string constants shared with other code. Every value comes from a StringDecoder.decode
 * call that runs once, when the Consts object is first touched and its static initializer
 * executes. Nothing here changes after that, so readers on any thread see the same strings.
 */
package com.xm.ark.ext

import com.calvevan.app.StringDecoder

/**
 * Desc  业内逻辑里复用的一些常量
 */
object Consts {

    @JvmField
    val TAG = StringDecoder.decode("")
    @JvmField
    val URL_TEST = StringDecoder.decode("")
    @JvmField
    val URL_RELEASE = StringDecoder.decode("")
    @JvmField
    val DEFAULT_SHUMENG_APPKEY = StringDecoder.decode("")
    @JvmField
    val ALI_SECURITY_APPKEY = StringDecoder.decode("")

    /**
     * The remaining keys follow the same pattern. Which store or map they index is decided by the
     * code that reads them.
     */
    @JvmField
    val SP_NAME = StringDecoder.decode("")
    @JvmField
    val KEY_IP_ADDRESS = StringDecoder.decode("")
    @JvmField
    val KEY_GYROSCOPE_CHANGED = StringDecoder.decode("")
    @JvmField
    val KEY_HAS_TWINS_APP = StringDecoder.decode("")
    @JvmField
    val KEY_SHUMENG_JSON = StringDecoder.decode("")
    @JvmField
    val KEY_IS_ROOT = StringDecoder.decode("")
    @JvmField
    val KEY_IS_ACCESSIBILITY_ENABLED = StringDecoder.decode("")
    @JvmField
    val KEY_IS_USB_DEBUG_SETTING = StringDecoder.decode("")
    @JvmField
    val KEY_IS_SIM_CARD_READY = StringDecoder.decode("")
    @JvmField
    val KEY_IS_XPOSED_EXIST = StringDecoder.decode("")
    @JvmField
    val KEY_IS_WIFI = StringDecoder.decode("")
    @JvmField
    val KEY_IS_PHONE_EMULATOR = StringDecoder.decode("")
    @JvmField
    val KEY_IS_VPN_CONNECTED = StringDecoder.decode("")
    @JvmField
    val KEY_LAST_QUERY_TIME = StringDecoder.decode("")
    @JvmField
    val KEY_REWARD_VIDEO_LIMIT_COUNT = StringDecoder.decode("")
    @JvmField
    val KEY_CURRENT_REWARD_VIDEO_COUNT = StringDecoder.decode("")
    @JvmField
    val KEY_BLACK = StringDecoder.decode("")
    @JvmField
    val KEY_WHITE = StringDecoder.decode("")
    @JvmField
    val KEY_USER_RISK_INFO = StringDecoder.decode("")
    @JvmField
    val KEY_REWARD_VIDEO_AD_POSITION_ARRAY = StringDecoder.decode("")
    @JvmField
    val KEY_LOCAL_EMULATOR_STATUS1 = StringDecoder.decode("")
    @JvmField
    val KEY_LOCAL_EMULATOR_STATUS2 = StringDecoder.decode("")

}
