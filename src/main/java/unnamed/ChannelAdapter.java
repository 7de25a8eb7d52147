/*
 * Base of the loading channels: tryLoad checks canLoad, then calls requestAd, which by default
 * just calls load. Subclasses supply the channel name and may override the result hooks, which do
 * nothing here.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 广告加载通道：按广告源发起 loader 的请求
 */
public abstract class ChannelAdapter {

    public abstract String getChannelName();

    /**
     * The default gate rejects only a null loader.
     */
    public boolean canLoad(AdLoader adLoader) {
        return adLoader != null;
    }

    /** 可加载时发起请求并返回 true */
    public boolean tryLoad(AdLoader adLoader) {
        if (!canLoad(adLoader)) {
            return false;
        }
        // tryLoad always passes fromLocalCache as false.
        requestAd(adLoader, false);
        return true;
    }

    public void requestAd(AdLoader adLoader, boolean fromLocalCache) {
        adLoader.load();
    }

    public void onAdLoaded(AdLoader loader, boolean success) {
    }

    public void onAdFailed(int errorCode) {
    }
}
