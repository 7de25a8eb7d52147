/*
 * Sets up an abstract loader for one ad position: the constructor gives logging and the cache
 * helper one shared tag, then installs an EcpmSortedAdLoader as data source, and setPositionConfig
 * stores a config and passes it on.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;

public abstract class BasePositionLoader extends AbstractAdChainLoader {

    /**
     * Initialized after the superclass constructor returns, so it uses adSlotId as that
     * constructor left it.
     */
    protected final String cacheKey = StringDecoder.decode("")
            + adSlotId;

    protected AdLoadConfig adType;

    protected PositionConfigBean positionConfig;

    public BasePositionLoader(AdLoadConfig adLoaderParams, PositionConfigBean positionConfig) {
        super(adLoaderParams, positionConfig);
        String tag = logTag = StringDecoder.decode("");
        this.adType = adLoaderParams;
        cacheHelper.setCacheTag(tag);
        // checkReady() is called once, at construction, and its result goes to the data source.
        dataSource = new EcpmSortedAdLoader(this, positionConfig, adLoaderParams, checkReady());
    }

    void setPositionConfig(PositionConfigBean config) {
        positionConfig = config;
        dataSource.onConfigLoaded(config);
    }

    @Override
    protected String buildLogPrefix() {
        return cacheKey;
    }

    /**
     * True when no position config is set or it holds no entries.
     */
    @Override
    protected boolean hasCachedAd() {
        return positionConfig == null || positionConfig.isEmpty();
    }

    void updateTime(long data) {
        // Passes the value to the strategy unchanged.
        strategy.setTimestamp(data);
    }

    @Override
    public void startLoad() {
        super.startLoad();
    }

}
