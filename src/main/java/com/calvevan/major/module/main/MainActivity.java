/*
 * The launcher activity. First-run flow: onCreate shows the privacy dialog, then only after
 * consent calls onPrivacyAgreed, which starts the SDK and the presenter. When consent was already
 * given, the dialog is skipped. MainTabPresenter drives the page through the MainTabView methods:
 * setTabs rebuilds the tab bar and its fragment list, and the float window and guide loading views
 * are toggled on its request. tabFragments and tabBeans are filled together, so one index
 * addresses the same tab in both. Clicks route through the presenter before a page is shown.
 */
package com.calvevan.major.module.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.R;
import com.calvevan.major.base.function.privacy.dialog.BasePrivacyDialog;
import com.calvevan.major.base.function.privacy.dialog.HaiyuanyuPrivacyDialog;
import com.calvevan.major.base.utils.CommonApp;
import com.calvevan.major.module.main.bean.MainTabBean;
import com.calvevan.major.module.main.view.MainTabView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainTabPresenter;

/**
 * The launcher: the privacy consent (first start), then the SDK start and the main page with its tabs.
 */
public class MainActivity extends AppCompatActivity implements MainTabView {
    private LinearLayout tabBar;
    private TextView floatWindow;
    private View guideLoading;
    private final List<Fragment> tabFragments = new ArrayList<>();
    private final List<MainTabBean> tabBeans = new ArrayList<>();
    private MainTabPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        floatWindow = findViewById(R.id.main_float_window);
        guideLoading = findViewById(R.id.main_guide_loading);
        presenter = new MainTabPresenter(this, this);
        // Returning users skip the dialog entirely.
        if (CommonApp.getInstance().isPrivacyAgreed()) {
            onPrivacyAgreed();
            return;
        }
        // After a recreation (rotation, for example) the fragment manager has already restored the
        // dialog under the "privacy" tag. Showing a new one would stack two dialogs, so the
        // restored one is reused.
        BasePrivacyDialog<?> privacyDialog = (BasePrivacyDialog<?>) getSupportFragmentManager().findFragmentByTag("privacy");
        boolean restored = privacyDialog != null;
        if (!restored) {
            privacyDialog = new HaiyuanyuPrivacyDialog();
        }
        // The callback is set in both cases because a restored dialog has lost the lambda given
        // before recreation. Declining closes the launcher.
        privacyDialog.setAgreementCallback(agreed -> {
            if (agreed) {
                // Consent is stored before start-up, so the next launch takes the early path
                // above.
                CommonApp.getInstance().agreePrivacy();
                onPrivacyAgreed();
            } else {
                finish();
            }
        });
        if (!restored) {
            privacyDialog.show(getSupportFragmentManager(), "privacy");
        }
    }

    private void onPrivacyAgreed() {
        // The SDK starts before the presenter, so the presenter's requests run with it ready.
        CommonApp.getInstance().initSdk();
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter follows the activity lifecycle even before consent, since it is created
        // before the dialog.
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void setTabs(List<MainTabBean> tabs, boolean fromCache) {
        // Everything is cleared first, so a second call replaces the tabs rather than appending to
        // them. Cached tabs followed by server tabs is one example.
        tabBar.removeAllViews();
        tabFragments.clear();
        tabBeans.clear();
        List<Fragment> fragments = presenter.createTabFragments(tabs);
        // A null result leaves the bar empty, because it was already cleared.
        if (fragments == null) {
            return;
        }
        // The presenter's built tabs, not the incoming list, are taken, so their indexes line up
        // with the fragments it created.
        tabBeans.addAll(presenter.getBuiltTabs());
        for (int i = 0; i < fragments.size(); i++) {
            // The index is copied to a final local so each listener keeps its own index.
            final int index = i;
            Fragment fragment = fragments.get(i);
            tabFragments.add(fragment);
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(0xFF333333);
            // the presenter keeps the tab's title in the fragment's arguments (under its hidden key)
            tab.setText(fragment.getArguments() != null ? fragment.getArguments().getString(StringDecoder.decode("")) : null);
            tab.setOnClickListener(v -> onTabClicked(index));
            // Zero width with weight 1 gives equal widths: four tabs each take a quarter of the
            // bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        if (!tabFragments.isEmpty()) {
            // the presenter's default tab (-1: none chosen), else the first
            selectTab(Math.max(0, presenter.getDefaultIndex()));
            // The guide reward is asked for each time a non-empty tab set is shown.
            presenter.requestGuideReward();
        }
    }

    /** An ad tab opens its ad launch and a special tab its action instead of a page; other tabs show their page. */
    private void onTabClicked(int index) {
        MainTabBean bean = tabBeans.get(index);
        // Ad tabs are checked first and special tabs second. Only when neither handles the click
        // do the flags, float window and page change.
        if (presenter.handleAdTab(bean, this)) {
            return;
        }
        if (presenter.isSpecialTabType(bean.getType()) && presenter.handleSpecialTab(this, bean.getType())) {
            return;
        }
        presenter.updateGlobalFlags(index);
        // the float window follows the page shown
        presenter.onFloatWindowEvent(String.valueOf(bean.getTitle()));
        // For example, an ad tab at index 2 opens its ad while the current page stays.
        selectTab(index);
    }

    private void selectTab(int index) {
        // replace swaps out whatever page was shown. commitAllowingStateLoss avoids an exception
        // when a server answer arrives after the state is saved, and a change made then may be
        // lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, tabFragments.get(index))
                .commitAllowingStateLoss();
    }

    @Override
    public void showFloatWindow(int times) {
        // The show count is displayed as the text, and the window is made visible.
        floatWindow.setText(String.valueOf(times));
        floatWindow.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFloatWindowVisible(boolean visible) {
        floatWindow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGuideLoading() {
        guideLoading.setVisibility(View.VISIBLE);
    }
}
