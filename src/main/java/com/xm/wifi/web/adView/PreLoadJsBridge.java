/*
 * Bridges web-page ad requests to native preloaded ad workers, one per placement id. A page first
 * calls preload, which creates or reuses a worker and starts caching it. Later, showAd displays
 * that ad on the UI thread, but only after its load callback has marked the placement as loaded.
 * Every listener callback writes a numeric status into a shared JSON result. It sends that result
 * back through the newest CompletionHandler for the placement and also pushes it into the WebView
 * as a URL load. destroy stops further loaded events and releases the workers and state maps.
 */
package com.xm.wifi.web.adView;

import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.telravik.tool.utils.ThreadUtils2;
import com.telravik.tool.utils.LogUtils2;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * Keeps three maps keyed by placement id that must stay in step: the worker, its loaded flag, and
 * the handler that receives its callbacks.
 */
public class PreLoadJsBridge {
    /**
     * Holds one worker per placement id; entries are added in preload and removed only by destroy,
     * which also sets the map to null.
     */
    HashMap<String, PreLoadAdWorker> workers = new HashMap<>();
    /**
     * Set to false on every preload and to true in onAdLoaded; showAd reads it to decide whether
     * the ad may be shown.
     */
    HashMap<String, Boolean> loadStates = new HashMap<>();
    /**
     * 每个广告位最近一次预加载的回调，同一广告位再次预加载时沿用已有的 worker
     */
    private final HashMap<String, CompletionHandler> handlers = new HashMap<>();
    /**
     * 网页是否已经销毁
     */
    private boolean destroyed = false;
    /**
     * Runs on the UI thread, posted there by showAd, and either shows the cached ad or, once the
     * bridge is destroyed, calls scheduleLoad instead.
     */
    private void showPreloaded(PreLoadAdWorker worker, JSONObject args) {
        if (destroyed) {
            worker.scheduleLoad();
            return;
        }
        // The ad path is built from two fields of the page's show request, so each show can carry
        // its own path values.
        worker.setAdPath(new SceneAdPath(
                args.optString(StringDecoder.decode("")),
                args.optString(StringDecoder.decode(""))
        ));
        // Shows against whatever activity is on top when the UI-thread task runs, not the activity
        // that made the preload call.
        worker.showWithDefaults(ActivityUtils.getTopActivity());
    }

    /**
     * Setting destroyed first makes any later onAdLoaded callback return early and any pending
     * showPreloaded call scheduleLoad instead of showing.
     */
    public void destroy() {
        destroyed = true;
        loadStates.clear();
        loadStates = null;
        if (workers != null) {
            for (AdWorker worker : workers.values()) {
                if (worker != null) {
                    // Each stored worker gets scheduleLoad before the map is cleared.
                    worker.scheduleLoad();
                }
            }
            workers.clear();
            workers = null;
        }
    }


