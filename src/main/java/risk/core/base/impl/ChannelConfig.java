/*
 * Singleton holding the product id and the group-support flag, written as a pair through
 * setPrdidAndGroup; volatile makes each write visible to other threads.
 */
package risk.core.base.impl;

/**
 * 风控用的产品信息：产品 id，是否支持产品组
 */
public final class ChannelConfig {

    public static final ChannelConfig INSTANCE = new ChannelConfig();

    private volatile String prdid;
    private volatile boolean supportGroup;

    private ChannelConfig() {
    }

    public void setPrdidAndGroup(String prdid, boolean supportGroup) {
        this.prdid = prdid;
        this.supportGroup = supportGroup;
    }
}
