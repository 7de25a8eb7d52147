/*
 * Builds rows with a switch. The switch's starting state and whether it is enabled come from
 * ISettingSwitch, and every toggle is passed to onChangeValue.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * 开关条目
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem setSwitch(DebugModelItemSwitch.ISettingSwitch settingSwitch) {
        return new DebugModelItemSwitch(settingSwitch);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        public interface ISettingSwitch {
            void onChangeValue(Context context, boolean isChecked);

            boolean defaultValue();

            String showTitle();

            boolean canClick();
        }

        private final ISettingSwitch settingSwitch;

        DebugModelItemSwitch(ISettingSwitch settingSwitch) {
            this.settingSwitch = settingSwitch;
        }

        @Override
        public View createView(Context context) {
            LinearLayout row = newRow(context, settingSwitch.showTitle());
            Switch switchView = new Switch(context);
            switchView.setChecked(settingSwitch.defaultValue());
            // When canClick is false the switch is disabled, so the user can't toggle it.
            switchView.setEnabled(settingSwitch.canClick());
            // The listener is attached after setChecked, so the starting state is never reported
            // as a change.
            switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                    settingSwitch.onChangeValue(buttonView.getContext(), isChecked));
            row.addView(switchView);
            return row;
        }
    }
}
