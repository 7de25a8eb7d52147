/*
 * Wraps an AdWorker and forwards each ad event it reports to a listener that can be replaced at
 * any time. When SceneAdSdkExt.isRiskEnabled() is true, it adds a risk layer around reward-video
 * ads. On show, a gyroscope listener is registered through ShakeDetector and a stored exposure
 * count is incremented. Any angle change sets a stored boolean, which onAdLoaded clears and
 * onAdClosed uploads through IndicatorUploader after unregistering the sensor. For a reward video
 * that isFrequencyLimited blocks, load and loadPushCacheSafe report failure and send the user risk
 * info instead of loading. Almost every other method forwards to the wrapped AdWorker and returns
 * false, 0, 0.0, true or null when it is null.
 */
package com.xm.ark.ext

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.calvevan.app.StringDecoder
import com.xm.ark.adcore.ad.data.AdInfo2
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.ad.loader.AdLoader
import com.xm.ark.adcore.ad.source.AdSource
import com.xm.ark.adcore.core.AdCoreManager
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.IAdListener2
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.adcore.global.AdSourceType
import com.xm.ark.base.common.ad.SceneAdPath
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import org.json.JSONException
import org.json.JSONObject
import app.net.IndicatorUploader
import risk.sensor.angle.monitor.RiskFlagStore
import app.net.ShakeDetector
import app.net.AngleListener

/**
 * Acts as the AngleListener for its own ShakeDetector, so the detector's callbacks land in
 * onAngleXChanged. The JvmOverloads constructor lets Java callers omit params and adListener, both
 * of which default to null.
 */
