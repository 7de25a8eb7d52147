/*
 * An ARouter injector for ShowCountdownDialogActivity. It copies a long extra, read under a
 * decoded key from the launching intent, into durationMillis.
 */
package com.calvevan.major.module.dialog.countdown;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;

public class ShowCountdownDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShowCountdownDialogActivity substitute = (ShowCountdownDialogActivity)target;
    // The field's current value is the fallback, so a missing extra leaves durationMillis
    // unchanged.
    substitute.durationMillis = substitute.getIntent().getLongExtra(StringDecoder.decode(""), substitute.durationMillis);
  }
}
