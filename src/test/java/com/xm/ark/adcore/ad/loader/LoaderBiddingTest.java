/*
 * Robolectric tests of the ad-loader rules that decide which loaded ad wins and how ads move
 * between waterfall groups. They also check that cache entries and priorities compare consistently
 * when prices tie, and how a lost bid price becomes cents. Each test builds its own `AdLoadConfig`
 * and `LoaderTestAd` instances, given an id, a price and a third number. MMKV is initialised from
 * the Robolectric application before every test.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderPriority;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoaderBiddingTest {

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a fresh config on every call: a worker for position "bid-position" plus the
     * application context. Tests that build groups therefore share no worker.
     */
    private static AdLoadConfig config() {
        AdLoadConfig config = new AdLoadConfig();
        config.setWorker(new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest("bid-position")));
        config.setContext(RuntimeEnvironment.getApplication());
        return config;
    }

    @Test
    public void biddingPicksTheLoadedAdWithTheHigherPrice() {
        AdLoadConfig config = config();
        LoaderTestAd low = new LoaderTestAd("ad-low", 1.5, 1);
        LoaderTestAd high = new LoaderTestAd("ad-high", 4.0, 1);
        // This ad has the highest price, 9.0, but `loadSucceed` is left unset, unlike the other
        // two.
        LoaderTestAd notLoaded = new LoaderTestAd("ad-none", 9.0, 1);
        low.loadSucceed = true;
        high.loadSucceed = true;
        // The group is created around `low`, but `pickBestLoader` below works on the list it is
        // handed rather than on the group's own chain.
        WaterfallAdLoaderGroup group = WaterfallAdLoaderGroup.create(config, low);

        // Of 1.5, 9.0 and 4.0, the 9.0 ad is out because it never loaded, so 4.0 beats 1.5. The
        // winner sits last in the list, so list position does not decide the result.
        assertSame(high, group.pickBestLoader(Arrays.asList(low, notLoaded, high)));
    }

    /** A cached ad taken by a group leaves the chain of the group it came from. */
    @Test
    public void attachedAdLeavesItsFormerGroup() {
        AdLoadConfig config = config();
        LoaderTestAd first = new LoaderTestAd("ad-first", 1.0, 1);
        LoaderTestAd cached = new LoaderTestAd("ad-cached", 2.0, 1);
        WaterfallAdLoaderGroup former = WaterfallAdLoaderGroup.create(config, first);
        // After this call the former group's chain is `first` followed by `cached`.
        former.addLoader(cached);
        WaterfallAdLoaderGroup taker = WaterfallAdLoaderGroup.create(config, new LoaderTestAd("ad-other", 1.0, 1));

        // Attaching re-parents `cached` to `taker`. The null check below shows it was also
        // unlinked from `first`, rather than left in both chains.
        taker.attachLoader(cached);
        assertSame(taker, cached.getParentAdLoaderStratifyGroup());
        assertNull(first.getNextLoader());
    }

    /** Caches order equal-priced ads one way only (the sets that hold them rely on it). */
    @Test
    public void equalPricedAdsCompareOneWay() {
        LoaderTestAd first = new LoaderTestAd("ad-a", 2.0, 1);
        LoaderTestAd second = new LoaderTestAd("ad-b", 2.0, 1);
        AdCacheEntry entryA = AdCacheEntry.createNow(first);
        AdCacheEntry entryB = AdCacheEntry.createNow(second);
        // Both entries have price 2.0. If A compares as -1 against B, B must compare as +1 against
        // A. Zero in both directions also passes, because -0 equals 0.
        assertEquals(-Integer.signum(entryA.compareTo(entryB)), Integer.signum(entryB.compareTo(entryA)));
        AdLoaderPriority priorityA = new AdLoaderPriority(first);
        AdLoaderPriority priorityB = new AdLoaderPriority(second);
        assertEquals(-Integer.signum(priorityA.compareTo(priorityB)), Integer.signum(priorityB.compareTo(priorityA)));
        // the same pool, entered at the same moment
        first.setBottomAdPoolCache();
        // Both ads are marked for the bottom pool. Their entries are then created one right after
        // the other, so even pool membership and entry time may tie; only the ordering's
        // antisymmetry is asserted.
        second.setBottomAdPoolCache();
        AdCacheEntry pooledA = AdCacheEntry.createNow(first);
        AdCacheEntry pooledB = AdCacheEntry.createNow(second);
        assertEquals(-Integer.signum(pooledA.compareTo(pooledB)), Integer.signum(pooledB.compareTo(pooledA)));
    }

    /** A lost bid reports the winner's price (plus the loss margin) in cents, fractions of a yuan kept. */
    @Test
    public void lossPriceKeepsTheCents() {
        // The anonymous subclass turns every abstract hook into a no-op and passes null for the
        // remaining arguments. Only `toAdjustedCents` is exercised.
        BiddingS2sLoader loser = new BiddingS2sLoader(RuntimeEnvironment.getApplication(), new PlaceholderAdSource(),
                new PositionConfigBean.PositionConfigItem(), null, null, "ad-loser") {
            @Override
            protected AdSourceType getAdSourceType() {
                return AdSourceType.FEED;
            }

            @Override
            protected void loadAfterInit() {
            }

            @Override
            protected void doShow(Activity activity) {
            }

            @Override
            protected void requestBidPrice() {
            }

            @Override
            protected void onBidLost() {
            }

            @Override
            protected void onBidWon() {
            }
        };
        // The margin is read from `AdConfigManager` instead of being written as a constant, so the
        // expected value follows whatever loss price is configured.
        double margin = AdConfigManager.getInstance().getLossPrice().doubleValue();
        // For example, with a margin of 0.5: (12.5 + 0.5) × 100 = 1300. `Math.round` goes to the
        // nearest cent, so a product that lands just below a whole number, such as 1299.9999,
        // becomes 1300 instead of being truncated to 1299.
        assertEquals((int) Math.round((12.5 + margin) * 100), loser.toAdjustedCents(12.5));
    }
}
