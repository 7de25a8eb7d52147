/*
 * Collects debug pages and opens DebugMenuActivity to show them. The pages are not put in the
 * Intent: DebugMenuActivity.hold stores a copy of the list under an int token, and only that token
 * travels in the Intent.
 */
package com.xm.ark.debugtools;

import android.content.Context;
import android.content.Intent;

import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试菜单：一组调试页（DebugModel），在 DebugMenuActivity 中列出
 */
public class DebugMenu {

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    DebugMenu(Context context) {
        // Keeps the application context when there is one, so the menu holds no reference to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public DebugMenu add(DebugModel model) {
        if (model != null) {
            models.add(model);
        }
        return this;
    }

    public DebugMenu setModel(DebugModel model) {
        // Replaces every page with this one; a null model leaves the menu empty.
        models.clear();
        return add(model);
    }

    /**
     * 打开菜单：多个调试页时列出入口，一个时直接列出它的条目
     */
    public DebugMenu build() {
        show();
        return this;
    }

    public void show() {
        Intent intent = new Intent(context, DebugMenuActivity.class);
        // A copy is held, so pages added after show() don't change a menu that is already open.
        intent.putExtra(DebugMenuActivity.EXTRA_TOKEN, DebugMenuActivity.hold(new ArrayList<>(models)));
        // NEW_TASK is required because context may be the application context, which can't start
        // an activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
