package com.rn.io.utils;

import com.xm.ark.base.utils.thread.ThreadUtils;

import unnamed.ChannelUtils;
import unnamed.StateChecker;

/**
 * Reports a result to the callback, after a five-second delay on the UI thread when enabled
 */
public class UsbDebugChecker {

    public static void check(final Callback2 callback) {
        if (ChannelUtils.isEnabled()) {
            ThreadUtils.runInUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!StateChecker.check()) {
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                }
            }, 5000);
        } else {
            callback.onResult(false);
        }
    }

    public interface Callback2 {
        void onResult(boolean start);
    }
}
