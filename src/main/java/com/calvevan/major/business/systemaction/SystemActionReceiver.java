/*
 * Relays one broadcast action to the app's EventBus as a SystemActionEvent and logs it; all other
 * actions are ignored.
 */
package com.calvevan.major.business.systemaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telravik.tool.utils.LogUtils2;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import unnamed.SystemActionEvent;

/**
 * 接收系统相关操作的广播
 */
public class SystemActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs before the null checks, so the analytics helper sees every delivered intent.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null || intent.getAction() == null) return;
        // The action is known to be non-null at this point, so equals cannot throw.
        if (intent.getAction().equals(StringDecoder.decode(""))) {
            EventBus.getDefault().post(new SystemActionEvent());
            LogUtils2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }
}
