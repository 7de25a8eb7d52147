/*
 * Gates the SDK behind its privacy agreement. isActivated is true only while the scene params
 * enable privacy mode and the agreed flag in scenead_sdk_privacy is unset; start either completes
 * at once or shows PrivacyAgreementDialog and completes on consent. onAgreed stores the flag,
 * starts the Sensors tracker, flushes queued statistics, notifies the params' listener and reports
 * action 1 to the controller.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.privacyAgreement.PrivacyController;
import com.xm.ark.sensorsdata.SensorsEventTracker;
import com.xm.ark.statistics.StatisticsManager;

/**
 * SDK 隐私协议的状态：隐私模式下（SceneAdParams.privacyMode 不为 0），用户同意 SDK 隐私协议之前不使用设备标识，
 * 统计事件先排队；同意后放行并补发。
 */
public class ActivationState {

    /**
     * volatile is needed for double-checked locking, so no thread sees a half-built instance.
     */
    private static volatile ActivationState instance;

    private boolean debug;
    private boolean bugly;


    public static ActivationState getInstance() {
        if (instance == null) {
            synchronized (ActivationState.class) {
                if (instance == null) {
                    instance = new ActivationState();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new wrapper, so it depends on AdCoreManager already holding the app
     * context.
     */
    private static SharePrefenceUtils prefs() {
        return new SharePrefenceUtils(AdCoreManager.getAppContext(), "scenead_sdk_privacy");
    }

    private boolean isAgreed() {
        return prefs().getBoolean("agreed", false);
    }

    /** 还在等用户同意隐私协议（设备标识不可用） */
    public boolean isActivated() {
        SceneAdParams params = AdCoreManager.getSceneParams();
        // Null params count as no privacy mode, so nothing waits for consent.
        return params != null && params.getPrivacyMode() != 0 && !isAgreed();
    }

    /** 隐私弹窗的样式：0 为默认布局，其它为绿色布局 */
    public int getActivationStatus() {
        SceneAdParams params = AdCoreManager.getSceneParams();
        return params == null ? 0 : params.getPrivacyDialogStyle();
    }

    public String getChannelId() {
        return AdCoreManager.getChannel();
    }

    /** 预判 / 归因结果是否为有效的激活 */
    public boolean isConfigEnabled(ConfigBean config) {
        // Only priority 200 together with an active config counts; priority 100 returns false even
        // when active.
        return config != null && config.priority == 200 && config.isActive();
    }

    /** SDK 完整初始化之前的准备：记下调试模式与崩溃上报开关 */
    public void initConfig(boolean isDebug, boolean bugly) {
        this.debug = isDebug;
        this.bugly = bugly;
    }

    /** 自定义登录入口：先走 SDK 隐私协议 */
    public void initLogin(Activity activity) {
        start(activity, null);
    }

    /** 弹出 SDK 隐私协议；同意后放行排队的统计 */
    public void start(Activity activity, PrivacyController controller) {
        // Skips the dialog when consent is not needed or the controller already has it; onAgreed
        // still runs so queued events are released.
        if (!isActivated() || (controller != null && controller.isAgreed())) {
            onAgreed(controller);
            return;
        }
        new PrivacyAgreementDialog(activity).showWithCallbacks(() -> onAgreed(controller), () -> {
            if (controller != null) {
                // Refusal reports action 2 and leaves the flag unset, so the dialog shows again on
                // the next start.
                controller.reportAction(2);
            }
        });
    }

    private void onAgreed(PrivacyController controller) {
        // The flag is stored first, so isActivated turns false before the tracker and statistics
        // are released.
        prefs().putBoolean("agreed", true);
        SensorsEventTracker.getInstance().initialize(false);
        StatisticsManager.getInstance(AdCoreManager.getAppContext()).flushEvents(false);
        SceneAdParams params = AdCoreManager.getSceneParams();
        if (params != null && params.getPrivacyPolicyListener() != null) {
            params.getPrivacyPolicyListener().onComplete();
        }
        if (controller != null) {
            controller.reportAction(1);
        }
    }
}
