package com.xmbranch.toolwidgets.widgets;

/**
 * 桌面小部件：绿色信息，点击打开应用（同 WifiWidget）
 */
public class GreenInfoWidget extends WifiWidget {
}
