/*
 * init is handed a Context and does the module's setup.
 */
package unnamed;

import android.content.Context;

/**
 * 在主进程中初始化的附加模块（AdCoreManager 初始化穿山甲游戏 SDK 时按类名创建）
 */
public interface ProcessInitializer {

    void init(Context context);
}
