/*
 * Routes messages through Handler.dispatchMessage, which runs a message's own callback directly or
 * else calls handleMessage, and handleMessage forwards to the wrapped handler; both paths sit
 * inside the catch.
 */
package com.xm.ark.base.utils.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Handler put in place of a toast's own handler: hands each message to the original handler and drops the
 * BadTokenException that Android 7.1 throws when the toast's window token is already gone.
 */
class Api25ToastTnSafelyHandlerWarpper extends Handler {
    private final Handler mImpl;

    Api25ToastTnSafelyHandlerWarpper(Handler impl) {
        // Shares the wrapped handler's looper, so messages run on the same thread as before.
        super(impl.getLooper());
        mImpl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        mImpl.handleMessage(msg);
    }
}
