/* Stand-in for the Baidu Mobads (com.baidu.mobads.sdk.api) ad SDK, which no registry serves: the feed ad loader. A load answers later, on the main thread, with one plain ad. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.PlainAd;

public class BaiduNativeManager {
    private final Context context;
    private final String placeId;

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);
        void onNativeFail(int code, String message);
        void onNoAd(int code, String message);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);
        void onNativeFail(int code, String message);
        void onNoAd(int code, String message);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String placeId) {
        this(context, placeId, false);
    }

    /**
     * cacheVideo is dropped: the plain ad has no video, whereas the SDK would fetch feed videos
     * ahead of time.
     */
    public BaiduNativeManager(Context context, String placeId, boolean cacheVideo) {
        this.context = context;
        this.placeId = placeId;
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        PlainAd.post(() -> {
            String refusal = BDAdConfig.refusal(placeId);
            if (refusal != null) {
                listener.onNativeFail(-1, refusal);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(placeId)));
        });
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        PlainAd.post(() -> {
            String refusal = BDAdConfig.refusal(placeId);
            if (refusal != null) {
                listener.onNativeFail(-1, refusal);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context)));
        });
    }
}
