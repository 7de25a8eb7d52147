/*
 * Static entry points that hand an app's setup values and runtime calls on to the telravik tool
 * classes. preInit passes the AppConfig and callback to init, which copies the configuration into
 * an AppDelegate.Builder and builds a delegate. preInit then registers that delegate with
 * AppInitializer together with the Application. getInstance reads the delegate back from
 * AppInitializer, so it returns what preInit registered. The remaining methods each forward a
 * single call to BuildConfigUtils, ChannelUtils, ContextHelper, NetworkHelper or TaskLauncher.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.telravik.tool.bucket.AppDelegate
import com.telravik.tool.bucket.AppInitializer
import com.telravik.tool.network.NetworkHelper
import com.telravik.tool.utils.BuildConfigUtils
import com.telravik.tool.utils.ContextHelper
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.ProcessUtils

object SdkInitializer {


    @JvmStatic
    fun setDebug(isDebug: Boolean) {
        // Sets the BuildConfigUtils flag directly, separate from the debug and isDebugMode values
        // that init copies from AppConfig.
        BuildConfigUtils.setDebug(isDebug)
    }
    @JvmStatic
    fun isEnabled(): Boolean {
        return ChannelUtils.isEnabled()
    }

    @JvmStatic
    fun preInit(application: Application, appConfig: AppConfig, callback: InitCallback) {
        // init runs first, so the delegate is fully built before AppInitializer receives it. The
        // Application also serves as the Context for init's process-name check.
        AppInitializer.init(application, init(application, appConfig, callback))
    }

    @JvmStatic
    fun init(
        context: Context,
        appConfig: AppConfig,
        callback: InitCallback
    ): AppDelegate {
        // Several fields go to setters with other names: isDebugMode goes to sourcePlaceholder,
        // meizuAppId to statusPlaceholder, meizuAppKey to activityRef and hwAppId to
        // indexPlaceholder. debugFlag inverts AppConfig.debug, giving 1 when it is false and 0
        // when it is true. biddingType, debug and autoStart are always true and requestCode is
        // always 49. appKey joins a decoded prefix, the productId and a trailing underscore, so
        // productId "p1" ends in "p1_". mainProcess is true only when the current process name
        // equals the decoded name.
        val builder = AppDelegate.Builder()
            .productId(appConfig.productId)
            .sourcePlaceholder(appConfig.isDebugMode)
            .defaultChannel(appConfig.defaultChannel)

            .buglyAppId(appConfig.buglyAppId)
            .umengAppKey(appConfig.umengAppKey)
            .appKey(StringDecoder.decode("") + appConfig.productId + "_")
            .productCode(appConfig.productId)
            .serverUrl(appConfig.saServerUrl)
            .saServerUrlTest(appConfig.saServerUrlTest)

            .xmAppId(appConfig.xmAppId)
            .xmAppKey(appConfig.xmAppKey)
            .appIconId(appConfig.appIconId)

            .wxAppId(appConfig.wxAppId)
            .wxAppSecret(appConfig.wxAppSecret)
            .oppoAppKey(appConfig.oppoAppKey)
            .oppoAppSecret(appConfig.oppoAppSecret)
            .statusPlaceholder(appConfig.meizuAppId)
            .activityRef(appConfig.meizuAppKey)


            .biddingType(true)
            .debug(true)
            .debugFlag(if (!appConfig.debug) 1 else 0)
            .indexPlaceholder(appConfig.hwAppId)
            .packageName(StringDecoder.decode(""))
            .channelName(StringDecoder.decode(""))
            .originalLaunchCls(appConfig.originalLaunchCls)
            .newLaunchCls(appConfig.newLaunchCls)
            // true when running in the process whose name matches the expected one
            .mainProcess(
                ProcessUtils.currentProcessName(context).equals(StringDecoder.decode(
                    ""
                ))
            )
            .requestCode(49)
            .sdkVersion(StringDecoder.decode(""))
            .autoStart(true)
            .callback(callback)
        // init only builds the delegate; preInit is what passes it on to AppInitializer.
        return builder.build()
    }

    @JvmStatic
    fun getUniqueId(): String {
        return ChannelUtils.getUniqueId()
    }

    @JvmStatic
    fun initContext(context: Context){
        ContextHelper.init(context)

    }

    @JvmStatic
    fun getInstance(): AppDelegate {
        // Returns whatever delegate AppInitializer holds, which preInit supplies.
        return AppInitializer.getDelegate()
    }

    @JvmStatic
    fun setUserId(userId : String){
        NetworkHelper.setUserId(userId)
    }

    @JvmStatic
    fun setConfig(config: TaskLauncher.Config){
        // Passes the config to TaskLauncher.launch unchanged.
        TaskLauncher.launch(config)
    }

    /**
     * Adds no members to SdkCallback; init hands it to the builder.
     */
    interface InitCallback :
        SdkCallback

    /**
     * Carries every value init needs. isDebugMode and debug are separate flags: the first goes to
     * sourcePlaceholder and the second, inverted, to debugFlag.
     */
    data class AppConfig(
        val productId: String,
        val isDebugMode: Boolean,
        val defaultChannel: String,
        val buglyAppId: String,
        val umengAppKey: String,

        val saServerUrl: String,
        val saServerUrlTest: String,

        val xmAppId: String,
        val xmAppKey: String,
        val appIconId: Int,

        val wxAppId: String,
        val wxAppSecret: String,
        val oppoAppKey: String,
        val oppoAppSecret: String,

        val meizuAppId: String,
        val meizuAppKey: String,

        val debug: Boolean,
        val hwAppId: String,
        val originalLaunchCls: Class<*>,
        val newLaunchCls: Class<*>
    ){
        override fun toString(): String {
            // Joins decoded label pieces with every property in declaration order and ends with
            // ")". Printing an AppConfig therefore writes out all of its values, including
            // wxAppSecret and oppoAppSecret.
            return StringDecoder.decode("")+
                    productId+
                    StringDecoder.decode("")+
                    isDebugMode+
                    StringDecoder.decode("")+
                    defaultChannel+
                    StringDecoder.decode("")+
                    buglyAppId+
                    StringDecoder.decode("")+
                    umengAppKey+
                    StringDecoder.decode("")+
                    saServerUrl+
                    StringDecoder.decode("")+
                    saServerUrlTest+
                    StringDecoder.decode("")+
                    xmAppId+
                    StringDecoder.decode("")+
                    xmAppKey+
                    StringDecoder.decode("")+
                    appIconId+
                    StringDecoder.decode("")+
                    wxAppId+
                    StringDecoder.decode("")+
                    wxAppSecret+
                    StringDecoder.decode("")+
                    oppoAppKey+
                    StringDecoder.decode("")+
                    oppoAppSecret+
                    StringDecoder.decode("")+
                    meizuAppId+
                    StringDecoder.decode("")+
                    meizuAppKey+
                    StringDecoder.decode("")+
                    debug+
                    StringDecoder.decode("")+
                    hwAppId+
                    StringDecoder.decode("")+
                    originalLaunchCls+
                    StringDecoder.decode("")+
                    newLaunchCls+
                    ")"
        }
    }
}
