/*
 * Robolectric tests of two waterfall pieces. The first is `EcpmSortedAdLoader`'s pipeline: build
 * items from a config, sort them with `EcpmComparator`, then rank them. The second is
 * `AdWaterfallManager`'s load gating. Reflection puts the manager into states that a test could
 * not easily reach otherwise. One sets the private `loading` flag to fake a load in progress; the
 * other calls the private `doLoad` after `destroy`.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LoaderWaterfallTest {

    /**
     * Only an ad id and eCPM are set, which is all the sort and the ranking read here.
     */
    private static PositionConfigBean.PositionConfigItem source(String adId, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        item.setThirdEcpm(ecpm);
        return item;
    }

    @Test
    public void waterfallOfTwoSourcesRunsInEcpmOrder() {
        ArrayList<PositionConfigBean.PositionConfigItem> sources = new ArrayList<>();
        sources.add(source("cheap", 1.0));
        // Added after the cheaper source, so the sort has to reorder the list for the assertions
        // to pass.
        sources.add(source("dear", 5.0));
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(sources);
        // Only the config is passed; the other constructor arguments are null or false because
        // building, sorting and ranking don't need them.
        EcpmSortedAdLoader waterfall = new EcpmSortedAdLoader(null, config, null, false);

        // With input [cheap 1.0, dear 5.0], the comparator puts 5.0 first, and the ranks count up
        // from 1: dear gets 1 and cheap gets 2.
        List<LoaderState> order = waterfall.assignRanks(
                waterfall.sortList(waterfall.buildItems(), new EcpmSortedAdLoader.EcpmComparator()));

        assertEquals("dear", order.get(0).positionConfig.getAdId());
        assertEquals(1, order.get(0).priority);
        assertEquals("cheap", order.get(1).positionConfig.getAdId());
        assertEquals(2, order.get(1).priority);
    }

    /** A request that comes while a load runs is kept for a retry once that load ends (logging off). */
    @Test
    public void requestDuringALoadIsRetried() throws Exception {
        AdWaterfallManager manager = new AdWaterfallManager(null);
        Field loading = AdWaterfallManager.class.getDeclaredField("loading");
        // The flag is set directly, so the manager acts as if a load were running without one
        // being started.
        loading.setAccessible(true);
        ((AtomicBoolean) loading.get(manager)).set(true);

        // Arrives while `loading` is true, so it is expected to set `retryPending` rather than
        // start a load.
        manager.requestLoad("key", 1);

        assertTrue(manager.retryPending.get());
    }

    /** A load that runs once the waterfall is destroyed stops there. */
    @Test
    public void loadAfterDestroyStops() throws Exception {
        AdWaterfallManager manager = new AdWaterfallManager(null);
        // The manager first takes an empty ad list, then is destroyed before the direct load call.
        manager.onAdsLoaded(new ArrayList<>());
        manager.destroy();
        Method doLoad = AdWaterfallManager.class.getDeclaredMethod("doLoad", String.class, int.class);
        doLoad.setAccessible(true);

        // There is no assertion: any exception from `doLoad` comes back wrapped in
        // `InvocationTargetException`, which fails the test.
        doLoad.invoke(manager, "key", 1);
    }
}
