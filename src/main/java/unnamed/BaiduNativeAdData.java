/*
 * Adds a Context and a late-bound Activity to BaiduNativeAd. The Activity is set only through
 * show, so it stays null until show has been called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 百度信息流广告数据: a Baidu feed ad and the Activity it is shown in.
 */
public class BaiduNativeAdData extends BaiduNativeAd {
    protected final Context context;
    /**
     * Not final because show replaces it; a later show call overwrites the earlier Activity.
     */
    protected Activity activity;

    public BaiduNativeAdData(Context context, NativeResponse nativeResponse, IAdListener adListener) {
        super(nativeResponse, adListener);
        this.context = context;
    }

    /** Shows the ad in the Activity: its clicks open from there. */
    public void show(Activity activity) {
        // Only stores the Activity; nothing is drawn or attached in this method.
        this.activity = activity;
    }
}
