/*
 * Immutable event: the GlobalConfigBean is set once in the constructor and read back through
 * getConfig.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * 广告全局配置已加载（EventBus 事件；配置可能为空）
 */
public class ConfigLoadedEvent {

    private final GlobalConfigBean config;

    public ConfigLoadedEvent(GlobalConfigBean config) {
        this.config = config;
    }

    public GlobalConfigBean getConfig() {
        return config;
    }
}
