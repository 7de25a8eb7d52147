/*
 * One implementation per ad network. It turns an ad source, the position's config item, a
 * listener, worker params and a position id into that network's AdLoader.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 广告平台组件：为本平台的广告源创建 loader
 */
public interface IAdComponentLoaderGenerator {

    AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionItem,
                          IAdListener listener, AdWorkerParams params, String positionId);
}
