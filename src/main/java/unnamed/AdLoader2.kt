/*
 * Builds ad workers from a scene id or a SceneAdRequest and hooks optional callbacks onto them.
 * Each convenience overload passes its arguments to the sceneId-based loadAd. That overload turns
 * an optional container into AdWorkerParams and forwards everything to the request-based loadAd,
 * which wraps the callbacks in a SimpleAdListenerExt. loadAd only builds the worker; preloadAd
 * later calls load and then trackMGet on it. getCachedAds filters and ranks cached ads behind
 * AdSwitch, and preloadPushCache loads a push-scene worker with the application context.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.telravik.tool.utils.LogUtils2
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.CommonApp
import com.xm.ark.adcore.ad.cache.ValidCache
import com.xm.ark.adcore.core.AdCoreManager
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.adcore.core.bean.PlaceholderBean
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.ext.AdWorkerExt
import com.xm.ark.ext.SimpleAdListenerExt

/**
 * 广告工具类
 */
object AdLoader2 {
    /**
     * 加载广告，返回AdWorkerExt，需要自行调用Load进行广告请求
     * @param context 上下文
     * @param sceneId 场景Id
     * @param container 广告包装容器
     * @param onLoaded 广告加载完成
     * @param onClosed 广告关闭
     * @param onFailed 广告失败
     * @param onShowed 广告展示
     * @param onClicked 广告点击
     * @param onSkipped 激励视频跳过
     * @param onVideoFinished 激励视频播放完成
     * @param onShowFailed 广告展示失败
     * @param onRewardFinish 奖励完成
     * @return AdWorkerExt广告执行体
     */
    @JvmStatic
    @JvmOverloads
    fun loadAd(
        context: Context,
        sceneId: String,
        container: ViewGroup? = null,
        onLoaded: ClickAction<Unit>? = null,
        onClosed: ClickAction<Unit>? = null,
        onFailed: UnaryCallback<in String?, Unit>? = null,
        onShowed: ClickAction<Unit>? = null,
        onClicked: ClickAction<Unit>? = null,
        onSkipped: ClickAction<Unit>? = null,
        onVideoFinished: ClickAction<Unit>? = null,
        onShowFailed: ClickAction<Unit>? = null,
        onRewardFinish: ClickAction<Unit>? = null,
    ): AdWorkerExt {
        // Params stay null when no container is given, so the SDK gets null rather than an empty
        // AdWorkerParams.
        var adWorkerParams: AdWorkerParams? = null
        if (container != null) {
            adWorkerParams = AdWorkerParams().apply { setBannerContainer(container) }
        }
        // Wraps the scene id in a SceneAdRequest and forwards every callback in the same
        // positional order to the request-based overload.
        return loadAd(
            context,
            SceneAdRequest(sceneId),
            adWorkerParams,
            onLoaded,
            onClosed,
            onFailed,
            onShowed,
            onClicked,
            onSkipped,
            onVideoFinished,
            onShowFailed,
            onRewardFinish,
        )
    }

    /**
     * All other helpers end here. Each override below calls super before the caller's callback, so
     * the base listener's behaviour runs first.
     */
    @JvmStatic
    @JvmOverloads
    fun loadAd(
        context: Context,
        adRequest: SceneAdRequest,
        adWorkerParams: AdWorkerParams?,
        onLoaded: ClickAction<Unit>? = null,
        onClosed: ClickAction<Unit>? = null,
        onFailed: UnaryCallback<in String?, Unit>? = null,
        onShowed: ClickAction<Unit>? = null,
        onClicked: ClickAction<Unit>? = null,
        onSkipped: ClickAction<Unit>? = null,
        onVideoFinished: ClickAction<Unit>? = null,
        onShowFailed: ClickAction<Unit>? = null,
        onRewardFinish: ClickAction<Unit>? = null,
    ): AdWorkerExt {
        // The anonymous listener captures the callbacks, and any callback left null is skipped.
        return AdWorkerExt(context, adRequest, adWorkerParams, object : SimpleAdListenerExt() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                onLoaded?.invoke()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                onClosed?.invoke()
            }

            override fun onAdFailed(message: String?) {
                super.onAdFailed(message)
                // A null message skips onFailed entirely, so the callback never receives null even
                // though its parameter type allows it.
                message?.apply { onFailed?.invoke(this) }
            }

            override fun onAdShowed() {
                super.onAdShowed()
                onShowed?.invoke()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                onClicked?.invoke()
            }

            override fun onSkippedVideo() {
                super.onSkippedVideo()
                onSkipped?.invoke()
            }

            override fun onVideoFinish() {
                super.onVideoFinish()
                onVideoFinished?.invoke()
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                onShowFailed?.invoke()
            }

            // Extra reward events are not forwarded and do not reach super.
            override fun onAdExtraReward(placeholderBean: PlaceholderBean?) {
            }

            override fun onRewardFinish() {
                super.onRewardFinish()
                onRewardFinish?.invoke()
            }

            // This ErrorInfo overload only calls super; onShowFailed is invoked only from the
            // no-argument onAdShowFailed.
            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                super.onAdShowFailed(errorInfo)
            }

