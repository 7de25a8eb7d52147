/*
 * Handles only http or https data, by opening it in the browser; it returns false when the data is
 * no network URL or the browser could not be opened.
 */
package unnamed;

import android.content.Context;
import android.webkit.URLUtil;

import com.xm.ark.base.utils.device.AppUtils;

/**
 * 链的最后一环：拉起数据本身是网址时交给浏览器打开
 */
public class FinalLaunchHandle extends LaunchHandle {

    @Override
    protected boolean handle(Context context, String launchData) {
        // && short-circuits, so the browser is never tried for data that is not a network URL.
        return URLUtil.isNetworkUrl(launchData) && AppUtils.gotoBrowser(context, launchData);
    }
}
