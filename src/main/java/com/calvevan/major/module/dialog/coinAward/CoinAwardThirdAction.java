/*
 * A click action that, when invoked, calls onAdClosed on the activity given at construction and
 * returns null.
 */
package com.calvevan.major.module.dialog.coinAward;

import unnamed.ClickAction;

public final class CoinAwardThirdAction implements ClickAction {

  public final CoinAwardDialogActivity activity;

  public CoinAwardThirdAction(CoinAwardDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    activity.onAdClosed();
    return null;
  }
}
