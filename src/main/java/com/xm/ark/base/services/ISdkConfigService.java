/*
 * Module service for two ad counters, each read through a Context.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

/**
 * Counters the SDK keeps about ads: how often ads were shown and clicked.
 */
public interface ISdkConfigService extends IModuleService {
    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);

    /**
     * No module counts ads: the counters stay at zero.
     */
    final class EmptyService extends BaseModuleService implements ISdkConfigService {
        @Override
        public int getAdShowTimes(Context context) {
            // Both counters ignore the context, even null, and return 0.
            return 0;
        }

        @Override
        public int getAdClickTimes(Context context) {
            return 0;
        }
    }
}
