/*
 * Adapts AutoOpenAdDialogActivity to the ClickAction interface: invoking it calls onAdLoaded on
 * the held activity and returns null.
 */
package com.calvevan.major.module.dialog.autoOpenAd;

import unnamed.ClickAction;

public final class AdLoadedCallback implements ClickAction {
    public final AutoOpenAdDialogActivity activity;

    public AdLoadedCallback(AutoOpenAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.onAdLoaded();
        return null;
    }
}
