/*
 * Preloads three ad workers (feed, interstitial and banner) and chains their display. Closing the
 * feed ad, or its load or show failing, shows the interstitial. Closing the interstitial or
 * failing to show it posts true to adClosedLive and then shows the banner. Each worker is created
 * for the current top activity and preloaded with refreshCache. loadAds must run before
 * showFeedAd, since until then the workers are null and the show calls do nothing. The view model
 * also hands out the detection item source.
 */
package com.xm.wifi.safedetect;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.telravik.tool.base.viewmodel.AbstractViewModel;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;

import unnamed.AdConfigStore;
import unnamed.AdRequestConfig;
import unnamed.AdWorkerFactory;

public class SafeDetectViewModel extends AbstractViewModel {
    private final DetectItemSource itemSource = new DetectItemSource();
    /**
     * Posted true once the interstitial has closed or failed to show, so observers can move on
     * after the ad chain.
     */
    private final LiveDecoration<Boolean> adClosedLive = new LiveDecoration<>();
    /**
     * 插屏预加载对象
     */
    private PreLoadAdWorker interstitialWorker;
    /**
     * 信息流预加载对象
     */
    private PreLoadAdWorker feedWorker;
    private PreLoadAdWorker bannerWorker;


    private void showInterstitialAd() {
        // Writes static state on the shell activity and in AdConfigStore before showing, and the
        // null check covers a call made before interstitialWorker has been assigned.
        ARouterShellActivity.fragmentTag = StringDecoder.decode("");
        AdConfigStore.setPositionId(StringDecoder.decode(""));
        if (interstitialWorker != null) {
            interstitialWorker.showWithDefaults(ActivityUtils.getTopActivity());
        }
    }

    /**
     * 加载插屏广告
     */
    private void loadInterstitialAd() {

        AdRequestConfig requestConfig = new AdRequestConfig.Builder()
                .setPositionId(StringDecoder.decode(""))
                .setAdListener(new AdEventListener() {
                    @Override
                    public void onAdClosed() {
                        // Closing and failing to show take the same path, so the banner follows
                        // the interstitial whether or not it was seen.
                        adClosedLive.postValue(true);
                        if (bannerWorker != null) {
                            bannerWorker.showWithDefaults(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        adClosedLive.postValue(true);
                        if (bannerWorker != null) {
                            bannerWorker.showWithDefaults(ActivityUtils.getTopActivity());
                        }
                    }


                }).build();
        // This only preloads, and the ad is shown later through showInterstitialAd from the feed
        // listener.
        interstitialWorker = AdWorkerFactory.getInstance().create(ActivityUtils.getTopActivity(), requestConfig);
        interstitialWorker.refreshCache();
    }

    /**
     * 渲染banner广告到容器
     *
     * @param viewGroup 容器
     */
    private void loadBannerAd(ViewGroup viewGroup) {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(viewGroup);
        // Every native ad in the banner is drawn by SignalResultFeedRender bound to the passed
        // container, and the factory's own context and container arguments are ignored.
        adWorkerParams.setCusStyleRenderFactory((adStyle, context, adContainer, nativeAd) -> new SignalResultFeedRender(ActivityUtils.getTopActivity(), viewGroup));
        AdRequestConfig requestConfig = new AdRequestConfig.Builder()
                .setPositionId(StringDecoder.decode(""))
                .setWorkerParams(adWorkerParams).build();
        bannerWorker = AdWorkerFactory.getInstance().create(ActivityUtils.getTopActivity(), requestConfig);
        // Preloaded here and shown only from the interstitial listener's close or show-failure
        // callbacks.
        bannerWorker.refreshCache();
    }

    /**
     * 手动展示信息流广告
     */
    public void showFeedAd() {
        if (feedWorker != null) {
            feedWorker.showWithDefaults(ActivityUtils.getTopActivity());
        }
    }

    public LiveDecoration<Boolean> getAdClosedLive() {
        return adClosedLive;
    }

    /**
     * 加载信息流、插屏和banner广告
     *
     * @param viewGroup banner广告容器
     */
    public void loadAds(ViewGroup viewGroup) {
        AdRequestConfig requestConfig = new AdRequestConfig.Builder()
                .setPositionId(StringDecoder.decode(""))
                .setAdListener(new AdEventListener() {
                    @Override
                    public void onAdClosed() {
                        // Every feed outcome (closed, load failed or show failed) leads to the
                        // interstitial, so the chain goes on even when the feed ad never appears.
                        showInterstitialAd();
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        showInterstitialAd();
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        showInterstitialAd();
                    }
                }).build();
        feedWorker = AdWorkerFactory.getInstance().create(ActivityUtils.getTopActivity(), requestConfig);
        feedWorker.refreshCache();


        // The feed worker is built first, then the interstitial, then the banner, and the
        // listeners that use the later workers rely on their null checks.
        loadInterstitialAd();
        loadBannerAd(viewGroup);
    }

    public DetectItemSource getItemSource() {
        return itemSource;
    }
}
