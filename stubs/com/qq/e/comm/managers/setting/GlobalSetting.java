/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: global settings: personalised ads, collecting installed apps. */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static boolean collectInstallStatus = true;
    private static boolean agreePrivacyStrategy = true;

    public static void setEnableCollectAppInstallStatus(boolean enable) { collectInstallStatus = enable; }

    public static void setAgreePrivacyStrategy(boolean agree) { agreePrivacyStrategy = agree; }
}
