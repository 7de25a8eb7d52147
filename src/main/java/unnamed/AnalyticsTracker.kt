package unnamed

import com.telravik.tool.utils.LogUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 事件追踪器
 * 提供了两种埋点事件的方法：
 * 1. trackEvent 使用键值对形式的参数列表。
 * 2. trackEventWithJson 使用 JSONObject 作为参数。
 */
object AnalyticsTracker {

    /**
     * 埋点事件追踪器，通过键值对的形式传递参数。
     * @param event 事件名称
     * @param keyAndValues 需要上传的参数列表，必须成对出现 key 和 value
     */
    fun trackEvent(event: String, vararg keyAndValues: String) {
        // 日志记录，打印出事件名和参数
        LogUtils2.log("埋点trackEvent:", "$event ----> ${keyAndValues.contentToString()}")

        // 判断参数列表是否成对
        val keyAndValuesList: MutableList<String> = keyAndValues.toMutableList()
        if (keyAndValuesList.size % 2 != 0) {
            keyAndValuesList.add("") // 如果参数不成对，添加空字符串
        }

        try {
            val properties = JSONObject() // 创建 JSONObject

            // 将 key 和 value 放入 JSONObject 中
            run {
                var i = 0
                while (i < keyAndValuesList.size) {
                    val key = keyAndValuesList[i]
                    val value = keyAndValuesList[i + 1]
                    properties.put(key, value) // 将键值对添加到 JSONObject
                    i += 2
                }
            }

            // 调用 SensorsData 进行埋点
            trackEventWithJson(event, properties)
        } catch (e: Exception) {
            e.printStackTrace() // 捕获异常并打印栈追踪
        }
    }

    /**
     * 埋点事件追踪器，通过 JSONObject 传递参数。
     * @param event 事件名称
     * @param properties 需要上传的参数，使用 JSONObject 格式
     */
    fun trackEventWithJson(event: String, properties: JSONObject?) {
        // 日志记录，打印出事件名和参数
        LogUtils2.log("clean_event", "$event ----> ${properties?.toString()}")

        if (properties == null) {
            // 如果没有传递属性，直接上传事件
            SensorsDataAPI.sharedInstance().track(event)
        } else {
            // 如果传递了属性，上传事件并携带参数
            SensorsDataAPI.sharedInstance().track(event, properties)
        }
    }
}
