/*
 * Starts the SDK with host params that carry a shuMengAppKey and an init listener. It then checks
 * that the listener reported success with a non-empty id, and that AdCoreManager's mdid info holds
 * that same id as its cdid.
 */
package unnamed;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWithHostParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShuMengCdidTest {

    @Test
    public void theShuMengQueryIdBecomesTheSdkCdid() {
        Application app = RuntimeEnvironment.getApplication();
        // One-element arrays because the lambda can only write through effectively final locals.
        final String[] reported = new String[1];
        final boolean[] ok = new boolean[1];
        SceneAdParams.Builder params = SceneAdParams.builder().channel("1").prdid("1").shuMengAppKey("key")
                .shumengInitListener((success, cdid) -> {
                    ok[0] = success;
                    reported[0] = cdid;
                });
        startSdkWithHostParams(params);
        // The listener's answer may be posted to the main looper, so the looper is idled before
        // the values are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ok[0]);
        assertFalse(TextUtils.isEmpty(reported[0]));
        // The id the listener reported must be the one stored as cdid, not just any non-empty
        // value.
        assertEquals(reported[0], AdCoreManager.getMdidInfo().getCdid());
    }
}
