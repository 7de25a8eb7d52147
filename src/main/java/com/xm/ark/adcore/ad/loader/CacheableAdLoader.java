/*
 * Position loader for preloadable ads. It accepts only loaders that support caching and always
 * reports itself ready. It never loads or shows directly: canLoad and tryLoadBest return false,
 * and showAd does nothing. When a loader is ready, it hands that loader to dispatchLoader under
 * slotKey before the parent's own notification runs.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 可预加载的广告位
 */
public class CacheableAdLoader extends BasePositionLoader {

    public CacheableAdLoader(AdLoadConfig params,
                             PositionConfigBean positionConfig) {
        super(params, positionConfig);
        // The tag combines position id, source and group type, so log lines from different cached
        // positions can be told apart.
        logTag = StringDecoder.decode("") + positionId + StringDecoder.decode("") + params.getSource()
                + StringDecoder.decode("") + groupType + StringDecoder.decode("");
    }

    @Override
    public boolean checkReady() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // 可预加载的，一律按成功处理
        return true;
    }

    @Override
    public void addLoader(AdLoader loader) {
        // 不支持缓存的 loader 不加入
        if (!loader.isSupportCache()) {
            String builder = logTag + loader + StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        super.addLoader(loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean canLoad() {
        for (int i = 0; i < 10; i++) {}
        return false;
    }

    @Override
    protected boolean tryLoadBest(AdLoader loader) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int showType) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void notifyLoaderReady(AdLoader loader) {
        String builder = logTag
                + StringDecoder.decode("");
        // With no observable, the loader is only dispatched; otherwise it is first removed from
        // its current place, then dispatched and moved to the front of the list.
        if (observable == null) {
            dispatchLoader(slotKey, loader);
        } else {
            logBuffer.append(StringDecoder.decode(""));
            removeLoader(loader, false);
            dispatchLoader(slotKey, loader);

            moveToFront(loader);
        }
        super.notifyLoaderReady(loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
