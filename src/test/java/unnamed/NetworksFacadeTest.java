package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.ext.AdWorkerExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/** The screens' facade: AdLoader2.loadAdInContainer loads a position's ad and shows it in the given container. */
@RunWith(RobolectricTestRunner.class)
public class NetworksFacadeTest {

    @Test
    public void loadAdInContainerShowsTheAdInTheContainer() throws InterruptedException {
        // the sources' hidden names collapse to one entry: the last app id given (TuiA's) makes it a CSJ source
        AdCoreManager.initSdk(RuntimeEnvironment.getApplication(),
                SceneAdParams.builder().csjAppId("5001").tuiaAppId("tuia").build());
        // the position's config, from the local cache as the config host is hidden: one CSJ feed ad
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(new CSJSource().getSourceType());
        item.setAdId("feed");
        item.setAdType(4);
        item.setAdPositionType(2);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdPositionType(2);
        config.setAdConfig(new ArrayList<>(Collections.singletonList(item)));
        AdConfigCache.savePositionConfig("91", config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        AdWorkerExt ad = AdLoader2.loadAdInContainer(activity, "91", container);
        ad.load();
        for (int i = 0; i < 300 && !ad.isReady(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(ad.isReady());
        assertEquals(0, container.getChildCount());
        ad.show(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(container.getChildCount() > 0);
    }
}
