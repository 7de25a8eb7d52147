package com.xm.ark.support.functions.setting;

/**
 * 拉起设置中心时的参数（FunctionEntrance.launchSettingActivity）；设置中心页面本身不读取其中的值
 */
public class SettingBean {
}
