/*
 * A process-wide singleton that fetches the float-window test group from the server and caches the
 * first successful answer in bean. Later subscribers get that cached bean at once, synchronously.
 * Until it arrives, every subscribe call sends its own request, so early callers can trigger
 * several. On failure nothing is cached and the callback is never called, so the next subscribe
 * asks again. isBlocked and isShowable judge a bean: null blocks the window, and it shows only
 * with a positive count.
 */
package com.calvevan.major.business.ab.floatwindow;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.telravik.tool.network.NetworkClient;
import com.telravik.tool.network.NetworkHelper;
import com.telravik.tool.network.response.IResponse;

/**
 * Fetches the float-window test group once and hands it to the subscribers.
 */
public class FloatWindowAbHelper {
    private static final FloatWindowAbHelper INSTANCE = new FloatWindowAbHelper();
    private Context context;
    private FloatWindowABBean bean;

    public static FloatWindowAbHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public void subscribe(Callback callback) {
        // A cached answer skips the network.
        if (bean != null) {
            callback.onResult(bean);
            return;
        }
        NetworkClient.request(NetworkHelper.buildUrl(StringDecoder.decode(""))).enqueue(new IResponse<FloatWindowABBean>() {
            @Override
            public void onSuccess(FloatWindowABBean data) {
                // The answer is cached before the callback runs, so a subscribe from inside the
                // callback gets this bean directly.
                bean = data;
                callback.onResult(data);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    public boolean isBlocked(FloatWindowABBean abBean) {
        return abBean == null;
    }

    public boolean isShowable(FloatWindowABBean abBean) {
        // For example, times = 3 shows the window, while times = 0 or a null bean does not.
        return abBean != null && abBean.getTimes() > 0;
    }

    public interface Callback {
        void onResult(FloatWindowABBean bean);
    }
}
