package com.calvevan.major.module.dialog.coinAward;

import com.calvevan.major.base.activity.BaseActivity2;

public interface CoinAwardView extends BaseActivity2 {


  /**
   * 展示获得的金币数量
   */
  void showCoinCount(int coinCount);

  /**
   * Show message.
   *
   * @param info the info
   */
  void showMessage(String info);
}
