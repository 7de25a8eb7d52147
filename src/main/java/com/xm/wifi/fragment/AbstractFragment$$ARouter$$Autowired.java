/*
 * Injects ARouter autowired fields into an AbstractFragment: it fetches the serialization service,
 * then copies the tab name out of the fragment's arguments.
 */
package com.xm.wifi.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;

public class AbstractFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AbstractFragment substitute = (AbstractFragment)target;
    // The current tabName is the fallback, so a missing key leaves the field unchanged.
    substitute.tabName = substitute.getArguments().getString(StringDecoder.decode(""), substitute.tabName);
  }
}
