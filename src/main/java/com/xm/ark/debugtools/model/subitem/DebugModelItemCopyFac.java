/*
 * Builds read-only rows whose value comes from ISettingCopy; tapping a row copies the shown value
 * to the clipboard. getUpdateListener returns a callback that reads defaultValue again and writes
 * it into the row's text view.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 只读、点击可复制的条目
 */
public class DebugModelItemCopyFac {

    public DebugModelItem setCopy(DebugModelItemCopy.ISettingCopy settingCopy) {
        return new DebugModelItemCopy(settingCopy);
    }

    public DebugModelItem createItem(DebugModelItemCopy.ISettingCopy settingCopy) {
        return setCopy(settingCopy);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        public interface ISettingCopy {
            String defaultValue();

            String showTitle();
        }

        public interface IUpdateListener {
            void update();
        }

        private final ISettingCopy settingCopy;
        /**
         * Set by createView to the last view built, so an update reaches only that view and does
         * nothing before any view exists.
         */
        private TextView valueView;

        DebugModelItemCopy(ISettingCopy settingCopy) {
            this.settingCopy = settingCopy;
        }

        /**
         * 重新读取值并刷新显示
         */
        public IUpdateListener getUpdateListener() {
            return () -> {
                if (valueView != null) {
                    valueView.setText(settingCopy.defaultValue());
                }
            };
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = newRow(context, settingCopy.showTitle());
            valueView = new TextView(context);
            valueView.setText(settingCopy.defaultValue());
            // Selectable text also lets the user copy part of the value by hand.
            valueView.setTextIsSelectable(true);
            row.addView(valueView);
            row.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService can return null; in that case the tap does nothing.
                if (clipboard != null) {
                    // Copies the text now shown, which after an update can differ from the first
                    // value; the row title is the clip label.
                    clipboard.setPrimaryClip(ClipData.newPlainText(settingCopy.showTitle(), valueView.getText()));
                }
            });
            return row;
        }
    }
}
