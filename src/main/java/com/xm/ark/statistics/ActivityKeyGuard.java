/*
 * Keeps a process-wide set of activity keys that have been recorded. For any key not yet in the
 * set, showInvalidActivity builds a localized message with the key inserted and hands it to a
 * logger that discards it.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.BaseApplicationProxy;

import java.util.HashSet;
import java.util.Set;

class ActivityKeyGuard {
    private static ActivityKeyGuard instance;
    private final Set<String> recordedKeys = new HashSet<>();

    private ActivityKeyGuard() {

    }

    /**
     * Null and empty keys always count as unrecorded, so they still produce the message after
     * recordKey has been called with them.
     */
    private boolean isRecorded(String activityKey) {
        if (TextUtils.isEmpty(activityKey)) {
            return false;
        }
        return recordedKeys.contains(activityKey);
    }

    static ActivityKeyGuard getInstance() {
        if (instance == null) {
            instance = new ActivityKeyGuard();
        }
        return instance;
    }

    private void logDebug(String appExitDialogNotNeedShowInvalidActivity) {
        // No-op: the message is built but not output
    }

    void showInvalidActivity(String activityKey) {
        Context context = BaseApplicationProxy.getContext();
        if (!isRecorded(activityKey)) {
            logDebug(context.getResources().getString(R.string.activity_show_invalid_activity, activityKey));
        }
    }

    void recordKey(String activityKey) {
        recordedKeys.add(activityKey);
    }
}