    /**
     * Reads the placement id plus entrance and source values from the page's request, then
     * registers the handler and starts caching. A repeat call for the same id reuses the existing
     * worker and only swaps the handler and resets the loaded flag.
     */
    public void preload(JSONObject obj, CompletionHandler handler, WebView webView) throws JSONException {
        StringDecoder.decode("");
        String placeId = obj.optString(StringDecoder.decode(""));
        String activityEntrance = obj.optString(StringDecoder.decode(""));
        String activitySource = obj.optString(StringDecoder.decode(""));

        // One result object is shared by all of this worker's callbacks. Each callback overwrites
        // the same status key, so the page always sees the latest status alongside the placement
        // id.
        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), placeId);
        PreLoadAdWorker worker = workers.get(placeId);
        // Reset before loading so a show request cannot pass the check in showAd while a fresh
        // cache refresh is still pending.
        loadStates.put(placeId, false);
        // Callbacks look the handler up by id at call time. With a second preload for the same id,
        // events go to the newer handler, even though the listener still captured the first call's
        // result and WebView.
        handlers.put(placeId, handler);

        if (worker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(placeId);
            adRequest.setActivityEntrance(activityEntrance);
            adRequest.setActivitySource(activitySource);
            // Status codes sent to the page: 1 loaded, 2 load failed, 3 clicked, 4 shown, 5 show
            // failed, 6 closed, 7 video finished, 8 stimulate success, 9 reward finished.
            IAdListener listener = new IAdListener() {
                @Override
                public void onAdLoaded() {
                    if (destroyed) {
                        return;
                    }
                    // Marking the placement loaded is what lets a later showAd go through, for
                    // example preload of id A, then onAdLoaded, then showAd for A.
                    loadStates.put(placeId, true);
                    LogUtils2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    try {
                        result.put(StringDecoder.decode(""), 1);
                        // setProgressData keeps the dsbridge call open so later events can still
                        // reach the page; only close, load failure and show failure call complete.
                        handlers.get(placeId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        // The same script URL is also passed to the Sensors Data auto-track helper
                        // after the WebView has loaded it.
                        SensorsDataAutoTrackHelper.loadUrl2((webView), url);
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils2.log(StringDecoder.decode(""));
                    try {
                        result.put(StringDecoder.decode(""), 6);
                        // Closing the ad is a final event, so complete ends this bridge call for
                        // the page.
                        handlers.get(placeId).complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2((webView), url);
                    }
                }

                @Override
                public void onAdFailed(String errMessage) {
                    LogUtils2.log(StringDecoder.decode("") + errMessage);
                    try {
                        // A load failure ends the call with status 2 and leaves the loaded flag at
                        // false, so showAd will keep refusing this placement.
                        result.put(StringDecoder.decode(""), 2);
                        handlers.get(placeId).complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2((webView), url);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils2.log(StringDecoder.decode(""));
                    try {
                        // A failed show also ends the call, here with status 5.
                        result.put(StringDecoder.decode(""), 5);
                        handlers.get(placeId).complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2((webView), url);
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils2.log(StringDecoder.decode(""));
                    try {
                        result.put(StringDecoder.decode(""), 3);
                        handlers.get(placeId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2((webView), url);
                    }
                }

                @Override
                public void onAdShowed() {
                    LogUtils2.log(StringDecoder.decode(""));
                    try {
                        result.put(StringDecoder.decode(""), 4);
                        handlers.get(placeId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2((webView), url);
                    }
                }

                @Override
                public void onVideoFinish() {
                    LogUtils2.log(StringDecoder.decode(""));
                    try {
                        result.put(StringDecoder.decode(""), 7);
                        handlers.get(placeId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2((webView), url);
                    }
                }

                // Skipping a video sends nothing to the page or the handler.
                @Override
                public void onSkippedVideo() {


                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils2.log(StringDecoder.decode(""));
                    try {
                        result.put(StringDecoder.decode(""), 8);
                        handlers.get(placeId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2((webView), url);
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils2.log(StringDecoder.decode(""));
                    try {
                        result.put(StringDecoder.decode(""), 9);
                        handlers.get(placeId).setProgressData(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (webView != null) {
                        String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2((webView), url);
                    }
                }
            };
            // The worker is bound to the activity on top at first preload; later preloads for the
            // id keep this worker and its listener.
            worker = new PreLoadAdWorker(ActivityUtils.getTopActivity(), adRequest, null, listener);
            workers.put(placeId, worker);
        }
        // Runs on every preload, for both new and reused workers, so a repeat call re-caches the
        // ad.
        worker.refreshCache();
    }

    /**
     * Looks up the worker by the id in the page's request and shows it only when onAdLoaded has
     * already marked that id as loaded.
     */
    public void showAd(JSONObject obj) {
        String placeId = obj.optString(StringDecoder.decode(""));
        PreLoadAdWorker worker = workers.get(placeId);
        if (worker == null || !loadStates.get(placeId)) {
            return;
        }
        // The show is posted to the UI thread with the whole request, so showPreloaded can read
        // the ad path fields from it.
        ThreadUtils2.runInUiThread(() -> showPreloaded(worker, obj));
    }

}
