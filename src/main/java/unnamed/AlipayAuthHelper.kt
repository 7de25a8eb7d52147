/*
 * Runs an Alipay sign-in and reports every outcome through one callback as an AuthResponse code
 * plus message. authenticate first checks that an Alipay handler is installed, then asks a backend
 * service for an auth-info string and passes it to the Alipay SDK's AuthTask. A successful SDK
 * result yields an auth code, which fetchAuthInfo sends to a second service. Codes seen by the
 * callback are 0 when that last request succeeds, -1 when Alipay is missing, -2 for request
 * failures or empty auth info, and otherwise the SDK's own status.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.AuthTask
import com.telravik.tool.auth.AuthResponse
import com.xm.ark.support.commonsdk.aliapi.AuthResult
import com.telravik.tool.network.NetworkClient
import com.telravik.tool.network.NetworkHelper
import com.telravik.tool.network.response.IResponse
import com.telravik.tool.utils.LogUtils2
import com.telravik.tool.utils.ThreadUtils2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.calvevan.app.StringDecoder

object AlipayAuthHelper {

    private val authTag = StringDecoder.decode("")

    private fun fetchAuthInfo(authCode: String, helper: UnaryCallback<in AuthResponse, Unit>) {
        NetworkClient.request(NetworkHelper.createService(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), authCode)
                .enqueue(object : IResponse<Any?> {
                    override fun onSuccess(data: Any?) {
                        LogTags.getTag()
                        StringDecoder.decode("")
                        // Success carries code 0 and a message built around the auth code that was
                        // sent; the response body is not read.
                        helper.invoke(AuthResponse(0, StringDecoder.decode("") + authCode + StringDecoder.decode("")))
                    }

                    override fun onFailure(code: String?, msg: String) {
                        LogTags.getTag()
                        StringDecoder.decode("")
                        helper.invoke(AuthResponse(-2, StringDecoder.decode("") + msg + StringDecoder.decode("") + authCode + StringDecoder.decode("")))
                    }
                })
    }

    fun authenticate(source: String, helper: UnaryCallback<in AuthResponse, Unit>) {
        val application: Application = Utils.getApp()
        // When no handler resolves, the user gets a toast and the callback gets -1 with no network
        // call made.
        if (!isAlipayInstalled(application)) {
            ToastUtils.showShort(StringDecoder.decode(""))
            helper.invoke(AuthResponse(-1, StringDecoder.decode("")))
            return
        }
        // The task is bound to whichever activity is on top at this moment, before the request
        // starts.
        val authTask = AuthTask(ActivityUtils.getTopActivity())
        NetworkClient.request(NetworkHelper.createService(StringDecoder.decode("")))
                .enqueue(object : IResponse<JSONObject?> {
                    override fun onSuccess(data: JSONObject?) {
                        // A null body returns without invoking helper, so the caller gets no
                        // response in that case.
                        if (data == null) {
                            return
                        }

                        val authInfo = data.getString(StringDecoder.decode(""))
                        LogUtils2.log(LogTags.getTag(), StringDecoder.decode("") + authInfo)
                        // A missing or empty field is reported as -2 rather than handed to the
                        // SDK.
                        if (authInfo == null || authInfo.isEmpty()) {
                            helper.invoke(AuthResponse(-2, StringDecoder.decode("")))
                            return
                        }
                        // authV2 is a blocking SDK call, which is why it is passed to
                        // ThreadUtils2.execute instead of running inside the network callback.
                        ThreadUtils2.execute {
                            onSuccess(authTask, authInfo, helper)
                        }
                    }

                    override fun onFailure(code: String?, msg: String) {
                        helper.invoke(AuthResponse(-2, StringDecoder.decode("") + msg + StringDecoder.decode("") + code + StringDecoder.decode("")))
                    }

                    private fun onSuccess(
                            authTask: AuthTask,
                            authInfo: String,
                            authCode: UnaryCallback<in AuthResponse, Unit>
                    ) {
                        val payResult = authTask.authV2(authInfo, true)
                        val authResult = AuthResult(payResult, true)
                        val resultStatus = authResult.resultStatus
                        val resultCode = authResult.resultCode
                        // Both the status and the result code must match their expected constants;
                        // if either differs, the SDK status is parsed as an integer and returned
                        // with the full result text.
                        if (!TextUtils.equals(resultStatus, StringDecoder.decode("")) || !TextUtils.equals(resultCode, StringDecoder.decode(""))) {
                            authCode.invoke(AuthResponse(authResult.resultStatus.toInt(), authResult.toString()))
                            return
                        }
                        val authCode1 = authResult.authCode
                        // Only this path reaches the second request, whose outcome becomes the
                        // final callback.
                        fetchAuthInfo(authCode1, authCode)
                    }
                })
    }

    fun isAlipayInstalled(context: Context): Boolean {
        val alipayUri = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), alipayUri)
        // A null component means no installed app can handle this URI, which stands in for Alipay
        // being absent.
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }
}
