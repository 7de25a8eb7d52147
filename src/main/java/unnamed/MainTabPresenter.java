/*
 * Loads the main navigation tabs, turns them into fragments, and drives the floating window and
 * guide reward for a MainTabView. start runs once per instance: it fetches tabs from MainTabModel
 * and caches the fetched list as JSON. If the fetch fails, it parses that cache through
 * DelayedRunner.runAsync instead. Either way the list reaches the view through a posted task.
 * createTabFragments sorts the tabs, builds one fragment per supported tab and records the kept
 * tabs alongside. The destroyed flag, set by destroy, stops any pending tab update from reaching
 * the view.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.telravik.tool.network.response.IResponse;
import com.telravik.tool.utils.LogUtils2;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.ToastUtils;
import com.calvevan.major.base.utils.ext.FragmentExt;
import com.calvevan.major.business.ab.floatwindow.FloatWindowABBean;
import com.calvevan.major.business.ab.floatwindow.FloatWindowAbHelper;
import com.calvevan.major.business.net.bean.guide.GuideRewardInfo;
import com.calvevan.major.business.utils.TabStateHolder;
import com.calvevan.major.business.web.fake.NewFakeFragment;
import com.calvevan.major.module.dialog.guide.GuideRewardUtils;
import com.calvevan.major.module.fragment.EmptyFragment;
import com.calvevan.major.module.main.bean.MainTabBean;
import com.calvevan.major.module.main.model.MainCacheDataModel;
import com.calvevan.major.module.main.model.MainTabModel;
import com.calvevan.major.module.main.view.MainTabView;
import com.calvevan.major.module.mine.MineFrag;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.wifi.web.component.ClientCommonWebFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description: 主导航，数据获取Presenter
 */
public class MainTabPresenter implements LifecycleController {


    /**
     * View that receives tab lists and floating window state; the floating window paths read it
     * into a local and return when it is null.
     */
    @Nullable
    private MainTabView tabView;


    /**
     * Set only after a cached tab list is parsed, true when that list is non-empty; the network
     * success path leaves it unchanged, and it is passed to the view with every tab update.
     */
    private boolean hasTabData;


    /**
     * Built from the application context rather than the context passed in.
     */
    private final MainCacheDataModel cacheModel;


    @Nullable
    private Context context;


    /**
     * Guards start so tabs load and the floating window initialises only on the first call.
     */
    private volatile boolean started;


    private boolean enabled = true;


    /**
     * Position of the mine tab in the sorted input list, or -1 until createTabFragments meets tab
     * id 3 or 119; it is not reset between calls.
     */
    private int mineIndex = -1;


    private int defaultIndex = -1;


    private int selectedIndex = 0;

    /**
     * Set by destroy; checked both before and after a tab update is posted.
     */
    private boolean destroyed;

    /** The tabs createTabFragments built, beside their fragments (the tabs it can't build are dropped). */
    private final List<MainTabBean> builtTabs = new ArrayList<>();

    /**
     * The context must be non-null here, since getApplicationContext is called on it even though
     * the field is nullable.
     */
    public MainTabPresenter(Context context, MainTabView tabView) {
        this.context = context;
        Context appCtx = context.getApplicationContext();
        this.cacheModel = new MainCacheDataModel(appCtx);
        this.tabView = tabView;
        destroyed = false;
    }


    /**
     * Always updates the view on success, unlike the private loadTabs flag.
     */
    public void refreshTabs(boolean showErrorTip) {
        loadTabs(showErrorTip, true);
    }

    private void showErrorToast() {
        ToastUtils.showToast(context, StringDecoder.decode(""));
    }

    /**
     * 231 is also one of the two ids createTabFragments maps to the game fragment.
     */
    public boolean isFeedTab(int tabId) {
        return tabId == 231;
    }

    public boolean isLoginRequired() {
        return false;
    }

    private void onTabSpecialAction(@Nullable Context context) {
    }

