package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.baiducore.baiduAdLoaderGenerator;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.csjcore.CSJAdLoaderGenerator;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTAdLoaderGenerator;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouAdLoaderGenerator;
import com.xm.ark.kuaishoucore.KuaiShouSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each network's loader, made by its generator for a position, loads through the network's SDK and shows. */
@RunWith(RobolectricTestRunner.class)
public class NetworksAdLoaderTest {

    private static final class Events extends AdEventListener {
        final List<String> list = new ArrayList<>();
        @Override public void onAdLoaded() { list.add("loaded"); }
        @Override public void onAdFailed(String message) { list.add("failed:" + message); }
        @Override public void onAdShowed() { list.add("showed"); }
        @Override public void onAdClicked() { list.add("clicked"); }
        @Override public void onAdClosed() { list.add("closed"); }
        @Override public void onVideoFinish() { list.add("videoFinish"); }
        @Override public void onStimulateSuccess() { list.add("reward"); }
        @Override public void onRewardFinish() { list.add("rewardFinish"); }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startTheSdk() {
        AdCoreManager.initSdk(app, SceneAdParams.builder().build());
    }

    private static PositionConfigBean.PositionConfigItem item(int adType, String adId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId(adId);
        item.setBestWaiting(10_000);
        return item;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * As the load chain does: the loader works for the position's worker and loads; the worker then takes the
     * loaded loader (a position config cached for it) and reports it to its listener.
     */
    private AdWorker loadInWorker(Activity activity, AdLoader loader, AdWorkerParams params, Events events) {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("position"), params, events);
        loader.setTargetWorker(worker, "session");
        loader.setSessionId("session");
        loader.load();
        idle();
        AdConfigCache.putPositionConfig("position", new PositionConfigBean());
        worker.attachLoader(loader);
        idle();
        return worker;
    }

    @Test
    public void csjRewardedVideoRewardsWhenTheUserClosesIt() {
        AdSource source = new CSJSource();
        source.init(app, SceneAdParams.builder().csjAppId("5001001").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        AdLoader loader = new CSJAdLoaderGenerator().createLoader(activity, source, item(2, "945001"), events,
                new AdWorkerParams(), "position");
        assertTrue(loader instanceof RewardVideoWorker);

        AdWorker worker = loadInWorker(activity, loader, new AdWorkerParams(), events);
        assertEquals(Arrays.asList("loaded"), events.list);

        worker.showWithDefaults(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "CSJ rewarded video"));
        withText(dialog.getWindow().getDecorView(), "Close").performClick();
        idle();
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events.list);
    }

    @Test
    public void gdtBannerShowsInTheContainerAndCountsATap() {
        AdSource source = new GDTSource();
        source.init(app, SceneAdParams.builder().gdtAppId("1101001").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        Events events = new Events();
        AdLoader loader = new GDTAdLoaderGenerator().createLoader(activity, source, item(10, "7001"), events, params, "position");
        assertTrue(loader instanceof BannerAdWorker);

        loadInWorker(activity, loader, params, events).showWithDefaults(activity);
        idle();
        withText(container, "GDT banner ad").performClick();
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), events.list);
    }

    @Test
    public void kuaishouRewardedVideoRewardsWhenTheUserClosesIt() {
        AdSource source = new KuaiShouSource();
        source.init(app, SceneAdParams.builder().kuaiShouAppId("90001").build());
        Events events = new Events();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader loader = new KuaiShouAdLoaderGenerator().createLoader(activity, source, item(1, "9000001"), events,
                new AdWorkerParams(), "position");
        assertTrue(loader instanceof RewardVideoAdWrapper);

        loadInWorker(activity, loader, new AdWorkerParams(), events).showWithDefaults(activity);
        idle();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events.list);
    }

    @Test
    public void baiduSplashShowsInTheContainerAndClosesOnSkip() {
        AdSource source = new baiduSource();
        source.init(app, SceneAdParams.builder().baiduAppId("b0001").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        Events events = new Events();
        AdLoader loader = new baiduAdLoaderGenerator().createLoader(activity, source, item(2, "660001"), events, params, "position");
        assertTrue(loader instanceof SplashAdAdapter);

        loadInWorker(activity, loader, params, events).showWithDefaults(activity);
        idle();
        assertNotNull(withText(container, "Baidu splash ad"));
        withText(container, "Close").performClick();
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events.list);
    }
}
