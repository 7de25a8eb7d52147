/*
 * A module found through ARouter: onCreate starts it, and onConfigure gives it a context and the
 * AppConfig.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module of the app that is started with it.
 */
public interface ModuleService2 extends IProvider {
    void onCreate();

    void onConfigure(Context context, AppConfig appConfig);
}
