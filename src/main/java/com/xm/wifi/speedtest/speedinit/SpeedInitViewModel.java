/*
 * Runs a throughput test through SpeedTestEngine and turns its callbacks into text, a progress
 * fraction and a summary, all posted to observable holders, while initAds preloads three ad
 * workers. Each started test schedules a check five seconds later: while a video plays it shows
 * the reward or interstitial worker, and otherwise it ends the run. Closing the interstitial, or
 * failing to show it, calls the registered FragmentBinder, stops a still-running tester and shows
 * the banner. The volatile isSpeeding flag, shared by the tester callbacks, the delayed check and
 * the ad listeners, marks whether a run is live. initAds must run before startSpeedTest for any ad
 * to appear.
 */
package com.xm.wifi.speedtest.speedinit;

import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.telravik.tool.base.viewmodel.AbstractViewModel;
import com.telravik.tool.utils.LogUtils2;
import com.telravik.tool.utils.ThreadUtils2;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.calvevan.major.base.utils.ext.DeviceInfo;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;

import java.util.Locale;

import unnamed.AdConfigStore;
import unnamed.AdRequestConfig;
import unnamed.AdWorkerFactory;
import unnamed.FileSizeFormatter;
import unnamed.FragmentBinder;
import unnamed.SpeedTestEngine;

public class SpeedInitViewModel extends AbstractViewModel {

    /**
     * Observers reach these holders only through the getters, and every write goes through
     * postValue.
     */
    private final LiveDecoration<String> statusText = new LiveDecoration<>();
    private final LiveDecoration<String> downloadSpeedText = new LiveDecoration<>();
    private final LiveDecoration<String> uploadSpeedText = new LiveDecoration<>();
    private final LiveDecoration<Float> progress = new LiveDecoration<>();
    private final LiveDecoration<String> speedSummary = new LiveDecoration<>();
    private final LiveDecoration<Boolean> speedFailed = new LiveDecoration<>();
    private final LiveDecoration<Boolean> adCompleted = new LiveDecoration<>();

    private FragmentBinder finishListener;
    private SpeedTestEngine speedTester;
    /**
     * Set only by the reward worker's onAdLoaded and never cleared, so after one reward load every
     * later run takes the show branch in checkAdAndFinish.
     */
    private boolean adLoaded = false;
    /**
     * Volatile because startSpeedTest, stopSpeedTest, the reward close callback and
     * checkAdAndFinish write it, while the delayed check and the interstitial callbacks read it,
     * possibly from different threads.
     */
    private volatile boolean isSpeeding;

    private PreLoadAdWorker rewardAdWorker;
    private PreLoadAdWorker interstitialAdWorker;
    private PreLoadAdWorker bannerAdWorker;

    public LiveDecoration<Boolean> getAdCompleted() {
        return adCompleted;
    }

    public LiveDecoration<Boolean> getSpeedFailed() {
        return speedFailed;
    }

    public LiveDecoration<String> getUploadSpeedText() {
        return uploadSpeedText;
    }

    public LiveDecoration<String> getSpeedSummary() {
        return speedSummary;
    }

