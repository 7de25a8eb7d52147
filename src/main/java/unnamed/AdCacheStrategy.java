/*
 * Decides, after an ad is shown, how its loader goes back to its cache pool, given the ad's
 * statistics.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 广告展示后把它放回所属缓存池的策略
 */
public interface AdCacheStrategy {

    void handle(StatisticsAdBean statBean, AdLoader responseAdLoader);
}
