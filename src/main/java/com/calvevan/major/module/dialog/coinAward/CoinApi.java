/*
 * Sends one asynchronous request for the coin count: the decoded endpoint is turned into a full
 * URL, and the caller's callback receives the success or failure.
 */
package com.calvevan.major.module.dialog.coinAward;

import com.telravik.tool.network.NetworkClient;
import com.telravik.tool.network.NetworkHelper;
import com.telravik.tool.network.response.IResponse;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.business.net.bean.coin.CoinResponseData;

public class CoinApi {

  /**
   * 请求金币数量
   * @param response 请求回调
   */
  public static void requestCoinCount(IResponse<CoinResponseData> response) {
    String endpointUrl = (StringDecoder.decode(""));
    String url = NetworkHelper.buildUrl(endpointUrl);
    // enqueue returns at once, so the result reaches only the given response callback.
    NetworkClient.request(url).enqueue(response);
  }
}
