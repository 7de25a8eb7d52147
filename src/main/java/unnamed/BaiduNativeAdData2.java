/*
 * Holds the same data as BaiduNativeAdData; setActivity is a second name for show, so both entry
 * points store the Activity the same way.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 百度视频信息流广告数据: a Baidu feed ad with video material (style 37).
 */
public class BaiduNativeAdData2 extends BaiduNativeAdData {
    public BaiduNativeAdData2(Context context, NativeResponse nativeResponse, IAdListener adListener) {
        super(context, nativeResponse, adListener);
    }

    public void setActivity(Activity activity) {
        // Goes through show, so a subclass that overrides show changes this path too.
        show(activity);
    }
}
