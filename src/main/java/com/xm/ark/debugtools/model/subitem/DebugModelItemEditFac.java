/*
 * Builds editable rows. A row shows a value from ISettingEdit, and tapping it opens a dialog whose
 * input box is prefilled from the shown text. On confirm the text goes to onChangeValue, and the
 * row shows the new text only when that returns true, so a rejected value keeps the old text. The
 * two abstract helpers fill in dialog title and button text, so callers supply only the title, the
 * value and the change handling.
 */
package com.xm.ark.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可编辑条目：点击弹出输入框，确认后交给 onChangeValue
 */
public class DebugModelItemEditFac {

    public DebugModelItem setEdit(DebugModelItemEdit.ISettingEdit settingEdit) {
        return new DebugModelItemEdit(settingEdit);
    }

    public DebugModelItem createEditItem(DebugModelItemEdit.ISettingEdit settingEdit) {
        return setEdit(settingEdit);
    }

    /**
     * Static, unlike setEdit, so callers need no factory instance.
     */
    public static DebugModelItem createJumpItem(DebugModelItemEdit.JumpTestISettingEdit settingEdit) {
        return new DebugModelItemEdit(settingEdit);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        public interface ISettingEdit {
            String showTitle();

            String defaultValue();

            String editDialogTitleShow();

            String rightButtonShow();

            boolean onChangeValue(Context context, String value);
        }

        /**
         * 输入框标题用条目标题，按钮用系统的确认文字
         */
        public abstract static class ISettingEditAdapter implements ISettingEdit {
            @Override
            public String editDialogTitleShow() {
                return showTitle();
            }

            @Override
            public String rightButtonShow() {
                // Null makes createView fall back to the system OK label.
                return null;
            }
        }

        /**
         * 固定标题、默认值和按钮文字的条目
         */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            private final String defaultValue;
            private final String title;
            private final String dialogTitle;
            private final String buttonText;

            /**
             * Returns all four strings exactly as given, leaving only onChangeValue to the
             * subclass.
             */
            public JumpTestISettingEdit(String defaultValue, String title, String dialogTitle, String buttonText) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.dialogTitle = dialogTitle;
                this.buttonText = buttonText;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String editDialogTitleShow() {
                return dialogTitle;
            }

            @Override
            public String rightButtonShow() {
                return buttonText;
            }
        }

        private final ISettingEdit settingEdit;

        DebugModelItemEdit(ISettingEdit settingEdit) {
            this.settingEdit = settingEdit;
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = newRow(context, settingEdit.showTitle());
            // A local view captured by the click listener, so each row built updates only itself.
            TextView valueView = new TextView(context);
            valueView.setText(settingEdit.defaultValue());
            row.addView(valueView);
            row.setOnClickListener(v -> {
                EditText input = new EditText(context);
                // Prefills from the row's text, not defaultValue, so the user edits the last
                // accepted value.
                input.setText(valueView.getText());
                String button = settingEdit.rightButtonShow();
                new AlertDialog.Builder(context)
                        .setTitle(settingEdit.editDialogTitleShow())
                        .setView(input)
                        .setPositiveButton(TextUtils.isEmpty(button) ? context.getString(android.R.string.ok) : button,
                                (dialog, which) -> {
                                    String value = input.getText().toString();
                                    // Runs from the dialog button; when the handler returns false
                                    // the row keeps its previous text.
                                    if (settingEdit.onChangeValue(context, value)) {
                                        valueView.setText(value);
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            });
            return row;
        }
    }
}