class AdWorkerExt @JvmOverloads constructor(
    @JvmField var context: Context,
    request: SceneAdRequest
, params: AdWorkerParams? = null
, adListener: IAdListener2? = null
):AngleListener {

    /**
     * Read once from the request at construction. load and loadPushCacheSafe pass it to
     * SceneAdSdkExt.isRewardVideoAdPosition to decide whether the frequency check applies.
     */
    @JvmField
    var productId: String? = request.getAdProductId()

    /**
     * Holds the movement flag: onAngleXChanged writes true, onAdLoaded resets it to false and
     * onAdClosed reads it for the indicator upload.
     */
    @JvmField
    var prefs: SharePrefenceUtils = SharePrefenceUtils(context, StringDecoder.decode(""))

    /**
     * Created with this instance as its listener. Its sensorManager and contextRef fields are set
     * and cleared directly by onAdShowed and onAdClosed, not through methods on the detector.
     */
    @JvmField
    var shakeDetector: ShakeDetector = ShakeDetector.create(context, this)

    /**
     * Declared before adWorker, so property initialization order sets prefs, shakeDetector and
     * this field before the event listener below is built. A null value drops every forwarded
     * event.
     */
    @JvmField
    var adListener: IAdListener2? = adListener

    /**
     * Built during construction with an anonymous AdEventListener. Each callback does its risk
     * handling first and then forwards to adListener, reading the field at call time so a later
     * setAdListener takes effect.
     */
    @JvmField
    var adWorker: AdWorker? = AdWorker(
        context,
        request,params, object : AdEventListener() {
            override fun onAdClicked() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onAdClicked()
            }

            // Closing a reward video with risk enabled stops gyroscope sampling and uploads
            // whether the device moved during the ad. In every branch the close is still forwarded
            // to the listener afterwards.
            override fun onAdClosed() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adWorker != null) {
                    if (SceneAdSdkExt.isRiskEnabled()) {
                        val adInfo = adWorker!!.getAdInfo()
                        if (adInfo != null && adInfo.getAdSourceType() == AdSourceType.REWARD_VIDEO) {
                            val shakeDetector = shakeDetector
                            // The null check makes a second close, or a close with no prior
                            // registration, do nothing. Clearing sensorManager lets the next
                            // onAdShowed fetch it again.
                            if (shakeDetector.sensorManager != null) {
                                shakeDetector.sensorManager!!.unregisterListener(shakeDetector)
                                shakeDetector.sensorManager = null
                            }
                            // The flag reflects any angle change since the last onAdLoaded,
                            // because onAngleXChanged sets it and onAdLoaded clears it. It is
                            // passed as the fourth argument, and all other arguments are fixed.
                            val isAd = prefs.getBoolean(StringDecoder.decode(""), false)
                            StringDecoder.decode("") + isAd
                            StringDecoder.decode("")
                            val uploader = IndicatorUploader(context)
                            uploader.uploadIndicators(
                                false,
                                null,
                                false,
                                isAd,
                                false,
                                true,
                                null,
                                null
                            )
                        }
                    } else {
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                    }
                } else {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }
                this@AdWorkerExt.adListener?.onAdClosed()
            }

            // The message may be null and is forwarded unchanged.
            override fun onAdFailed(message: String?) {
                StringDecoder.decode("") + message
                StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onAdFailed(message)
            }

            // Resetting the movement flag here starts each loaded ad with no recorded movement, so
            // the value read at close only covers that ad.
            override fun onAdLoaded() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                prefs.putBoolean(StringDecoder.decode(""), false)
                this@AdWorkerExt.adListener?.onAdLoaded()
            }

            override fun onAdShowFailed() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onAdShowFailed()
            }

            // For a reward video with risk enabled, showing starts gyroscope sampling, clears the
            // RiskFlagStore flag and adds one to the stored exposure count. isFrequencyLimited and
            // reportRiskInfo read that count back.
            override fun onAdShowed() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (adWorker != null) {
                    if (SceneAdSdkExt.isRiskEnabled()) {
                        val adInfo = adWorker!!.getAdInfo()
                        if (adInfo != null && adInfo.getAdSourceType() == AdSourceType.REWARD_VIDEO) {
                            val shakeDetector = shakeDetector
                            // Sampling only starts while the detector's weakly held context is
                            // still available. The exposure count below is updated even when it is
                            // not.
                            if (shakeDetector.contextRef?.get() != null) {
                                // The SensorManager is fetched lazily and kept until onAdClosed
                                // clears it, so repeated shows before a close reuse it.
                                if (shakeDetector.sensorManager == null) shakeDetector.sensorManager =
                                    shakeDetector.contextRef!!.get()!!
                                        .getSystemService(SensorManager::class.java)
                                shakeDetector.sensorManager!!.registerListener(
                                    shakeDetector,
                                    shakeDetector.sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                                    SensorManager.SENSOR_DELAY_NORMAL
                                )
                            }
                            RiskFlagStore(context).setFlag(false)
                            var utils = SharePrefenceUtils(context, StringDecoder.decode(""))
                            // A missing key reads as 0 here, so the first show under a new key
                            // stores 1, the next stores 2, and so on.
                            var dayExposureCount = utils.getInt(SceneAdSdkExt.getDateTimeKey()) + 1
                            utils.putInt(SceneAdSdkExt.getDateTimeKey(), dayExposureCount)
                            StringDecoder.decode("") + dayExposureCount
                        } else StringDecoder.decode("")
                    } else StringDecoder.decode("")
                } else StringDecoder.decode("")
                StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onAdShowed()
            }

            override fun onRewardFinish() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onRewardFinish()
            }

            override fun onSkippedVideo() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onSkippedVideo()
            }

            override fun onStimulateSuccess() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onStimulateSuccess()
            }

            override fun onVideoFinish() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onVideoFinish()
            }

            // This overload carries ErrorInfo. A null errorInfo is allowed and is forwarded
            // unchanged.
            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                if (errorInfo != null) {
                    StringDecoder.decode("") + errorInfo.getMessage()
                } else {
                    StringDecoder.decode("")
                }
                StringDecoder.decode("")
                this@AdWorkerExt.adListener?.onAdShowFailed(errorInfo)
            }
        })

    /**
     * Forwards to AdWorker.incrementCount. Like most forwarding methods here, it does nothing when
     * there is no worker.
     */
    fun addAdLoadedSuccessCount(str: String?) {
        adWorker?.incrementCount(str)
    }

    fun addUnitRequestNum(str: String?) {
        adWorker?.recordRequest(str)
    }

    /**
     * Returns AdWorker.allLoadersReady(), or true when there is no worker.
     */
    fun allAdLoaderLoadError(): Boolean {
        if (adWorker != null) {
            return adWorker?.allLoadersReady()!!
        }
        return true
    }

    /**
     * Returns AdWorker.appendDebugLog's result, or null when there is no worker.
     */
    fun appendDebugMessage(debugStatus: String?): String? {
        return adWorker?.appendDebugLog(debugStatus)
    }

    fun close() {
        adWorker?.notifyClosed()
    }

    /**
     * Delegates to AdWorker.scheduleLoad. It neither clears adWorker nor unregisters the gyroscope
     * listener.
     */
    fun destroy() {
        adWorker?.scheduleLoad()
    }

    // Returns true while a reward video may still be loaded today.
    fun isFrequencyLimited(): Boolean {
        // Reads a limit and two switches from one preference store. It also reads the exposure
        // count that onAdShowed writes under SceneAdSdkExt.getDateTimeKey(), which is 0 when
        // absent.
        var utils = SharePrefenceUtils(context, StringDecoder.decode(""))
        var mVerticalExposureLimit = utils.getInt(StringDecoder.decode(""))
        var mDayExposureLimit = utils.getInt( SceneAdSdkExt.getDateTimeKey());
        var mGlobalOpenAdSwitch = utils.getBoolean(StringDecoder.decode(""))
        var mGlobalOpenAdManualSwitch = utils.getBoolean(StringDecoder.decode(""))
        // The switches are checked in order. The first switch ends the check with false and skips
        // the limit. Only when it is off does the second switch give true. Only when both are off
        // is the count compared with the limit.
        when {
            mGlobalOpenAdSwitch -> {
            StringDecoder.decode("")
        }
            mGlobalOpenAdManualSwitch -> {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return true
        }
            else -> {
            StringDecoder.decode("")
            // A limit of 0 or below means no cap, so the result is true whatever the count.
            if (mVerticalExposureLimit <= 0) {
                StringDecoder.decode("")
                return true
            }
            // With a limit of 5, counts 0 to 4 give true. A count of 5 or more falls through to
            // false, which load then treats as blocked for reward videos.
            if (mDayExposureLimit < mVerticalExposureLimit) {
                StringDecoder.decode("")
                return true
            }
        }
        }
        StringDecoder.decode("")
        return false
    }

    /**
     * Returns the listener currently set, which may be null.
     */
    fun getADListener(): IAdListener2? = adListener

    /**
     * Goes through the succeeded loader, so it stays null until AdWorker has one.
     */
    fun getAdInfo(): AdInfo2? {
        if (adWorker != null && adWorker!!.loader != null) {
            return adWorker?.loader!!.getAdInfo()
        }
        return null
    }

    fun getAdLoaderStratifyGroupCount(): Int {
        if (adWorker != null) {
            return adWorker?.countLoaderChain()!!
        }
        return 0
    }

    /**
     * These getters return the AdWorker field directly. The default when there is no worker is 0
     * for ints and null for objects.
     */
    fun getAdPositionType(): Int {
        if (adWorker != null) {
           return adWorker?.priority2!!
        }
        return 0
    }

    fun getAdSource(): AdSource? {
        if (adWorker != null) {
            return adWorker?.adSource
        }
        return null
    }

    fun getCacheKey(): String? {
        return if (adWorker != null) adWorker?.bidSourceId else null
    }

    fun getDebugMessage(): String? {
        if (adWorker != null) {
            return adWorker?.traceText
        }
        return null
    }

    fun getHighEcpmPoolCacheKey(): String? {
        if (adWorker != null) {
          return  adWorker?.failCountText
        }
        return null
    }

    fun getLoadMode(): String? {
        return adWorker?.loadMode
    }

    /**
     * Returns 0.0, not null, when there is no worker, even though the type allows null.
     */
    fun getLowestEcmp(): Double? {
        if (adWorker != null) {
            return adWorker?.ecpm
        }
        return 0.0
    }

    fun getNormalCacheKey(): String? {
        if (adWorker != null) {
            return adWorker?.sourceKey
        }
        return null
    }

    fun getParams(): AdWorkerParams? {
        if (adWorker != null) {
            return adWorker?.params
        }
        return null
    }

    fun getPosition(): String? {
        if (adWorker != null) {
            return adWorker?.positionId
        }
        return null
    }

    fun getSucceedLoader(): AdLoader? {
        if (adWorker != null) {
            return adWorker?.loader
        }
        return null
    }

    /**
     * Returns AdWorker.getStatValue for the given unit, or 0 when there is no worker. Requests are
     * recorded separately through addUnitRequestNum.
     */
    fun getUnitRequestNum(unitId: String?): Int {
        if (adWorker != null) {
            return adWorker?.getStatValue(unitId)!!
        }
        return 0
    }

    fun getUnitRequestType(unitId: String?): String? {
        return adWorker?.getStatisticsInfo(unitId)
    }

    fun getVAdPosId(): String? {
        if (adWorker != null) {
            return adWorker?.adSourceId
        }
        return null
    }

    /**
     * Copies six fields from SceneAdSdkExt.getUserRiskInfo, plus the stored exposure count, into a
     * new JSON object and sends it with AdCoreManager.trackEvent.
     */
    fun reportRiskInfo() {
        try {
            var utils = SharePrefenceUtils(context, StringDecoder.decode(""))
            val userRiskInfo = SceneAdSdkExt.getUserRiskInfo(context)
            // Text that is not valid JSON throws JSONException here. The catch below prints it, so
            // no event is tracked.
            val riskJson = JSONObject(userRiskInfo)
            // The opt getters default missing or mismatched keys to an empty string, 0 or false,
            // so partial risk info still yields an event with every field.
            val firstText = riskJson.optString(StringDecoder.decode(""), "")
            val secondText = riskJson.optString(StringDecoder.decode(""), "")
            val firstNumber = riskJson.optInt(StringDecoder.decode(""), 0)
            val firstFlag = riskJson.optBoolean(StringDecoder.decode(""), false)
            val secondFlag = riskJson.optBoolean(StringDecoder.decode(""), false)
            val secondNumber = riskJson.optInt(StringDecoder.decode(""), 0)
            // Holds the count that onAdShowed writes, read from the same store and key.
            val mExposureLimit = utils.getInt( SceneAdSdkExt.getDateTimeKey())
            val eventJson = JSONObject()
            eventJson.put(StringDecoder.decode(""), firstText)
            eventJson.put(StringDecoder.decode(""), secondText)
            eventJson.put(StringDecoder.decode(""), firstNumber)
            eventJson.put(StringDecoder.decode(""), firstFlag)
            eventJson.put(StringDecoder.decode(""), secondFlag)
            eventJson.put(StringDecoder.decode(""), secondNumber)
            eventJson.put(StringDecoder.decode(""), mExposureLimit)
            AdCoreManager.trackEvent(StringDecoder.decode(""), eventJson)
            StringDecoder.decode("")
            StringDecoder.decode("") + eventJson
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Each of these boolean queries forwards to AdWorker and returns false when there is no
     * worker.
     */
    fun isCacheMode(): Boolean {
        if (adWorker != null) {
            return adWorker?.isInitialized()!!
        }
        return false
    }

    fun isDestroy(): Boolean {
        if (adWorker != null) {
            return adWorker?.isAdReady()!!
        }
        return false
    }

    fun isFillHighEcpmMode(): Boolean {
        if (adWorker != null) {
            return adWorker?.hasPendingError()!!
        }
        return false
    }

    fun isFillHighEcpmPoolMode(): Boolean {
        if (adWorker != null) {
            return adWorker?.isCacheOnly()!!
        }
        return false
    }

    fun isFillVAdPosIdCacheMode(): Boolean {
        if (adWorker != null) {
            return adWorker?.isActive!!
        }
        return false
    }

    fun isLoadVAdPosIdHostRequest(): Boolean {
        if (adWorker != null) {
            return adWorker?.isReadyFlag()!!
        }
        return false
    }

    fun isNormalMode(): Boolean {
        if (adWorker != null) {
            return adWorker?.isSingleFlag()!!
        }
        return false
    }

    fun isPushCacheMode(): Boolean {
        if (adWorker != null) {
            return adWorker?.isFlagTwoSet()!!
        }
        return false
    }

    fun isReady(): Boolean {
        if (adWorker != null) {
            return adWorker?.isReady()!!
        }
        return false
    }

    fun isSupportNativeRender(): Boolean {
        if (adWorker != null) {
            return adWorker?.isNativeRenderSupported()!!
        }
        return false
    }

    fun isVAdPosIdRequestMode(): Boolean {
        if (adWorker != null) {
            return adWorker?.isSplashStg()!!
        }
        return false
    }

    /**
     * Loads through AdWorker.refreshCache, unless risk is enabled and the position is a reward
     * video that isFrequencyLimited does not allow.
     */
    fun load() {
        val worker = adWorker
        if (context != null && worker != null) {
            if (!SceneAdSdkExt.isRiskEnabled()) {
                worker.refreshCache()
                return
            }
            // Computed before the reward-video check, so the preference reads happen for every
            // position while risk is enabled.
            val isFrequencyLimited = isFrequencyLimited()
            StringDecoder.decode("") + SceneAdSdkExt.isRewardVideoAdPosition(productId)
            StringDecoder.decode("")
            StringDecoder.decode("") + isFrequencyLimited
            StringDecoder.decode("")
            StringDecoder.decode("") + productId
            StringDecoder.decode("")
            // For example, a reward video with a limit of 3 and 3 stored exposures gets false from
            // isFrequencyLimited, so this branch runs and refreshCache is not called. With no
            // listener set, the blocked request ends with nothing loaded, no failure reported and
            // no risk report.
            if (SceneAdSdkExt.isRewardVideoAdPosition(productId) && !isFrequencyLimited) {
                // A reward video that may not load fails at once and reports the risk info
                adListener?.let {
                    it.onAdFailed(StringDecoder.decode(""))
                    reportRiskInfo()
                }
            } else {
                worker.refreshCache()
            }
        }
    }

    /**
     * Passes the config item and both numbers unchanged to AdWorker.setHighEcpmWindow.
     */
    fun loadFillHighEcpmPool(
        adItem: HighEcpmPositionConfigBean.HighEcpmPositionConfigItem?,
        intValue: Long,
        longValue: Long
    ) {
        adWorker?.setHighEcpmWindow(adItem, intValue, longValue)
    }

    fun loadFillVADPosIdCache() {
        adWorker?.release2()
    }

    fun loadPushCache() {
        adWorker?.resetState()
    }

    /**
     * Uses the same gate as load, but the allowed path calls AdWorker.loadPushCacheSafe instead of
     * refreshCache.
     */
    fun loadPushCacheSafe() {
        val worker = adWorker
        if (context != null && worker != null) {
            if (!SceneAdSdkExt.isRiskEnabled()) {
                worker.loadPushCacheSafe()
                return
            }
            val isFrequencyLimited = isFrequencyLimited()
            val rewardVideoAdPosition = SceneAdSdkExt.isRewardVideoAdPosition(productId)
            StringDecoder.decode("") + rewardVideoAdPosition
            StringDecoder.decode("")
            StringDecoder.decode("") + isFrequencyLimited
            StringDecoder.decode("")
            StringDecoder.decode("") + productId
            StringDecoder.decode("")
            if (rewardVideoAdPosition && !isFrequencyLimited) {
                // A reward video that may not load fails at once and reports the risk info
                adListener?.let {
                    it.onAdFailed(StringDecoder.decode(""))
                    reportRiskInfo()
                }
            } else {
                worker.loadPushCacheSafe()
            }
        }
    }

    /**
     * Passes the loader, which may be null, to AdWorker.attachLoader.
     */
    fun loadVAdPosIdRequest(adLoader: AdLoader?) {
        adWorker?.attachLoader(adLoader)
    }


    /**
     * ShakeDetector calls this on an angle change. Whatever the three values are, the lasting
     * effect is setting the stored flag that onAdClosed uploads.
     */
    override fun onAngleXChanged(x: Int, y: Int, z: Int) {
        String.format(
            StringDecoder.decode(""),
            *arrayOf<Any?>(x, y, z)
        )
        StringDecoder.decode("")
        prefs.putBoolean(StringDecoder.decode(""), true)
    }

    /**
     * Takes effect from the next forwarded event, because the AdEventListener reads this field
     * each time.
     */
    fun setAdListener(adListener: IAdListener2?) {
        this.adListener = adListener
    }

    fun setLoadVAdPosIdHostRequest() {
        adWorker?.resetFlags()
    }

    /**
     * With JvmOverloads, Java also gets show(activity), which passes type -1 to AdWorker.loadAd.
     */
    @JvmOverloads
    fun show(activity: Activity, type:Int = -1) {
        adWorker?.loadAd(activity,type)
    }

    fun trackMGet() {
        adWorker?.trackMGet()
    }

    fun trackMPrepare() {
        adWorker?.trackMPrepare()
    }

    /**
     * Passes the path, which may be null, to AdWorker.setAdPath.
     */
    fun updateAdPath(sceneAdPath: SceneAdPath?) {
        adWorker?.setAdPath(sceneAdPath)
    }

    /**
     * Passes the unit id to AdWorker.requestAd, and does nothing when there is no worker.
     */
    fun uploadAdUnitRequestEvent(unitId: String?) {
        adWorker?.requestAd(unitId)
    }

}