            // Stimulate success only reaches super; the failure override below calls neither super
            // nor any callback.
            override fun onStimulateSuccess() {
                super.onStimulateSuccess()
            }

            override fun onStimulateFail(errorInfo: ErrorInfo?) {
            }
        })
    }

    /**
     * 创建广告（包含加载和关闭回调）
     * @param context 上下文
     * @param sceneId 场景Id
     * @param container 广告包装容器
     * @param onLoaded 广告加载完成
     * @param onClosed 广告关闭
     */
    @JvmStatic
    @JvmOverloads
    fun loadAdWithListeners(
        context: Context, sceneId: String, container: ViewGroup?,
        onLoaded: ClickAction<Unit>? = null,
        onClosed: ClickAction<Unit>? = null,
    ): AdWorkerExt {
        // Callbacks from onFailed onward stay null through the defaults of loadAd.
        return loadAd(context, sceneId, container, onLoaded, onClosed)
    }

    /**
     * 填充广告容器（无回调）
     * @param context 上下文
     * @param sceneId 场景Id
     * @param container 广告包装容器
     */
    @JvmStatic
    fun loadAdInContainer(context: Context, sceneId: String, container: ViewGroup?): AdWorkerExt {
        // Every callback is null, so the worker only fills the container once it is loaded.
        return loadAd(context, sceneId, container)
    }

    /**
     * 填充广告容器（仅包含加载回调）
     * @param context 上下文
     * @param sceneId 场景Id
     * @param container 广告包装容器
     * @param onLoaded 广告加载完成
     */
    @JvmStatic
    @JvmOverloads
    fun loadAdWithCallback(
        context: Context, sceneId: String, container: ViewGroup?,
        onLoaded: ClickAction<Unit>? = null,
    ): AdWorkerExt {
        // Only the load callback is wired; close, failure and show events are dropped.
        return loadAd(context, sceneId, container, onLoaded)
    }

    /**
     * 填充广告容器（包含加载、关闭、失败和展示回调）
     * @param context 上下文
     * @param sceneId 场景Id
     * @param container 广告包装容器
     * @param onLoaded 广告加载完成
     * @param onClosed 广告关闭
     * @param onFailed 广告失败
     * @param onShowed 广告展示
     */
    @JvmStatic
    @JvmOverloads
    fun loadAdWithErrorCallback(
        context: Context, sceneId: String,
        container: ViewGroup?,
        onLoaded: ClickAction<Unit>? = null,
        onClosed: ClickAction<Unit>? = null,
        onFailed: UnaryCallback<in String?, Unit>? = null,
        onShowed: ClickAction<Unit>? = null,
    ): AdWorkerExt {
        // Callbacks after onShowed (skip, video finish, show failure, reward) stay null.
        return loadAd(
            context,
            sceneId,
            container,
            onLoaded,
            onClosed,
            onFailed,
            onShowed,
        )
    }

    /**
     * 获取不低于最小值的有效广告缓存，按该值降序排列
     */
    @JvmStatic
    fun getCachedAds(
        sceneId: String,
        batchSize: Int,
        minCount: Int,
    ): List<ValidCache> {
        // When AdSwitch reports disabled, the SDK is not queried and a new empty list comes back.
        return if (AdSwitch.isEnabled()) {
            val validAds = AdCoreManager.getSdkManager().queryValidCaches(sceneId, batchSize)
            // Logs the scene id with the number of caches the SDK returned.
            LogUtils2.logD(sceneId + StringDecoder.decode("") + validAds.size)
            // The threshold is inclusive and applies to score. For example, scores 5, 2, 8 with
            // minCount 3 give [8, 5].
            val list = validAds.filter { it.score >= minCount }.sortedByDescending { it.score }
            // Logs the scene id, the threshold and how many caches survived filtering.
            LogUtils2.logD(sceneId + StringDecoder.decode("") + minCount + StringDecoder.decode("") + list.size)
            list
        } else {
            ArrayList<ValidCache>()
        }
    }

    /**
     * 加载广告
     * @param ad 广告执行体
     */
    @JvmStatic
    fun preloadAd(ad: AdWorkerExt?) {
        // Both calls are skipped for a null worker; load is issued before trackMGet.
        ad?.load()
        ad?.trackMGet()
    }

    // 预加载推送广告缓存
    fun preloadPushCache(pushSceneId: String) {
        // Uses the application context from CommonApp, so callers need no Context, and passes no
        // AdWorkerParams.
        val ad = AdWorkerExt(CommonApp.getInstance().getContext(), SceneAdRequest(pushSceneId))
        LogUtils2.logI(StringDecoder.decode("") + pushSceneId)
        // The worker is neither kept nor returned; loadPushCacheSafe is the only call made on it.
        ad.loadPushCacheSafe()
    }
}
