/*
 * Shows the sign-in reward page in a web view. The host calls the setters before the view exists.
 * initView finds the web view, and initData loads a URL built from startFrom after handing over
 * the ad path. Lifecycle callbacks and the visibility hint pause or resume the web view, and
 * onDestroy releases it.
 */
package com.xm.ark.support.functions.sign_fuli.fragment;

import android.graphics.Rect;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.view.JudgeNestedScrollView;

import java.net.URLEncoder;

/**
 * 签到福利的页面
 */
public class SceneSdkSignFragment extends BaseFragment {
    private static final String title = StringDecoder.decode("");

    public static SceneSdkSignFragment newInstance() {
        SceneSdkSignFragment fragment = new SceneSdkSignFragment();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return fragment;
    }

    private SceneSdkWebView webView;
    private JudgeNestedScrollView scrollView;
    /**
     * Public key for passing the start-from value.
     */
    public static final String KEY_START_FROM = StringDecoder.decode("");
    private String startFrom = StringDecoder.decode("");
    private boolean isHideStatusBar = true;
    private SceneAdPath adPath;
    private Rect visibleRect = new Rect();

    /**
     * URL-encodes startFrom so that characters such as spaces or '&' cannot break the query. For
     * example, "a b&c" becomes "a+b%26c". If encoding throws, for example on a null startFrom,
     * which the activity passes when its extra is missing, extras stays empty and the URL ends
     * with no value.
     */
    private String buildWebUrl() {
        String extras = "";

        try {
            extras = URLEncoder.encode(startFrom, StringDecoder.decode(""));
        } catch (Exception e) {
        }

        // The fixed path prefix and the encoded value are joined before NetSeverUtils turns them
        // into a full web URL.
        String webUrl = NetSeverUtils.getWebUrl(StringDecoder.decode("") + extras);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return webUrl;
    }

    @Override
    protected int getLayoutId() {
        int layoutId = R.layout.sceneadsdk_sign_fuli_fragment;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return layoutId;
    }

    @Override
    protected void initData() {
        // Does nothing unless initView found the web view. The ad path is set before loadUrl, so
        // it is already in place when the page starts loading.
        if (webView != null) {
            webView.resetJsInterface();
            webView.setAdPath(adPath);
            webView.loadUrl(buildWebUrl(), true);
        }
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.sign_fuli_webview);
        // Assumes the layout contains the web view; a missing id would fail here on the null
        // result.
        webView.enablePullToRefresh(true);
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null) {
            boolean handled = webView.onBackPressed();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return handled;
        }
        boolean handled = super.onBackPressed();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The web view is released and the field cleared, so the null checks in later
            // callbacks skip it.
            webView.release();
            webView = null;
        }
        if (scrollView != null) {
            scrollView.removeCallbacks(null);
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            scrollView = null;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web view only while the fragment is marked visible, so a hidden page in a
        // pager stays paused.
        if (getUserVisibleHint()) {
            if (webView != null) {
                webView.onResume();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setIsHideStatusBar(boolean isHideStatusBar) {
        this.isHideStatusBar = isHideStatusBar;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setStartFrom(String from) {
        this.startFrom = from;
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are ignored until the base class sets mIsInitData. Before that,
        // onResume handles resuming.
        if (mIsInitData) {
            if (webView != null) {
                if (isVisibleToUser) {
                    webView.onResume();
                } else {
                    webView.onPause();
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
