/*
 * Accepts only cache-capable loaders and, when one becomes ready, dispatches it under the slot
 * key, moving it to the front if an observable is set. It reports itself ready but never loadable,
 * and tryLoadBest never picks a loader.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 数据源广告加载器
 */
public class DirectAdLoader extends PositionAdLoader {

    public DirectAdLoader(AdLoadConfig param, PositionConfigBean posConfig) {
        super(param, posConfig);
        this.logTag = StringDecoder.decode("")
                + adSlotId
                + StringDecoder.decode("")
                + param.getExtra()
                + StringDecoder.decode("") + this.groupType
                + StringDecoder.decode("");
    }

    @Override
    protected boolean checkReady() {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Always ready, unlike CacheFallbackLoader's checkReady.
        return true;
    }

    @Override
    public boolean canLoad() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    @Override
    public void addLoader(AdLoader loader) {
        // Loaders without cache support are dropped and never reach the base class's list.
        if (!loader.isSupportCache()) {
            String message = logTag + loader + StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        super.addLoader(loader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void showAd(Activity actionFlag, int waterfallFlag) {
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected boolean tryLoadBest(AdLoader adLoader) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    @Override
    protected void notifyLoaderReady(AdLoader adLoader) {
        String message = logTag + StringDecoder.decode("");
        // Without an observable, the loader is only dispatched; with one, it is first removed from
        // the list with the false flag, then dispatched, then moved to the front.
        if (observable == null) {
            dispatchLoader(slotKey, adLoader);
        } else {
            logBuffer.append(StringDecoder.decode(""));
            removeLoader(adLoader, false);
            dispatchLoader(slotKey, adLoader);
            moveToFront(adLoader);
        }
        // The base notification runs last, after the loader's place has been settled in either
        // branch.
        super.notifyLoaderReady(adLoader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
