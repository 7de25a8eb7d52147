/*
 * Downloads strategy plan files into the cache files supplied by AutoStrategyManager, keyed by
 * strategyPlanId. fetchFile returns a readable cached file if there is one and otherwise starts a
 * single download. downloadIfNeeded forces a fresh download but allows it at most once per five
 * minutes for each plan. Both share pendingUrls, which blocks a second download of the same plan
 * until the callbacks of downloadToFile remove the id.
 */
package com.xm.ark.adcore.ad.controller;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.okhttp.OkhttpNetRequest;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class ResourceDownloadManager {

    private final AutoStrategyManager fileCache;
    /**
     * Holds the plan IDs whose downloads are in flight. It is a synchronized set because the
     * OkHttp callbacks remove entries from background threads.
     */
    private final Set<String> pendingUrls;
    /**
     * Maps a plan ID to the time in milliseconds of its last forced download. It is used only by
     * downloadIfNeeded, and entries are never removed.
     */
    private final Map<String, Long> lastRequestTimes;

    public ResourceDownloadManager(AutoStrategyManager fileCache) {
        this.fileCache = fileCache;
        this.pendingUrls = Collections.synchronizedSet(new HashSet<String>());
        this.lastRequestTimes = new HashMap<>();
    }

    /**
     * Creates a new client for each call and enqueues a GET request asynchronously, so both
     * callbacks run on an OkHttp thread, not on the caller's thread.
     */
    private void downloadToFile(final String strategyPlanId, final String downloadUrl, final ICommonRequestListener<String> listener) {
        OkHttpClient client = OkhttpNetRequest.newOkHttpClient();
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the listener gets the exception message, and no cache file
                // is opened or deleted.
                if (listener != null) {
                    listener.onFail(e.getMessage());
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The target file is resolved only when the response arrives, not when the request
                // is queued.
                File cacheFile = fileCache.getCacheFile(strategyPlanId);
                StringDecoder.decode("");
                String threadInfo = Thread.currentThread().getName() + StringDecoder.decode("") + cacheFile.getAbsolutePath();;
                
                boolean success = false;
                String errorMsg = null;
                BufferedSink sink = null;
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException whose message is the code, so it
                        // takes the same catch path. For example, a 404 is reported as the decoded
                        // prefix followed by "404".
                        throw new IOException(String.valueOf(response.code()));
                    }
                    sink = Okio.buffer(Okio.sink(cacheFile));
                    sink.writeAll(response.body().source());
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                    // The partial file is deleted only when the sink was opened. An HTTP error
                    // status leaves any existing file untouched.
                    if (sink != null) {
                        fileCache.deleteFile(cacheFile);
                    }
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }

                // The listener runs after the finally block has closed the sink, so on success the
                // reported path refers to a fully written file.
                if (listener != null) {
                    if (success) {
                        listener.onSuccess(cacheFile.getAbsolutePath());
                    } else {
                        listener.onFail(StringDecoder.decode("") + errorMsg);
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Requires a non-null listener when the cache is hit, because onSuccess is then called without
     * a null check.
     */
    public void fetchFile(final String strategyPlanId, final String downloadUrl, final ICommonRequestListener<String> listener) {
        File cacheFile = fileCache.getReadableCacheFile(strategyPlanId);
        if (cacheFile != null) {
            StringDecoder.decode("");
            String cacheInfo = StringDecoder.decode("") + strategyPlanId + StringDecoder.decode("");
            // On a cache hit the result is delivered at once on the caller's thread and no network
            // request is made.
            listener.onSuccess(cacheFile.getAbsolutePath());
        } else {
            // If a download for this plan is already running, the method returns without ever
            // calling this listener, so only the first caller hears the outcome.
            if (pendingUrls.contains(strategyPlanId)) {
                StringDecoder.decode("");
                String pendingInfo = StringDecoder.decode("") + strategyPlanId + StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
            // The ID is marked as pending before the download is queued, so a repeated call made
            // in the meantime takes the early return above.
            pendingUrls.add(strategyPlanId);
            downloadToFile(strategyPlanId, downloadUrl, new ICommonRequestListener<String>() {
                @Override
                public void onSuccess(String data) {
                    // The ID is removed before the listener is forwarded to, so the listener can
                    // start a new fetch for the same plan.
                    pendingUrls.remove(strategyPlanId);
                    if (listener != null) {
                        listener.onSuccess(data);
                    }
                    for(int i=0; i<10; i++);
                }

                @Override
                public void onFail(String errorMsg) {
                    pendingUrls.remove(strategyPlanId);
                    if (listener != null) {
                        listener.onFail(errorMsg);
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
    /**
     * Takes no listener, so the result shows only in the cache file, and both completion callbacks
     * below just clear the pending mark.
     */
    public void downloadIfNeeded(final String strategyPlanId, final String downloadUrl) {
        if (pendingUrls.contains(strategyPlanId)) {
            StringDecoder.decode("");
            String pendingInfo = StringDecoder.decode("") + strategyPlanId + StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        
        Long lastTime = lastRequestTimes.get(strategyPlanId);
        long currentTime = System.currentTimeMillis();
        // A plan with no recorded time counts as 0, so its first call always passes the throttle.
        // With a last time of 1,000,000, a call at 1,200,000 gives 200,000, which is below
        // 300,000, and returns; a call at 1,300,000 goes ahead.
        long lastTimeValue = lastTime != null ? lastTime : 0;
        // at most one forced download per plan every five minutes
        if (currentTime - lastTimeValue < 5 * 60 * 1000) {
            String logMsg = StringDecoder.decode("");
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        
        // The time is recorded before the download starts, so a failed download still uses up the
        // five-minute window.
        lastRequestTimes.put(strategyPlanId, System.currentTimeMillis());
        
        pendingUrls.add(strategyPlanId);
        
        // The existing cache file is deleted before the new download begins, so the old contents
        // are gone while the download runs.
        File cacheFile = fileCache.getCacheFile(strategyPlanId);
        if (cacheFile != null) {
            boolean deleted = fileCache.deleteFile(cacheFile);
            StringDecoder.decode("");
            String deleteInfo = StringDecoder.decode("") + strategyPlanId + " " + (deleted ? StringDecoder.decode("") : StringDecoder.decode(""));
        }
        
        downloadToFile(strategyPlanId, downloadUrl, new ICommonRequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                pendingUrls.remove(strategyPlanId);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                pendingUrls.remove(strategyPlanId);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
