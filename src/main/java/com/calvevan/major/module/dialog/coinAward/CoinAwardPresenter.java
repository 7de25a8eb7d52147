/*
 * Fetches the coin count through CoinApi and passes the outcome to its CoinAwardView. A positive
 * count is shown. A failed request, a null payload or a count of zero or less shows a message
 * instead. Both callbacks drop the reply when the view or context has been cleared. The three
 * lifecycle hooks do nothing.
 */
package com.calvevan.major.module.dialog.coinAward;

import android.content.Context;

import com.telravik.tool.network.response.IResponse;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.business.net.bean.coin.CoinResponseData;

import unnamed.BasePresenter;
import unnamed.LifecycleController;

public class CoinAwardPresenter extends BasePresenter<CoinAwardView> implements LifecycleController {

  /**
   * Instantiates a new Coin award presenter.
   * @param context the context
   * @param view    the view
   */
  public CoinAwardPresenter(Context context, CoinAwardView view) {
    super(context, view);
  }

  /**
   * 获取金币数量并交给页面展示
   */
  public void fetchCoinCount() {
    CoinApi.requestCoinCount(new IResponse<CoinResponseData>() {
      @Override
      public void onFailure(String code, String desc) {
        // The reply can arrive after the page is gone, so it returns rather than touch a missing
        // view.
        if (view == null || context == null) {
          return;
        }

        view.showMessage(StringDecoder.decode(""));
      }

      @Override
      public void onSuccess(CoinResponseData data) {
        if (view == null || context == null) {
          return;
        }

        // For example, a count of 0 shows the message, while a count of 5 reaches
        // showCoinCount(5).
        if (data == null || data.getCoinCount() <= 0) {
          view.showMessage(StringDecoder.decode(""));
          return;
        }

        view.showCoinCount(data.getCoinCount());
      }
    });
  }

  @Override
  public void resume() {

  }

  @Override
  public void pause() {

  }

  @Override
  public void destroy() {

  }
}
