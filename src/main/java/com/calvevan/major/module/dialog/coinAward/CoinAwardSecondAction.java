/*
 * A click action that, when invoked, calls onVideoAdComplete on the activity given at construction
 * and returns null.
 */
package com.calvevan.major.module.dialog.coinAward;

import unnamed.ClickAction;

public final class CoinAwardSecondAction implements ClickAction {

  public final CoinAwardDialogActivity activity;

  public CoinAwardSecondAction(CoinAwardDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    activity.onVideoAdComplete();
    return null;
  }
}