    /**
     * handleSpecialTab acts only on type 6, so type 5 counts as special here but gets false from
     * that method.
     */
    public boolean isSpecialTabType(int type) {
        return type == 5 || type == 6;
    }

    
    /**
     * Sorts the given list in place, so the caller's list order changes, and returns null for a
     * null list after clearing builtTabs. Each tab yields at most one fragment. Tabs whose type or
     * id matches no branch, or whose routing fails, are skipped, so fragments and builtTabs stay
     * index-aligned but may be shorter than the input. Example: tabs of type 1 with id 3, type 3
     * and type 4 give two fragments, MineFrag and EmptyFragment.
     */
    @Nullable
    public ArrayList<Fragment> createTabFragments(@Nullable List<MainTabBean> tabs) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        builtTabs.clear();
        if (tabs == null) {
            return null;
        }

        // 按 index 升序排序
        Collections.sort(tabs, new Comparator<MainTabBean>() {
            @Override
            public int compare(MainTabBean t1, MainTabBean t2) {
                // A tab orders after another only when both are non-null and its index is greater;
                // every other comparison returns -1.
                if (t1 != null && t2 != null && t1.getIndex() > t2.getIndex()) {
                    return 1;
                }
                return -1;
            }
        });

        for (int i = 0; i < tabs.size(); ++i) {
            MainTabBean firstPageTab = tabs.get(i);
            Fragment frag = null;
            switch (firstPageTab.getType()) {
                case 1: {
                    // 系统主导航
                    int tabId = firstPageTab.getId();

                    // Ids 3 and 119 both open the mine page; type-1 tabs with any id outside 3,
                    // 119, 228, 229, 231 and 232 get no fragment.
                    if (tabId == 3 || tabId == 119) {
                        // 记录我的tab索引
                        mineIndex = i;
                        frag = new MineFrag();
                    } else if (tabId == 228) {
                        frag = AppConfig.getInstance().createVipFragment();
                    } else if (tabId == 229 || tabId == 231) {
                        frag = AppConfig.getInstance().createGameFragment();
                    } else if (tabId == 232) {
                        frag = AppConfig.getInstance().createMoreFragment();
                    }
                    break;
                }
                case 2: {
                    // url
                    String url = firstPageTab.getUrl();
                    // The URL checks run in order and the first match wins, so a URL containing
                    // several markers takes the earliest branch.
                    if (TextUtils.isEmpty(url)) {
                        frag = new NewFakeFragment();
                        ((NewFakeFragment) frag).setUrl(firstPageTab.getUrl());
                    } else if (url.contains(StringDecoder.decode(""))) {

                        frag = (Fragment) ARouter.getInstance()
                                .build(StringDecoder.decode(""))
                                .navigation();

                    } else if (url.contains(StringDecoder.decode(""))) {

                        frag = (Fragment) ARouter.getInstance()
                                .build(StringDecoder.decode(""))
                                .navigation();

                    } else if (url.contains(StringDecoder.decode(""))) {

                        frag = FragmentExt.createFragment(StringDecoder.decode(""));
                    } else if (url.contains(StringDecoder.decode(""))) {

                        frag = FragmentExt.createFragment(StringDecoder.decode(""));
                    } else if (url.contains(StringDecoder.decode(""))) {

                        frag = FragmentExt.createFragment(StringDecoder.decode(""));
                    } else if (url.contains(StringDecoder.decode(""))) {

                        frag = FragmentExt.createFragment(StringDecoder.decode(""));
                    } else if (url.contains(StringDecoder.decode(""))) {

                        ClientCommonWebFragment webFragment =
                                (ClientCommonWebFragment) ARouter.getInstance()
                                        .build(StringDecoder.decode(""))
                                        .withString(StringDecoder.decode(""), url)
                                        .navigation();

                        frag = webFragment;
                    } else if (url.startsWith(StringDecoder.decode(""))) {
                        // A route that cannot be resolved or cast leaves frag null, so the tab is
                        // dropped rather than breaking the whole build.
                        try {
                            frag = (Fragment) ARouter.getInstance().build(Uri.parse(url)).navigation();
                        } catch (Exception e) {
                            frag = null;
                        }
                    } else {
                        // WEB类型的tab,直接创建webfragment
                        frag = new NewFakeFragment();
                        ((NewFakeFragment) frag).setUrl(firstPageTab.getUrl());
                    }

                    break;
                }
                // Ad tabs get a placeholder fragment; opening the ad entry for type 4 is done by
                // handleAdTab.
                case 4: {
                    // 广告导航
                    frag = new EmptyFragment();
                    break;
                }

            }

            if (frag != null) {
                // Keeps any arguments the fragment already carries and adds the tab id, URL and
                // title to them.
                Bundle arguments = frag.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                // 保存tab信息
                arguments.putInt(StringDecoder.decode(""), firstPageTab.getId());
                String url = firstPageTab.getUrl();
                arguments.putString(StringDecoder.decode(""), url);
                arguments.putString(StringDecoder.decode(""), firstPageTab.getTitle());
                frag.setArguments(arguments);
                // The fragment and its tab are added together, keeping both lists at the same
                // positions.
                fragments.add(frag);
                builtTabs.add(firstPageTab);
            }

        }

