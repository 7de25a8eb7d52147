/*
 * Per-loader state: the position config, the strategy selection callback, the eCPM interval, the
 * current loader and its priority. The loaded flag is an AtomicBoolean, so threads can check and
 * set it atomically.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AdStrategyManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoaderState {
			protected PositionConfigBean.PositionConfigItem positionConfig;
			protected AdStrategyManager.StrategySelection callback;
			protected AutoStrategyConfig.EcpmInterval ecpmInterval;
			protected AdLoader currentLoader;
			protected final AtomicBoolean loaded = new AtomicBoolean(false);
			protected int priority;

}
