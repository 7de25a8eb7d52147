/*
 * Wraps the SDK's reward video ad in the loader base class. requestBidPrice runs loadAd through
 * runIfSdkReady, and loadAd keeps the first ad the SDK returns: a usable ad reports onAdLoaded,
 * while an error or empty result calls loadNext and records a load failure. doShow then attaches a
 * listener that turns playback events into adListener callbacks, starts a monitor and plays the
 * stored ad. The monitorId built in the constructor ties startMonitor in doShow to the stopMonitor
 * calls on play start or play error, so doShow must run after a successful load to have any
 * effect.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RewardVideoAdWrapper extends KuaishouAdLoader {

    /**
     * Set only in onRewardVideoAdLoad and null until then; doShow skips everything while it is
     * null, but getAdvertisersInformation dereferences it without a check and throws
     * NullPointerException if no ad has loaded.
     */
    private KsRewardVideoAd rewardVideoAd;

    /**
     * Key shared by startMonitor and stopMonitor; adding the position type and this object's
     * hashCode keeps keys apart for wrappers whose hash codes differ.
     */
    private String monitorId;


    /**
     * Passed to startMonitor together with monitorId; holds the single entry added in the
     * constructor.
     */
    private ArrayList<String> monitorIds;

    public RewardVideoAdWrapper(Context context,
                                AdSource adSource,
                                PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener,
                                AdWorkerParams adWorkerParams,
                                String adSdkSourceId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSdkSourceId);


        monitorId = StringDecoder.decode("") + positionConfigItem.getAdPositionType()+hashCode();

        monitorIds = new ArrayList<>();
        monitorIds.add(StringDecoder.decode(""));
    }

    /**
     * Constant answer: this loader always reports itself as a video ad.
     */
    @Override
    protected boolean isVideo() {
        for (int i = 0; i < 10; i++) {

        }
        return true;
    }

    /**
     * The request is not sent directly but handed to runIfSdkReady as a lambda, so loadAd runs
     * only when that helper lets it.
     */
    @Override
    protected void requestBidPrice() {
        runIfSdkReady(() -> loadAd());
        for (int i = 0; i < 10; i++) {
        }
    }

    private void loadAd() {
        // Results arrive asynchronously through the listener below, so nothing is stored when
        // loadAd returns.
        KsAdSDK.getLoadManager().loadRewardVideoAd(
                createSceneBuilder().build(),
                new KsLoadManager.RewardVideoAdListener() {

                    @Override
                    public void onError(int code, String msg) {

                        String message = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;

                        // Falls through to the next source first, then records the failure text
                        // built as code, separator, message; for code 40003 the text starts with
                        // "40003".
                        loadNext();

                        loadFailStat(code + StringDecoder.decode("") + msg);

                        if (Build.BRAND.equals("noah")) {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }

                    @Override
                    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                        StringDecoder.decode("");

                        // A null list, an empty list and a null first element are all treated like
                        // a load error, but with a fixed failure text instead of an SDK code.
                        if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                            loadNext();
                            loadFailStat(StringDecoder.decode(""));
                            return;
                        }

                        // Only the first ad is kept; any further ads in the list are ignored.
                        rewardVideoAd = adList.get(0);

                        // The request id from the ad's media extra info is applied before
                        // listeners hear that the ad is loaded.
                        applyRequestId(rewardVideoAd.getMediaExtraInfo());

                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }

                        if (Build.BRAND.equals("noah")) {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                });

        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    protected void doShow(Activity activity) {

        // All three conditions must hold (a stored ad, isAdEnable true, a non-null activity);
        // otherwise no listener is set, no monitor starts and no callback reports the skipped
        // show.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");

                    if (adListener != null) {
                        // Records whether AdActionControl sees this click as the same one before
                        // forwarding it.
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();
                    }

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onPageDismiss() {
                    StringDecoder.decode("");

                    // Every dismiss reports onRewardFinish and then onAdClosed, whether or not
                    // onRewardVerify fired.
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }

                    if (Build.BRAND.equals("noah")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Stops the monitor started in doShow so it does not keep running after
                    // playback has failed.
                    AdActionControl.getInstance().stopMonitor(monitorId);

                    String message = StringDecoder.decode("") + code + StringDecoder.decode("") + extra;

                    String failMessage = code + StringDecoder.decode("") + extra;

                    // The stat text and the failure message both carry the SDK's code and extra
                    // value, e.g. code 1 and extra 2 give "1", separator, "2".
                    showFailStat(failMessage);

                    notifyShowFailed(code, StringDecoder.decode("") + extra);

                    if (Build.BRAND.equals("noah")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    StringDecoder.decode("");

                    // Stopping the monitor here yields the showWithView flag, so the value depends
                    // on startMonitor having run just before showRewardVideoAd.
                    boolean showWithView = AdActionControl.getInstance().stopMonitor(monitorId);
                    mStatisticsAdBean.setIsShowWithView(showWithView);

                    // Saves this placement request id in AdActionControl; the returned flag
                    // records whether it counts as the same resource, before onAdShowed fires.
                    boolean sameResource = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(""),
                            mStatisticsAdBean.getPlacementRequestId());
                    mStatisticsAdBean.setIsSameResource(sameResource);

                    if (adListener != null) {
                        adListener.onAdShowed();
                    }

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    StringDecoder.decode("");

                    // Signals the end of playback only; the reward itself is reported separately
                    // through onRewardVerify.
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playTime) {
                    StringDecoder.decode("");

                    // A skip reports onSkippedVideo; the play time passed in is not forwarded.
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }

                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onRewardVerify() {
                    StringDecoder.decode("");

                    if (adListener != null) {
                        // Reward verification is what reaches the listener as onStimulateSuccess.
                        adListener.onStimulateSuccess();
                    }

                    if (Build.BRAND.equals("noah")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int extraRewardType) {
                    String message = StringDecoder.decode("") + extraRewardType;

                    // Only extra reward type 1 produces a callback, and only for listeners
                    // implementing IAdListener2, which receive an empty PlaceholderBean; other
                    // types reach no listener.
                    if (extraRewardType == 1) {
                        if (adListener != null && adListener instanceof IAdListener2) {
                            ((IAdListener2) adListener).onAdExtraReward(new PlaceholderBean());
                        }
                    } else {
                        String otherMessage = StringDecoder.decode("") + extraRewardType + StringDecoder.decode("");
                    }

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                // Step verification reaches no listener.
                @Override
                public void onRewardStepVerify(int i, int i2) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });

            // Playback is set to portrait, since showLandscape is false.
            KsVideoPlayConfig mVideoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // 0 keeps the SDK default; 1 plays muted
            if (mutedConfig != 0) {
                // With mutedConfig 1 this passes false and mutes; any other non-zero value, such
                // as 2, passes true and turns sound on.
                mVideoPlayConfig.setVideoSoundEnable(mutedConfig != 1);
            }

            // Started immediately before the show call, so the stopMonitor calls in
            // onVideoPlayStart and onVideoPlayError measure from this point.
            AdActionControl.getInstance().startMonitor(monitorId, monitorIds);

            rewardVideoAd.showRewardVideoAd(activity, mVideoPlayConfig);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the SDK's internal AdInfo field by reflection
        Class<?> clazz = rewardVideoAd.getClass();
        // getDeclaredField looks only at the runtime class itself, not its superclasses; a missing
        // field throws NoSuchFieldException, and a value of another type makes the cast below
        // throw ClassCastException, both passing out through throws Throwable.
        Field declaredField = clazz.getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        AdInfo adInfo = (AdInfo) declaredField.get(rewardVideoAd);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return adInfo;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * IAdListener2 listeners get an ErrorInfo carrying the code and message, plain IAdListener
     * listeners get the no-argument onAdShowFailed, and a null listener gets nothing.
     */
    protected void notifyShowFailed(int code, String message) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(
                        code, message));
            } else {
                adListener.onAdShowFailed();
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
