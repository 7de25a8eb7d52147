package com.calvevan.major.base.function.privacy.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevan.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsAppTest {

    private static final Class<?>[] VARIANTS = {HaiyuanyuPrivacyDialog.class, HeyuPrivacyDialog.class,
            HezexinPrivacyDialog.class, LonglongPrivacyDialog.class, ShuhongPrivacyDialog.class, TanfengPrivacyDialog.class};
    private static final int[] AGREE = {R.id.agree_button, R.id.agree_button, R.id.agree_button, R.id.btn_agree,
            R.id.agree_button, R.id.agree_button};
    private static final int[] DISAGREE = {R.id.disagree_button, R.id.reject_button, R.id.reject_button,
            R.id.btn_disagree, R.id.reject_button, R.id.reject_button};

    private String answer(int variant, boolean agree) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BasePrivacyDialog<?> dialog = (BasePrivacyDialog<?>) VARIANTS[variant].getConstructor().newInstance();
        List<Boolean> results = new ArrayList<>();
        dialog.setAgreementCallback(results::add);
        dialog.show(activity.getSupportFragmentManager(), "privacy");
        ShadowLooper.idleMainLooper();
        View button = dialog.requireView().findViewById(agree ? AGREE[variant] : DISAGREE[variant]);
        button.performClick();
        ShadowLooper.idleMainLooper();
        return VARIANTS[variant].getSimpleName() + " " + results + " " + dialog.isAdded();
    }

    @Test
    public void eachVariantReportsAgreeAndDisagreeAndCloses() throws Exception {
        for (int i = 0; i < VARIANTS.length; i++) {
            String name = VARIANTS[i].getSimpleName();
            assertEquals(name + " [true] false", answer(i, true));
            assertEquals(name + " [false] false", answer(i, false));
        }
    }
}