        return fragments;
    }


    /**
     * Skips without a context and on review or overseas channels; otherwise each result the helper
     * hands to the subscriber becomes show or hide calls on the view.
     */
    public void initFloatWindow() {
        Context ctx = context;
        if (ctx == null) {
            return;
        }
        // 审核/海外渠道不开启悬浮窗
        if (ChannelUtils.isInReview() || ChannelUtils.isOverseas()) {
            return;
        }
        FloatWindowAbHelper fwManager = FloatWindowAbHelper.getInstance();
        fwManager.init(ctx);
        fwManager.subscribe(result -> {
            dispatchFloatWindowTimes(fwManager, result);
        });
    }


    public void start() {
        Context ctx = context;
        if (ctx == null) {
            return;
        }

        // 已经执行，直接跳过
        if (started) {
            return;
        }
        // Set before the work so a second call made during loading returns early.
        started = true;
        refreshTabs(false);
        initFloatWindow();
    }


    /**
     * The parameter shadows the field: the first flag compares it with defaultIndex, the second
     * with the field selectedIndex. With defaultIndex at -1 and the field at 0, passing 0 gives
     * isDefaultTab false and isSelectedTab true.
     */
    public void updateGlobalFlags(int selectedIndex) {
        TabStateHolder.isDefaultTab = selectedIndex == defaultIndex;
        TabStateHolder.isSelectedTab = selectedIndex == this.selectedIndex;
    }


    /**
     * Returns true only when an ad tab of type 4 was opened without an exception; null or other
     * types return false, and a failure is printed and also returns false.
     */
    public boolean handleAdTab(@NonNull MainTabBean bean, Context activity) {
        if (bean == null) {
            return false;
        }
        if (bean.getType() == 4) {
            // 广告入口导航跳转
            try {
                AdCoreManager.openLaunch(activity, bean.getStyle());
                return true;
            } catch (Exception e) {
                // 未知异常 拦截
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * On success the list is cached as JSON even when updateUI is false. A null list skips caching
     * but is still dispatched when updateUI is true. On failure the cached list is parsed and
     * shown, and the toast appears only when showErrorTip is true.
     */
    private void loadTabs(boolean showErrorTip, boolean updateUI) {
        // 拉取配置
        MainTabModel.loadTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> firstPageTabs) {
                if (firstPageTabs != null && cacheModel != null) {
                    String strResult = JSON.toJSONString(firstPageTabs);
                    cacheModel.saveTabs(strResult);
                }
                if (updateUI) {
                    dispatchTabs(firstPageTabs);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // 获取已缓存主导航
                loadCachedTabsAsync();
                // 弹出错误，继续使用缓存主导航
                if (showErrorTip) {
                    showErrorToast();
                }
            }
        });
    }

    private void loadCachedTabsAsync() {
        // Parsing the cached JSON is handed to DelayedRunner.runAsync rather than done inline in
        // the failure callback.
        DelayedRunner.runAsync(this::parseCachedTabs);
    }

    /**
     * 解析缓存主导航
     */
    private void parseCachedTabs() {
        // An empty cache or a parse error dispatches nothing, so the view keeps what it had;
        // hasTabData is set before dispatch so the posted update carries the new value.
        if (cacheModel == null) {
            return;
        }
        String strResult = cacheModel.getCachedTabs();
        if (TextUtils.isEmpty(strResult)) {
            return;
        }
        try {
            List<MainTabBean> tabs;
            tabs = JSON.parseArray(strResult, MainTabBean.class);
            hasTabData = tabs != null && tabs.size() > 0;
            dispatchTabs(tabs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * destroyed is checked here and again in updateTabView, because destroy can run between
     * posting the task and its execution.
     */
    private void dispatchTabs(List<MainTabBean> tabs) {
        if (destroyed) {
            return;
        }
        DelayedRunner.post(() -> updateTabView(tabs));
    }

    private void updateTabView(List<MainTabBean> tabs) {
        if (destroyed) {
            return;
        }
        tabView.setTabs(tabs, hasTabData);
    }

    /**
     * Nothing happens when there is no view or the result is blocked; otherwise a posted task
     * shows the window with the result's times when showable and hides it when not.
     */
    private void dispatchFloatWindowTimes(FloatWindowAbHelper fwManager, FloatWindowABBean fwABBean) {
        MainTabView view = tabView;
        if (view == null) {
            return;
        }
        if (fwManager.isBlocked(fwABBean)) {
            return;
        }
        DelayedRunner.post(() -> {
            if (fwManager.isShowable(fwABBean)) {
                view.showFloatWindow(fwABBean.getTimes());
            } else {
                view.setFloatWindowVisible(false);
            }
        });
    }

    /**
     * Same channel gating as initFloatWindow, plus a view check; each call subscribes again with
     * its own event type.
     */
    public void onFloatWindowEvent(final String eventType) {
        MainTabView view = tabView;
        Context ctx = context;
        if (view == null || ctx == null) {
            return;
        }
        if (ChannelUtils.isInReview() || ChannelUtils.isOverseas()) {
            return;
        }
        FloatWindowAbHelper fwManager = FloatWindowAbHelper.getInstance();
        fwManager.subscribe(fwABBean -> dispatchFloatWindowFlag(fwManager, eventType, fwABBean));
    }

    private void dispatchFloatWindowFlag(FloatWindowAbHelper fwManager,
                                         String eventType,
                                         FloatWindowABBean fwABBean) {
        if (fwManager.isBlocked(fwABBean)) {
            return;
        }
        DelayedRunner.post(() -> updateFloatWindowFlag(fwManager, fwABBean, eventType));
    }

    private void updateFloatWindowFlag(FloatWindowAbHelper fwManager,
                                       FloatWindowABBean fwABBean,
                                       String eventType) {
        // Results that are not showable leave visibility untouched here, unlike
        // dispatchFloatWindowTimes, which hides the window.
        if (!fwManager.isShowable(fwABBean)) {
            return;
        }
        // Every event type except the decoded constant expands the window; the constant collapses
        // it.
        boolean expand = !eventType.equals(StringDecoder.decode(""));
        tabView.setFloatWindowVisible(expand);
    }


    /**
     * Type 6 runs the special action and reports the tab as consumed; any other type returns
     * false.
     */
    public boolean handleSpecialTab(Context ctx, int tabType) {
        if (tabType == 6) {
            onTabSpecialAction(ctx);
            return true;
        }
        return false;
    }


    public int getDefaultIndex() {
        return defaultIndex;
    }

    /**
     * Returns the live list, which the next createTabFragments call clears and refills.
     */
    public List<MainTabBean> getBuiltTabs() {
        return builtTabs;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // Only sets the flag; context, view and floating window subscriptions are left in place.
        destroyed = true;
    }


    public void requestGuideReward() {
        LogUtils2.log(StringDecoder.decode("") + ChannelUtils.isInReview() + StringDecoder.decode("") + ChannelUtils.isOverseas());
        // 审核、海外不调用引导奖励接口, 完成引导则不再调用接口
        if (ChannelUtils.isInReview() || ChannelUtils.isOverseas() || GuideRewardUtils.isFinishGuide()) {
            return;
        }
        LogUtils2.log(StringDecoder.decode(""));
        // The loading state is shown before the reward request is sent.
        tabView.showGuideLoading();
        MainTabModel.loadGuideReward(new IResponse<GuideRewardInfo>() {
            @Override
            public void onSuccess(GuideRewardInfo data) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }
}