    /**
     * The container goes only to the banner worker, which is shown solely from the interstitial
     * callbacks.
     */
    public void initAds(ViewGroup adContainer) {
        AdRequestConfig adRequestConfig = new AdRequestConfig.Builder()
                .setPositionId(StringDecoder.decode(""))
                .setAdListener(new AdEventListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdShowed();
                        // Closing the reward ad hands off to the interstitial. Because isSpeeding
                        // is cleared here, that interstitial's close callback then skips
                        // speedTester.stop().
                        showRewardAd();
                        adCompleted.postValue(false);
                        isSpeeding = false;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adLoaded = true;
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        super.onAdFailed(errorMsg);

                        LogUtils2.log(StringDecoder.decode("") + errorMsg);
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        // When the reward ad cannot be shown, the interstitial is shown instead,
                        // but isSpeeding and adCompleted are left unchanged.
                        showRewardAd();
                    }
                }).build();

        // The worker is bound to whichever activity is on top now. refreshCache is called up front
        // so onAdLoaded can set adLoaded before checkAdAndFinish runs.
        rewardAdWorker = AdWorkerFactory.builder().with(ActivityUtils.getTopActivity(), adRequestConfig);
        rewardAdWorker.refreshCache();

        loadInterstitialAd();
        loadBannerAd(adContainer);
    }

    /**
     * The banner has no listener; only the interstitial callbacks display it.
     */
    private void loadBannerAd(ViewGroup adContainer) {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);
        AdRequestConfig adRequestConfig = new AdRequestConfig.Builder()
                .setPositionId(StringDecoder.decode(""))
                .setWorkerParams(adWorkerParams)
                .build();
        bannerAdWorker = AdWorkerFactory.builder().with(ActivityUtils.getTopActivity(), adRequestConfig);
        bannerAdWorker.refreshCache();
    }

    private void loadInterstitialAd() {

        AdRequestConfig adRequestConfig = new AdRequestConfig.Builder()
                .setPositionId(StringDecoder.decode(""))
                .setAdListener(new AdEventListener() {

                    @Override
                    public void onAdClosed() {
                        // The close callback and both show-failure callbacks, with and without
                        // ErrorInfo, run these same steps, so the screen finishes and the banner
                        // appears whether or not the interstitial was seen.
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }

                        // stop() is skipped once isSpeeding is false, as after stopSpeedTest or
                        // after a closed reward ad.
                        if (speedTester != null && isSpeeding) {
                            speedTester.stop();
                        }

                        if (bannerAdWorker != null) {
                            bannerAdWorker.showWithDefaults(ActivityUtils.getTopActivity());
                        }

                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        super.onAdFailed(errorMsg);
                        LogUtils2.log(StringDecoder.decode("") + errorMsg);

                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }

                        if (speedTester != null && isSpeeding) {
                            speedTester.stop();
                        }

                        if (bannerAdWorker != null) {
                            bannerAdWorker.showWithDefaults(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }

                        if (speedTester != null && isSpeeding) {
                            speedTester.stop();
                        }

                        if (bannerAdWorker != null) {
                            bannerAdWorker.showWithDefaults(ActivityUtils.getTopActivity());
                        }
                    }
                }).build();


        interstitialAdWorker = AdWorkerFactory.builder().with(ActivityUtils.getTopActivity(), adRequestConfig);
        interstitialAdWorker.refreshCache();
    }


    public LiveDecoration<String> getDownloadSpeedText() {
        return downloadSpeedText;
    }

    /**
     * Clearing isSpeeding also makes a pending checkAdAndFinish return without showing ads or
     * finishing.
     */
    public void stopSpeedTest() {
        ARouterShellActivity.fragmentTag = StringDecoder.decode("");
        if (speedTester != null) {
            speedTester.stop();
        }
        isSpeeding = false;
    }

    public void startSpeedTest() {
        ARouterShellActivity.fragmentTag = StringDecoder.decode("");

        AdConfigStore.setSceneId(StringDecoder.decode(""));
        isSpeeding = true;

        // The previous tester is stopped before the field is overwritten, since no reference to it
        // remains afterwards.
        if (speedTester != null) {
            speedTester.stop();
        }

        // Configured for 100 samples at an interval of 2000. onResult feeds handleSpeedResult, and
        // the listener routes start, progress and completion into the helpers below.
        speedTester = new SpeedTestEngine.SpeedTestBuilder()
                .onResult(this::handleSpeedResult)
                .listener(new SpeedTestEngine.ProgressListener() {
                    @Override
                    public void onStart() {
                        onSpeedTestStart();
                    }

                    @Override
                    public void onProgress(long downloadSpeed, long uploadSpeed) {
                        updateSpeedProgress(downloadSpeed, uploadSpeed);
                    }

                    @Override
                    public void onComplete(long downloadSpeed, long uploadSpeed) {
                        updateSpeedProgress(downloadSpeed, uploadSpeed);
                        // While a video plays, finishing is left to the ad sequence that
                        // checkAdAndFinish starts.
                        if (!DeviceInfo.isVideoPlaying() && finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                })
                .setSampleCount(100)
                .setInterval(2000)
                .build();
        speedTester.start();
    }

    public LiveDecoration<String> getStatusText() {
        return statusText;
    }

    public LiveDecoration<Float> getProgress() {
        return progress;
    }

    public void setFinishListener(FragmentBinder fragmentBinder) {
        finishListener = fragmentBinder;
    }

    // --------------------------- 私有工具方法 ---------------------------

    private void handleSpeedResult(String result) {
        // A null result counts as failure: a toast is shown and a fixed status text is posted.
        if (result == null) {
            Toast.makeText(CommonApp.getInstance().getAppContext(),
                    StringDecoder.decode(""),
                    Toast.LENGTH_SHORT
            ).show();
            statusText.postValue(StringDecoder.decode(""));
        } else {
            // Double.parseDouble throws NumberFormatException on a non-numeric result, and nothing
            // here catches it.
            String formatted = FileSizeFormatter.formatNumber(
                    Double.parseDouble(result), 0);
            statusText.postValue(formatted);
        }
    }

    private void onSpeedTestStart() {
        if (DeviceInfo.isVideoPlaying()) {
            Toast.makeText(CommonApp.getInstance().getContext(),
                    R.string.speeding_with_video,
                    Toast.LENGTH_SHORT).show();
        }
        // Each start schedules exactly one check after 5000. A run stopped in the meantime still
        // receives it and returns at the isSpeeding guard.
        ThreadUtils2.postDelayed(this::checkAdAndFinish, 5000);
    }

    private void updateSpeedProgress(Long download, Long upload) {
        // Only both values being -1 counts as failure; a single -1 still flows into the formatting
        // and the progress arithmetic.
        if (download == -1 && upload == -1) {
            speedFailed.postValue(true);
            return;
        }
        // Only the first element of each formatted array is posted.
        String[] downloadParts = FileSizeFormatter.formatSizeParts(download);
        String[] uploadParts = FileSizeFormatter.formatSizeParts(upload);

        downloadSpeedText.postValue(downloadParts[0]);
        uploadSpeedText.postValue(uploadParts[0]);

        // Equal to download / 16384. For example, 819,200 × 8 = 6,553,600, divided by 1024 gives
        // 6400, and divided by 128 gives 50.0. Upload plays no part in progress or summary.
        double speedValue = (download * 8L) / 1024.0 / 128.0;

        // A speedValue of 100, from a download of 1,638,400, maps to 1.0, and 50.0 maps to 0.5.
        // Nothing clamps the result, so larger downloads post values above 1.0.
        progress.postValue((float) speedValue / 100.0F);

        String format = StringDecoder.decode("");
        // Locale.CHINA fixes the number formatting of the summary regardless of the device locale.
        String summary = String.format(Locale.CHINA, format, speedValue);
        speedSummary.postValue(summary);
    }

    // Runs a few seconds after the test starts: while a video plays, shows the preloaded ad; otherwise finishes the test.
    private void checkAdAndFinish() {
        // Returns when stopSpeedTest or the reward close path ran during the delay.
        if (!isSpeeding) return;

        if (DeviceInfo.isVideoPlaying()) {
            // With adLoaded set, the reward worker is shown, and its close callback continues the
            // sequence.
            if (adLoaded) {
                rewardAdWorker.showWithDefaults(ActivityUtils.getTopActivity());
            } else {
                // Without a loaded reward ad, the interstitial is shown directly and the run is
                // marked over.
                showRewardAd();
                adCompleted.postValue(false);
                isSpeeding = false;
            }
        } else {
            // With no video playing, the run ends here. The guard above guarantees isSpeeding is
            // still true, so the tester is stopped, though the flag itself stays set.
            adCompleted.postValue(false);
            if (finishListener != null) {
                finishListener.onFinish();
            }
            if (speedTester != null && isSpeeding) {
                speedTester.stop();
            }
        }
    }

    /**
     * Shows interstitialAdWorker, and does nothing if initAds has not created it yet.
     */
    private void showRewardAd() {
        if (interstitialAdWorker != null)
            interstitialAdWorker.showWithDefaults(ActivityUtils.getTopActivity());
    }


}
