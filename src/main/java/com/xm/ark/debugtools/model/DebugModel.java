/*
 * One debug page: a title plus either item rows, shown when the page is opened, or a click action
 * that DebugMenuActivity runs instead of opening it. Items are added through appendItem, and
 * getItems returns the live list.
 */
package com.xm.ark.debugtools.model;

import android.content.Context;

import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个调试页：标题和条目，或者点击后执行的动作
 */
public class DebugModel {

    /**
     * 点击调试页入口时执行
     */
    public interface IDebugModelClick {
        void onClick();
    }

    private final String title;
    private final IDebugModelClick click;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title, IDebugModelClick click) {
        this.title = title;
        this.click = click;
    }

    /**
     * The context is not used; with no click action, opening this page lists its items.
     */
    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, IDebugModelClick click) {
        return new DebugModel(title, click);
    }

    public DebugModel appendItem(DebugModelItem item) {
        // Null items are skipped, so the activity never asks a null item for a view.
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    public String getTitle() {
        return title;
    }

    public IDebugModelClick getClick() {
        return click;
    }

    public List<DebugModelItem> getItems() {
        return items;
    }
}
