/*
 * Drives the privacy agreement dialogs with privacyMode(1). Agreeing in PrivacyAgreementDialog
 * closes it, reports action 1 and turns ActivationState.isActivated from true to false. A first
 * disagree opens PrivacyAgreementAgainDialog, and a second disagree reports action 2 and leaves
 * isActivated true. A fake PrivacyController records each reported action type in the actions
 * list, which the tests read back. setUp starts the SDK and builds a fresh host activity before
 * each test.
 */
package com.xm.ark.privacyAgreement;

import static com.calvevan.major.module.dialog.DialogsTestAds.startSdkWithHostParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivationState;

@RunWith(RobolectricTestRunner.class)
public class SdkPrivacyAgreementFlowTest {

    /**
     * Filled by reportAction in call order; both tests read index 0, so the action they expect
     * must be the first one reported.
     */
    private final List<Integer> actions = new ArrayList<>();
    private Activity activity;

    /**
     * isAgreed always answers false, checkPolicy never calls its callback and getTracker does
     * nothing, so reportAction is the only effect this controller has.
     */
    private final PrivacyController controller = new PrivacyController() {
        @Override
        public boolean isAgreed() {
            return false;
        }

        @Override
        public void checkPolicy(ResultCallback callback) {
        }

        @Override
        public void reportAction(int type) {
            actions.add(type);
        }

        @Override
        public void getTracker() {
        }
    };

    @Before
    public void setUp() {
        startSdkWithHostParams(SceneAdParams.builder().channel("1").prdid("1").privacyMode(1));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void agreeLiftsTheGate() {
        // Before any choice, isActivated is true under privacyMode 1; agreeing is expected to turn
        // it to false.
        assertTrue(ActivationState.getInstance().isActivated());
        AdCoreManager.showPrivacyDialog(activity, controller);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog);

        dialog.findViewById(R.id.agree).performClick();
        // Work posted by the click runs here, before the dialog state, the recorded action and the
        // gate are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(1, (int) actions.get(0));
        assertFalse(ActivationState.getInstance().isActivated());
    }

    @Test
    public void disagreeAsksAgainAndTheSecondDisagreeReportsIt() {
        AdCoreManager.showPrivacyDialog(activity, controller);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.disagree).performClick();
        // getLatestDialog returns the most recently shown dialog, so asking it again after the
        // click finds the second dialog instead of the first.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyAgreementAgainDialog);

        again.findViewById(R.id.disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, (int) actions.get(0));
        // After the second refusal the gate is unchanged: isActivated stays true.
        assertTrue(ActivationState.getInstance().isActivated());
    }
}
