/*
 * Lists the ad sources the integration check covers, each with a class name; getName returns the
 * constant's own name, such as CSJ.
 */
package com.xm.ark.debug.check;

/**
 * 接入检查的广告源：名称和读取版本信息的类
 */
enum CheckAdType {
    CSJ("com.xm.ark.csjcore.CSJSource"),
    GDT("com.xm.ark.gdtcore.GDTSource"),
    KUAISHOU("com.xm.ark.kuaishoucore.KuaiShouSource"),
    BAIDU("com.xm.ark.baiducore.baiduSource");

    private final String fileName;

    CheckAdType(String fileName) {
        this.fileName = fileName;
    }

    String getName() {
        return name();
    }

    String getFileName() {
        return fileName;
    }
}
