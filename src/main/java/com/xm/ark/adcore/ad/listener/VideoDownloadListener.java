/*
 * Implements CSJ's TTAppDownloadListener for the app download a CSJ ad starts, and keeps the
 * loader it was built for.
 */
package com.xm.ark.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 广告应用下载监听: listens to the app download a CSJ ad of this loader starts.
 */
public class VideoDownloadListener implements TTAppDownloadListener {
    private final AdLoader adLoader;

    public VideoDownloadListener(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
