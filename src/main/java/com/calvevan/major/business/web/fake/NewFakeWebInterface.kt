/*
 * Exposes native features to a web page through bridge methods that each take a JSON argument and,
 * where a CompletionHandler is passed, reply with a JSON string. Traffic methods read stored
 * limits from TrafficLimitStore and measured usage from NetStatsManager. The speed test keeps one
 * running SpeedTestEngine in timer, and its callbacks copy results into upSpeed, downSpeed,
 * progress and state, which networkSpeedTest later reads back through buildResultJson. Images are
 * saved either by downloading a URL with Glide and copying the file into the DCIM folder, or by
 * decoding an inline Base64 payload straight into it. The remaining methods only open other pages.
 */
package com.calvevan.major.business.web.fake

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.telravik.tool.utils.ThreadUtils2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.WebBridge
import com.xm.ark.support.functions.FunctionEntrance
import com.xm.netstat.NetStatsManager
import unnamed.FileSizeFormatter
import unnamed.PageNavigator
import unnamed.SpeedTestEngine
import unnamed.TrafficLimitStore
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class NewFakeWebInterface(val context: Context) {

    /**
     * Speed-test phase: 0 before any run, 1 once startSpeedTest has launched an engine, 2 after
     * the engine's onComplete. Volatile so a write made in the listener callback is seen by a
     * later query if the two run on different threads.
     */
    @Volatile
    private var state = 0

    /**
     * Holds the current engine so a new start or the finish command can stop it; null until the
     * first start.
     */
    private var timer: SpeedTestEngine? = null
    /**
     * Set only inside the URL download's permission grant, and cleared on an empty URL, a finished
     * load or a failed load, so a second request made while one is pending just shows a toast.
     */
    private val downloading = AtomicBoolean(false)
    /**
     * These three hold already-formatted strings and are reset by each startSpeedTest, so a query
     * before any callback returns the reset values.
     */
    private var upSpeed = StringDecoder.decode("")
    private var downSpeed = StringDecoder.decode("")
    private var progress = StringDecoder.decode("")

    /**
     * 功能点
     */

    @JavascriptInterface
    fun getMobileTrafficLimit(obj: JSONObject, handle: CompletionHandler) {
        val result = JSONObject()
        val store = TrafficLimitStore
        var limit = store.getLimit(context)
        var used = store.getUsed(context)
        // A stored 0 is reported as -1 for both values, e.g. limit 0 and used 500 come back as -1
        // and 500, so a value recorded as 0 can't be told apart from one never set.
        if (limit == 0L) limit = -1L
        if (used == 0L) used = -1L
        result.put(StringDecoder.decode(""), limit)
        result.put(StringDecoder.decode(""), used)
        handle.complete(result.toString())
    }

    @SuppressLint("CheckResult")
    @JavascriptInterface
    fun getMobileTrafficByTimestamp(
        obj: JSONObject?,
        handle: CompletionHandler
    ) = ThreadUtils2.execute {
        // The reply is built and sent inside the block given to ThreadUtils2.execute, so the
        // caller hears back only when that block runs.
        val result = JSONObject()
        obj?.let {
            val startTimestamp = it.getLong(StringDecoder.decode(""))
            val endTimestamp = it.getLong(StringDecoder.decode(""))
            val netTotal = NetStatsManager.getMobileTraffic(context, startTimestamp, endTimestamp)
            result.put(StringDecoder.decode(""), netTotal)
        } ?: result.put(StringDecoder.decode(""), 0)
        handle.complete(result.toString())
    }

    @SuppressLint("CheckResult")
    @JavascriptInterface
    fun getAppTrafficByTimestamp(
        obj: JSONObject?,
        handle: CompletionHandler
    ) = ThreadUtils2.execute {
        val result = JSONObject()
        if (obj != null) {
            val startTimestamp = obj.getLong(StringDecoder.decode(""))
            val endTimestamp = obj.getLong(StringDecoder.decode(""))
            val appInfos = NetStatsManager.getAppTraffic(context, startTimestamp, endTimestamp)
            // The app list is serialized with fastjson and stored as a string value, so the page
            // must parse it a second time after reading the outer JSON.
            result.put(StringDecoder.decode(""), JSON.toJSONString(appInfos))
        } else {
            // A null argument yields an empty string under the same key rather than an empty list.
            result.put(StringDecoder.decode(""), "")
        }
        handle.complete(result.toString())
    }

    @JavascriptInterface
    fun checkHasUsagePermission(obj: JSONObject, handle: CompletionHandler) {
        val result = JSONObject()
        val granted: Boolean = NetStatsManager.hasUsagePermission(context)
        result.put(StringDecoder.decode(""), granted)
        handle.complete(result.toString())
    }

    @JavascriptInterface
    fun requestUsagePermission(obj: JSONObject) {
        // Fire-and-forget: nothing is sent back, so the page must call checkHasUsagePermission
        // afterwards to learn the outcome.
        NetStatsManager.requestPermission()
    }

    @JavascriptInterface
    fun recordMobileTrafficLimit(obj: JSONObject) {
        // Both values are stored as given; getMobileTrafficLimit later maps a stored 0 to -1.
        val max = obj.getLong(StringDecoder.decode(""))
        val current = obj.getLong(StringDecoder.decode(""))
        TrafficLimitStore.setLimit(context, max)
        TrafficLimitStore.setUsed(context, current)
    }

    @SuppressLint("CheckResult")
    @JavascriptInterface
    fun getCurrentNetSpeed(
        obj: JSONObject,
        handle: CompletionHandler
    ) = ThreadUtils2.execute {
        val result = JSONObject()
        val speed = NetStatsManager.getNetSpeed()
        // The download speed is written first and the upload speed second, each under its own key.
        result.put(StringDecoder.decode(""), speed.downloadSpeed)
        result.put(StringDecoder.decode(""), speed.uploadSpeed)
        handle.complete(result.toString())
    }

    private fun setUpSpeed(speed: String) {
        upSpeed = speed
    }

    private fun setDownSpeed(speed: String) {
        downSpeed = speed
    }

    /**
     * A null value leaves the previous progress in place; otherwise it is parsed as a number and
     * formatted with 0 decimals.
     */
    private fun updateProgress(speed: String?) {
        speed?.let {
            progress = FileSizeFormatter.formatNumber(it.toDouble(), 0)
        }
    }

    @JavascriptInterface
    fun networkSpeedTest(
        obj: JSONObject,
        handle: CompletionHandler
    ) {
        // The command string picks one of three actions: start a run, poll the current result, or
        // end the run.
        when (obj.getString(StringDecoder.decode(""))) {
            StringDecoder.decode("") -> {
                //开始测速
                startSpeedTest()
                // Replies at once with the freshly reset values and finished false, since the
                // engine has only just started.
                handle.complete(buildResultJson(false))
            }

            StringDecoder.decode("") -> {
                //查询当前的测速结果
                if (state == 2) {
                    handle.complete(buildResultJson(true))
                } else {
                    handle.complete(buildResultJson(false))
                }
            }

            StringDecoder.decode("") -> {
                //测试完成
                timer?.stop()
                handle.complete(buildResultJson(true))
            }
        }
    }

    /**
     * Snapshots the four current values into one JSON string; the same shape is used for every
     * networkSpeedTest reply.
     */
    private fun buildResultJson(
        isFinished: Boolean
    ): String {
        val result = JSONObject()
        result.put(StringDecoder.decode(""), upSpeed)
        result.put(StringDecoder.decode(""), downSpeed)
        result.put(StringDecoder.decode(""), progress)
        result.put(StringDecoder.decode(""), isFinished)
        return result.toString()
    }

    private fun startSpeedTest() {
        // Clears results from a previous run before the new engine can write any.
        upSpeed = StringDecoder.decode("")
        downSpeed = StringDecoder.decode("")
        progress = StringDecoder.decode("")
        // Stops an earlier engine first so two runs never write into the same fields.
        timer?.stop()
        timer = SpeedTestEngine.SpeedTestBuilder()
            .onProgress {
                updateProgress(it)
            }
            .setListener(object : SpeedTestEngine.ProgressListener {
                // Each tick formats both raw speeds with formatMegabytes; state stays unchanged,
                // so polls keep reporting unfinished.
                override fun onProgress(downSpeed: Long, upSpeed: Long) {
                    setUpSpeed(FileSizeFormatter.formatMegabytes(upSpeed))
                    setDownSpeed(FileSizeFormatter.formatMegabytes(downSpeed))
                }

                // Sets state to 2 before the final speeds are stored, so a poll between the two
                // steps may see finished with the last tick's speeds.
                override fun onComplete(downSpeed: Long, upSpeed: Long) {
                    //测试完成
                    state = 2
                    setUpSpeed(FileSizeFormatter.formatMegabytes(upSpeed))
                    setDownSpeed(FileSizeFormatter.formatMegabytes(downSpeed))
                }

                override fun onStart() {
                }
            })
            .setInterval(100)
            .setTimeout(2000L)
            .build()
        // State is set before start so that a completion arriving during start sets 2 and is not
        // overwritten back to 1.
        state = 1
        timer?.start()
    }

    @JavascriptInterface
    fun downloadImageInPhoto(obj: JSONObject?) {
        WebBridge.requestPermission(
            context,
            StringDecoder.decode(""),
            object : WebBridge.PermissionCallback() {
                override fun onGranted() {
                    // The flag is taken only after permission is granted, so a denial leaves it
                    // untouched and needs no reset.
                    if (downloading.compareAndSet(false, true)) {
                        val url = obj?.getString(StringDecoder.decode("")) ?: ""
                        if (TextUtils.isEmpty(url)) {
                            downloading.set(false)
                            ToastUtils.showLong(StringDecoder.decode(""))
                        } else {
                            // A URL that lacks the decoded prefix gets it prepended before
                            // loading.
                            if (url.startsWith(StringDecoder.decode(""))) {
                                downloadFromUrl(url)
                            } else {
                                downloadFromUrl(StringDecoder.decode("") + url)
                            }
                        }
                    } else {
                        ToastUtils.showLong(StringDecoder.decode(""))
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    @JavascriptInterface
    fun downloadImageInPhotoByBase64(
        obj: JSONObject?,
        handle: CompletionHandler
    ) = ThreadUtils2.execute {
        // One result object is shared by both callbacks; only the one that fires fills it and
        // completes the handler.
        val result = JSONObject()
        WebBridge.requestPermission(
            context,
            StringDecoder.decode(""),
            object : WebBridge.PermissionCallback() {
                override fun onGranted() {
                    val url = obj?.getString(StringDecoder.decode("")) ?: ""
                    if (TextUtils.isEmpty(url)) {
                        result.put(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                        handle.complete(result.toString())
                    } else {
                        val file = File(
                            PathUtils.getExternalDcimPath(),
                            StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("")
                        )
                        var outputStream: FileOutputStream? = null
                        try {
                            outputStream = FileOutputStream(file)
                            val base64Data =
                                url.split(StringDecoder.decode(""))
                            // The payload is split on a decoded separator and the second part is
                            // Base64-decoded; if there is no second part the index throws and the
                            // catch branch sends the failure reply.
                            val imageBytes = Base64.decode(base64Data[1], Base64.DEFAULT)
                            outputStream.write(imageBytes)
                            // The broadcast carries the new file's path as a URI so other apps can
                            // learn of it.
                            context.sendBroadcast(
                                Intent(
                                    StringDecoder.decode(""),
                                    Uri.parse(StringDecoder.decode("") + file.absolutePath)
                                )
                            )
                            result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                            result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                        } catch (e: Exception) {
                            result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                            result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                        } finally {
                            // The reply is sent in every outcome, success or exception, before the
                            // stream is closed.
                            handle.complete(result.toString())
                            outputStream?.close()
                        }
                    }
                }

                // A denial still completes the handler, so the page always gets a reply.
                override fun onDenied() {
                    super.onDenied()
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    result.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    handle.complete(result.toString())
                }
            })
    }

    private fun downloadFromUrl(url: String) {
        // Glide's downloadOnly yields a local file rather than a bitmap; the returned future is
        // ignored and all work happens in the listener.
        Glide.with(context)
            .downloadOnly()
            .load(url)
            .listener(object : RequestListener<File?> {
                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The flag is cleared before copying, so a new download may begin while the
                    // copy is still running.
                    downloading.set(false)
                    val filePath = resource?.absolutePath ?: ""
                    if (TextUtils.isEmpty(filePath)) {
                        ToastUtils.showLong(StringDecoder.decode(""))
                    } else {
                        copyToDcim(filePath)
                    }
                    // Returning false lets Glide go on to notify its target as usual.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    downloading.set(false)
                    ToastUtils.showLong(StringDecoder.decode(""))
                    return false
                }
            }).submit()
    }

    private fun copyToDcim(resourcePath: String) {
        val dcimPath = PathUtils.getExternalDcimPath()
        val destFile =
            File(dcimPath, StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""))
        // Copies from Glide's file to a new timestamped file, leaving the source in place; the
        // boolean picks which toast is shown.
        val copied = FileUtils.copy(resourcePath, destFile.absolutePath)
        if (copied) {
            // The new file is announced only when the copy succeeded.
            context.sendBroadcast(
                Intent(
                    StringDecoder.decode(""),
                    Uri.parse(StringDecoder.decode("") + destFile.absolutePath)
                )
            )
            ToastUtils.showShort(StringDecoder.decode(""))
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * 页面跳转
     */

    @JavascriptInterface
    fun openAboutUs(obj: JSONObject) {
        // The remaining methods ignore their arguments and only open a page; none of them sends a
        // reply.
        PageNavigator.openAboutUs()
    }

    @JavascriptInterface
    fun openUserAgreement(obj: JSONObject?, handler: CompletionHandler?) {
        FunctionEntrance.launchAgreementPage(context)
    }

    @JavascriptInterface
    fun openPrivacyPage(obj: JSONObject?, handler: CompletionHandler?) {
        FunctionEntrance.launchPolicyPage(context)
    }

    @JavascriptInterface
    fun userFeedback(obj: JSONObject) {
        PageNavigator.sendFeedback(context, StringDecoder.decode(""))
    }

    @JavascriptInterface
    fun openPrivacySecurityPage(obj: JSONObject) {
        PageNavigator.openPrivacySecurity(context)
    }

}
