package com.xmbranch.toolwidgets.widgets;

/**
 * 桌面小部件：WiFi 连接，点击打开应用（同 WifiWidget）
 */
public class WifiLinkWidget extends WifiWidget {
}
