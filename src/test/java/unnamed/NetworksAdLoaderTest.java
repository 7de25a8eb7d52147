/*
 * Runs one ad loader per network from start to finish under Robolectric. Each test starts the SDK,
 * initialises the network's source with an app id and has that network's generator make a loader
 * for a position item. The loader is loaded, handed to an AdWorker and shown. The test then taps
 * the dialog or the container by its visible text. The shared events list records listener calls
 * in order, so each test pins both the loader's class and the whole event sequence.
 */
package unnamed;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdk;
import static com.calvevan.major.module.dialog.DialogsTestAds.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.source.AdSource;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.baiducore.baiduAdLoaderGenerator;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.csjcore.CSJAdLoaderGenerator;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTAdLoaderGenerator;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouAdLoaderGenerator;
import com.xm.ark.kuaishoucore.KuaiShouSource;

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

    /**
     * Filled in call order by the listener below; it is never cleared, so each test method relies
     * on getting a fresh instance of this class.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    /**
     * The same listener goes to both the generator and the AdWorker, so events from either of them
     * land in one list.
     */
    private final AdEventListener listener = new AdEventListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String message) { events.add("failed"); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onVideoFinish() { events.add("videoFinish"); }
        @Override public void onStimulateSuccess() { events.add("reward"); }
        @Override public void onRewardFinish() { events.add("rewardFinish"); }
    };

    /**
     * As the load chain does (AdLoadDispatcher2): the generator's loader works for the position's worker and loads;
     * the worker takes it (a position config cached for it), then shows it. Returns the loader.
     */
    private AdLoader loadAndShow(AdSource source, SceneAdParams ids, IAdComponentLoaderGenerator generator, int adType,
            String adId) {
        startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The source is initialised with the test's ids before any loader is made from it.
        source.init(RuntimeEnvironment.getApplication(), ids);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId(adId);
        item.setBestWaiting(10_000);
        AdWorkerParams params = new AdWorkerParams();
        // Banner and splash loaders are expected to draw into this container, and their tests tap
        // inside it.
        params.setBannerContainer(container);
        AdLoader loader = generator.createLoader(activity, source, item, listener, params, "position");
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("position"), params, listener);
        // The worker and session are set before load(), with the same session id given to
        // setSessionId next.
        loader.setTargetWorker(worker, "session");
        loader.setSessionId("session");
        loader.load();
        // Lets the load finish on the main looper, so "loaded" is recorded before the worker takes
        // the loader.
        idle();
        // the chain's fill report (WaterfallAdLoader.finishGroup -> AdWorker.requestAd -> notifyLoaded) reads the
        // bid records before any show; this shortcut doesn't, and their hidden store and key are the show records'
        BidRecordManager.getInstance();
        // An empty config is cached under "position", the same name the loader and SceneAdRequest
        // were given.
        AdConfigCache.putPositionConfig("position", new PositionConfigBean());
        worker.attachLoader(loader);
        idle();
        // Showing only after attachLoader and an idle; the idle after it lets the dialog or view
        // appear before a tap looks for it.
        worker.showWithDefaults(activity);
        idle();
        return loader;
    }

    private static void idle() {
        // Runs every main-looper task due now without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View root, String text) {
        // Clicks the view under root that shows this text, then runs what the click posted.
        withText(root, text).performClick();
        idle();
    }

    private static View dialog() {
        // Full-screen ads are looked for in the latest dialog's window; if no dialog was ever
        // shown, getLatestDialog gives null and this throws.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void csjRewardedVideoRewardsWhenTheUserClosesIt() {
        AdLoader loader = loadAndShow(new CSJSource(), SceneAdParams.builder().csjAppId("5001").build(),
                new CSJAdLoaderGenerator(), 2, "945001");
        assertTrue(loader instanceof RewardVideoWorker);
        tap(dialog(), "Close");
        // Closing alone must give videoFinish and both reward events, and all of them before
        // closed.
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events);
    }

    @Test
    public void gdtBannerShowsInTheContainerAndCountsATap() {
        AdLoader loader = loadAndShow(new GDTSource(), SceneAdParams.builder().gdtAppId("1101").build(),
                new GDTAdLoaderGenerator(), 10, "7001");
        assertTrue(loader instanceof BannerAdWorker);
        // A banner tap is expected to give clicked with no closed event after it.
        tap(container, "GDT banner ad");
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), events);
    }

    @Test
    public void kuaishouRewardedVideoRewardsWhenTheUserClosesIt() {
        AdLoader loader = loadAndShow(new KuaiShouSource(), SceneAdParams.builder().kuaiShouAppId("9001").build(),
                new KuaiShouAdLoaderGenerator(), 1, "9000001");
        assertTrue(loader instanceof RewardVideoAdWrapper);
        tap(dialog(), "Close");
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events);
    }

    @Test
    public void baiduSplashShowsInTheContainerAndClosesOnSkip() {
        AdLoader loader = loadAndShow(new baiduSource(), SceneAdParams.builder().baiduAppId("b001").build(),
                new baiduAdLoaderGenerator(), 2, "660001");
        assertTrue(loader instanceof SplashAdAdapter);
        tap(container, "Close");
        // The splash closes on a tap inside the container, with no video or reward events.
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events);
    }
}
