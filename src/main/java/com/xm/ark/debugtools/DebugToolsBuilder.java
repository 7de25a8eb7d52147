/*
 * Static entry points that hand out a new, empty DebugMenu. getInstance does the same as create,
 * so every call gives a fresh menu, not a shared one.
 */
package com.xm.ark.debugtools;

import android.content.Context;

/**
 * 调试菜单的入口：create 得到一个空的 DebugMenu，加入调试页后 build() 打开菜单
 */
public final class DebugToolsBuilder {

    private DebugToolsBuilder() {
    }

    public static DebugMenu create(Context context) {
        return new DebugMenu(context);
    }

    public static DebugMenu getInstance(Context context) {
        return create(context);
    }
}
