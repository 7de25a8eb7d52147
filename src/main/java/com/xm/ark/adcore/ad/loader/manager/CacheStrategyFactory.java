/*
 * Files a shown ad's loader into one of several shared cache pools and reports the impression.
 * create() tests the loader's pool flags and returns one of four private strategies, each holding
 * the worker that supplies its cache key. Every handle() runs the same steps in order: write the
 * pool's description into the stats bean, report the impression with that bean, put the loader
 * into the pool under the key, then write the description again. Each pool comes from a static
 * AdCachePool accessor, so all strategies of one kind share the same pool.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.os.Build;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdCodeAdPool;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache2;
import com.xm.ark.adcore.ad.loader.cache.HighEcpmAdPool;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;

import unnamed.AdCacheStrategy;
import unnamed.AdStatsReporter2;

public class CacheStrategyFactory {


    // Picks the cache strategy that matches the loader's pool type.
    public static AdCacheStrategy create(@NonNull AdLoader adLoader, AdWorker worker, String logTitle) {
        // The checks run in a fixed order, so a loader flagged for more than one pool goes to the
        // first match: high eCPM before ad-code share, and ad-code share before bottom. A loader
        // with none of these flags set gets the default strategy.
        AdCacheStrategy strategy;
        if (adLoader.isHighEcpmPoolCache()) {
            strategy = new HighEcpmCacheStrategy(worker, logTitle);
        } else if (adLoader.isAdCodeSharePoolCache()) {
            strategy = new AdCodeCacheStrategy(worker, logTitle);
        } else if (adLoader.isBottomAdPoolCache()) {
            strategy = new BottomCacheStrategy(worker, logTitle);
        } else {
            strategy = new DefaultCacheStrategy(worker, logTitle);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return strategy;
    }

    /**
     * Default path: files the loader in the AdLoaderCache2 from AdCachePool.getKeyFactory(). It is
     * keyed by the worker's bid source id, while the other three strategies use
     * getFailCountText().
     */
    private static final class DefaultCacheStrategy implements AdCacheStrategy {
        private final AdWorker worker;
        private final String key;
        public DefaultCacheStrategy(AdWorker worker, String key) {
            this.worker = worker;
            this.key = key;
        }

        @Override
        public void handle(StatisticsAdBean statBean, AdLoader responseAdLoader) {
            // The same key string both describes the pool and stores the loader, so both
            // descriptions refer to the slot this loader goes into.
            String source = worker.getBidSourceId();
            String logKey = StringDecoder.decode("") + responseAdLoader.getSceneAdId() + StringDecoder.decode("") +
                    responseAdLoader.getPositionId() + StringDecoder.decode("") + source;

            AdLoaderCache2 adLoaderCache2 = AdCachePool.getKeyFactory();
            // This runs before the report, so the impression event carries the pool state from
            // before this loader is added. The second call after putLoader overwrites the field.
            statBean.setCachePoolStrWhenAdShow(adLoaderCache2.describeCache(source));
            AdStatsReporter2.reportAdImpression(statBean, source, 3, responseAdLoader.getPositionId());
            adLoaderCache2.putLoader(source, responseAdLoader);
            statBean.setCachePoolStrWhenAdShow(adLoaderCache2.describeCache(source));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }
    }

    /**
     * Ad-code share path: the steps match the default strategy, but the key is the worker's
     * getFailCountText() value and the pool is the AdCodeAdPool from AdCachePool.getTimeSource().
     */
    private static final class AdCodeCacheStrategy implements AdCacheStrategy {
        private final AdWorker worker;
        private final String key;
        public AdCodeCacheStrategy(AdWorker worker, String key) {
            this.worker = worker;
            this.key = key;
        }

        @Override
        public void handle(StatisticsAdBean statBean, AdLoader responseAdLoader) {
            String source = worker.getFailCountText();
            String logKey = StringDecoder.decode("") + responseAdLoader.getSceneAdId() + StringDecoder.decode("") +
                    responseAdLoader.getPositionId() + StringDecoder.decode("") + source;
            AdCodeAdPool adLoaderCache2 = AdCachePool.getTimeSource();
            statBean.setCachePoolStrWhenAdShow(adLoaderCache2.describeCache(source));
            AdStatsReporter2.reportAdImpression(statBean, source, 3, responseAdLoader.getPositionId());
            adLoaderCache2.putLoader(source, responseAdLoader);
            // After putLoader, this overwrite leaves the bean holding the pool state that includes
            // the new loader.
            statBean.setCachePoolStrWhenAdShow(adLoaderCache2.describeCache(source));
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Bottom pool path: keyed by getFailCountText() and stored in the AdLoaderCache returned by
     * AdCachePool.getTracer().
     */
    private static final class BottomCacheStrategy implements AdCacheStrategy {
        private final String key;
        private final AdWorker worker;
        public BottomCacheStrategy(AdWorker worker, String key) {
            this.key = key;
            this.worker = worker;
        }

        @Override
        public void handle(StatisticsAdBean statBean, AdLoader responseAdLoader) {
            String source = worker.getFailCountText();
            String logKey = StringDecoder.decode("") + responseAdLoader.getSceneAdId() + StringDecoder.decode("") +
                    responseAdLoader.getPositionId() + StringDecoder.decode("") + source;
            AdLoaderCache adLoaderCache = AdCachePool.getTracer();
            statBean.setCachePoolStrWhenAdShow(adLoaderCache.describeCache(source));
            AdStatsReporter2.reportAdImpression(statBean, source, 3, responseAdLoader.getPositionId());
            // Putting the loader only after the report keeps the bottom pool's new state out of
            // the impression event.
            adLoaderCache.putLoader(source, responseAdLoader);
            statBean.setCachePoolStrWhenAdShow(adLoaderCache.describeCache(source));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }
    }

    /**
     * High eCPM path, which create() checks first: keyed by getFailCountText() and stored in the
     * HighEcpmAdPool from AdCachePool.getLog().
     */
    private static final class HighEcpmCacheStrategy implements AdCacheStrategy {
        private final String key;
        private final AdWorker worker;
        public HighEcpmCacheStrategy(AdWorker worker, String key) {
            this.key = key;
            this.worker = worker;
        }

        @Override
        public void handle(StatisticsAdBean statBean, AdLoader responseAdLoader) {
            String source = worker.getFailCountText();
            String logKey = StringDecoder.decode("") + responseAdLoader.getSceneAdId() + StringDecoder.decode("") +
                    responseAdLoader.getPositionId() + StringDecoder.decode("") + source;
            HighEcpmAdPool adLoaderCache = AdCachePool.getLog();
            statBean.setCachePoolStrWhenAdShow(adLoaderCache.describeCache(source));
            AdStatsReporter2.reportAdImpression(statBean, source, 3, responseAdLoader.getPositionId());
            adLoaderCache.putLoader(source, responseAdLoader);
            // Leaves the bean describing the high eCPM pool with this loader already in it.
            statBean.setCachePoolStrWhenAdShow(adLoaderCache.describeCache(source));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }
    }
}
