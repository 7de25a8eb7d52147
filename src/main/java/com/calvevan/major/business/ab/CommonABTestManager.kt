/*
 * Asks the server, with a GET carrying the test id as a parameter, for the user's group in an A/B
 * test. The answer comes back asynchronously through the callback as a code and a tag.
 * isTargetGroup then treats any non-empty tag as membership. A failed request therefore answers
 * the same as "no group".
 */
package com.calvevan.major.business.ab

import com.alibaba.fastjson.JSONObject
import com.calvevan.app.StringDecoder
import com.telravik.tool.network.NetworkClient
import com.telravik.tool.network.NetworkHelper
import com.telravik.tool.network.response.IResponse

/**
 * A/B tests of the app: the server tells the user's group (its tag) for a test id.
 */
object CommonABTestManager {

    /** Answers (0, tag) with the user's group, or (failure code, "") when the server can't be asked. */
    @JvmStatic
    fun queryTest(testId: Int, callback: (code: Int, tag: String) -> Unit) {
        NetworkClient.get(NetworkHelper.buildUrl(StringDecoder.decode("")))
            .addParam(StringDecoder.decode(""), testId)
            .execute(object : IResponse<JSONObject> {
                override fun onSuccess(data: JSONObject?) {
                    // The code is 0 even when the body is null or lacks the tag key. The tag is
                    // then "", so isTargetGroup is false.
                    callback(0, data?.getString(StringDecoder.decode("")) ?: "")
                }

                override fun onFailure(code: String?, msg: String?) {
                    // A code that is null or not numeric becomes -1. For example, "500" gives 500
                    // and "timeout" gives -1.
                    callback(code?.toIntOrNull() ?: -1, "")
                }
            })
    }

    /** The user is in a test's target group (a group was assigned). */
    @JvmStatic
    fun isTargetGroup(tag: String): Boolean = tag.isNotEmpty()
}
