/*
 * Uses public no-arg constructors and matching accessors, which a bean-based JSON parser needs.
 * buttons stays null when the JSON has no buttons field.
 */
package com.xm.ark.adcore.web.actionbarbutton.data;

import java.util.List;

/**
 * 网页设置到标题栏的按钮（fastjson解析）
 */
public class ActionBarButtonList {

    private List<ActionBarButton> buttons;

    public List<ActionBarButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButton> buttons) {
        this.buttons = buttons;
    }

    /**
     * Static nested, so it can be created without an outer instance, as deserialization requires.
     */
    public static class ActionBarButton {
        /** 按钮文字 */
        private String title;
        /** 点击时在网页中执行的js */
        private String callback;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }
}
