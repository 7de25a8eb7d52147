/*
 * A click action that, when invoked, calls onFlowAdReady on the activity given at construction and
 * returns null.
 */
package com.calvevan.major.module.dialog.coinAward;

import unnamed.ClickAction;

public final class CoinAwardFirstAction implements ClickAction {

  public final CoinAwardDialogActivity activity;

  public CoinAwardFirstAction(CoinAwardDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    activity.onFlowAdReady();
    return null;
  }
}
