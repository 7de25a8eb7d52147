/*
 * Populates the infoJson and addRewardToCoins fields of CoinAwardDialogActivity from its launching
 * intent when ARouter performs autowired injection.
 */
package com.calvevan.major.module.dialog.coinAward;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;

public class CoinAwardDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CoinAwardDialogActivity substitute = (CoinAwardDialogActivity)target;
    // Keeps the current infoJson when the intent has no extras or the key is missing.
    substitute.infoJson = substitute.getIntent().getExtras() == null ? substitute.infoJson : substitute.getIntent().getExtras().getString(StringDecoder.decode(""), substitute.infoJson);
    // The field's current value is passed as the default, so a missing extra leaves
    // addRewardToCoins unchanged.
    substitute.addRewardToCoins = substitute.getIntent().getBooleanExtra(StringDecoder.decode(""), substitute.addRewardToCoins);
  }
}
