/*
 * Plain public fields filled from a parsed attribution config; no logic, so unset fields keep Java
 * defaults (false, 0).
 */
package unnamed;

/**
 * 归因配置里的广告策略
 */
public class AdStrategy {

    public boolean allowed;

    public long delay;

    /** 二次归因时间 */
    public long secondAttributionTime;
}
