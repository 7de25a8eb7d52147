/*
 * Callback contract for ad loading: a loaded position config, a failure code with a message, and
 * an ad request answered with loader states.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

import java.util.List;

/**
 * [文件说明] AdLoadListener — 广告加载监听器
 */
interface AdLoadListener {

    void onConfigLoaded(PositionConfigBean config);

    void onFailed(String code, String message);

    void requestAds(ResultCallback<List<LoaderState>> callback);
}
