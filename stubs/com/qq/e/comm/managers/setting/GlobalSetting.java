/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: global settings: personalised ads, collecting installed apps. */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    // the plain ads are not personalised and collect nothing
    public static void setEnableCollectAppInstallStatus(boolean enable) { }

    public static void setAgreePrivacyStrategy(boolean agree) { }
}
