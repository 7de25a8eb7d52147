/*
 * Lazily loads ad source configs from AdConfigCache into a volatile map keyed by upper-case
 * platform name. reset drops the map so the next getConfigs reads the cache again.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Map;

/**
 * 广告源平台接入参数：从本地缓存读出，按平台名（大写）取用
 */
public class AdSourceConfigProvider {

    private static final AdSourceConfigProvider INSTANCE = new AdSourceConfigProvider();

    private volatile Map<String, AdSourceIDConfig> configs;

    public static AdSourceConfigProvider getInstance() {
        return INSTANCE;
    }

    public static void loadConfigs() {
        INSTANCE.configs = AdConfigCache.loadAdSourceIdConfigs();
    }

    /** 缓存里的配置已更新，下次取用时重新读取 */
    public static void reset() {
        INSTANCE.configs = null;
    }

    public Map<String, AdSourceIDConfig> getConfigs() {
        // A null map means never loaded or reset, and either way triggers a fresh read.
        if (configs == null) {
            loadConfigs();
        }
        return configs;
    }

    public AdSourceIDConfig getConfig(String platform) {
        // Lookups upper-case the name, so "abc" finds the "ABC" entry; a null name gives null
        // without touching the map.
        return platform == null ? null : getConfigs().get(platform.toUpperCase());
    }
}
