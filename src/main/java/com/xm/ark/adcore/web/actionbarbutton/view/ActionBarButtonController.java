/*
 * Rebuilds title bar buttons from a button list. bind clears the previous set and adds one
 * TextView per entry to the menu container. It remembers the container and the views so that
 * destroy can remove exactly those views and nothing else.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.xm.ark.adcore.web.WebBridge;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * 把网页给出的按钮放进标题栏的菜单区，点击时在网页中执行按钮的js
 */
public class ActionBarButtonController {

    private final Context context;
    private final List<TextView> buttonViews = new ArrayList<>();
    private ViewGroup container;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void bind(ActionBarButtonList list, ViewGroup menuContainer, WebView webView) {
        // Clearing first means a second bind replaces the old buttons instead of adding
        // duplicates.
        destroy();
        container = menuContainer;
        // The container is recorded before this check, so an empty bind still clears buttons left
        // from the previous bind.
        if (list == null || list.getButtons() == null || menuContainer == null) {
            return;
        }
        for (ActionBarButtonList.ActionBarButton button : list.getButtons()) {
            TextView view = new TextView(context);
            view.setText(button.getTitle());
            view.setOnClickListener(v -> {
                // Only a DWebView runs the callback; with any other WebView type, the tap does
                // nothing.
                if (webView instanceof DWebView) {
                    WebBridge.runJavascript((DWebView) webView, button.getCallback());
                }
            });
            menuContainer.addView(view);
            buttonViews.add(view);
        }
    }

    public void destroy() {
        if (container != null) {
            for (TextView view : buttonViews) {
                container.removeView(view);
            }
        }
        buttonViews.clear();
        // The views are forgotten, so a repeated destroy removes nothing.
        container = null;
    }
}
