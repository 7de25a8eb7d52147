package unnamed;

import android.content.Context;

/**
 * 互动广告（网页标题栏的活动图标）。互动广告源（推啊SDK）不在本工程中，
 * 因此没有就绪的互动广告：每次加载都回调失败，页面不显示图标。
 */
public class HuDongAdManager {

    /**
     * volatile is what lets the double-checked creation publish a fully built instance to other
     * threads.
     */
    private static volatile HuDongAdManager instance;
    private final Context context;

    /**
     * Only the first caller's context is used; later getInstance contexts are ignored.
     */
    private HuDongAdManager(Context context) {
        // Keeps the application context, so an Activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    public static HuDongAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HuDongAdManager.class) {
                if (instance == null) {
                    instance = new HuDongAdManager(context);
                }
            }
        }
        return instance;
    }

    public void loadAd(String position, HdAdCallback callback) {
        // A null callback makes the call a no-op.
        if (callback != null) {
            // The position string is passed as the failure message.
            callback.onFail(position);
        }
    }
}
