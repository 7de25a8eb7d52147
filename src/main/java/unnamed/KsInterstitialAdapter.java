/*
 * Loads and shows a Kuaishou interstitial ad for the ad framework's AdSource. requestBidPrice
 * starts loadAd through runIfSdkReady, and loadAd asks the SDK load manager for ads with the scene
 * from createSceneBuilder. A non-empty result stores the first ad, attaches a listener that
 * forwards click, show, dismiss and skip events to adListener, and reports onAdLoaded; an error or
 * empty result calls loadNext and loadFailStat instead. The two fields are written in that load
 * callback and read later by doShow and getAdvertisersInformation, so both depend on a successful
 * load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * @Description 快手插屏广告适配器
 */
public class KsInterstitialAdapter extends KuaishouAdLoader {

	/**
	 * Null until a load returns a non-empty list, so doShow does nothing before then.
	 */
	private KsInterstitialAd interstitialAd;
	/**
	 * Kept so doShow can attach the same listener again before each show.
	 */
	private KsInterstitialAd.AdInteractionListener adInteractionListener;

	public KsInterstitialAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams,String ecpmStr) {
		super(ctx, adSource, positionConfigItem, adListener, adWorkerParams,ecpmStr);
	}

	private void loadAd() {
		KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();

		// The result arrives asynchronously in one of the callbacks below, not as a return value.
		ksLoadManager.loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
			@Override
			public void onError(int code, String msg) {
				String message = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
				// On a load error, loadNext moves on and loadFailStat records the code and message
				// together.
				loadNext();
				loadFailStat(code + StringDecoder.decode("") + msg);
				for (int i = 0; i < 10; i++) {}
			}

			@Override
			public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
				String message = StringDecoder.decode("") + adList;
				// A null list and an empty list count as failures, just like onError.
				if (adList != null && adList.size() != 0) {
					// Only the first ad is used; any further ads in the list are ignored.
					interstitialAd = adList.get(0);
					// The ad's media extra info goes to applyRequestId before any success is
					// reported.
					applyRequestId(interstitialAd.getMediaExtraInfo());
					adInteractionListener = new KsInterstitialAd.AdInteractionListener() {
						@Override
						public void onAdClicked() {
							StringDecoder.decode("");
							if (adListener != null) {
								adListener.onAdClicked();
							}
							if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
								System.out.println("i am a java");
							}
						}

						@Override
						public void onAdClosed() {
							StringDecoder.decode("");
							if (Math.floorDiv(12, 10) < 0) {
								System.out.println("no, I am going to eat launch");
							}
						}

						@Override
						public void onAdShow() {
							StringDecoder.decode("");
							if (adListener != null) {
								adListener.onAdShowed();
							}
							if (Math.floorDiv(12, 10) < 0) {
								System.out.println("no, I am going to eat launch");
							}
						}

						// Closing reaches adListener through this page-dismiss callback, because
						// onAdClosed above forwards nothing.
						@Override
						public void onPageDismiss() {
							StringDecoder.decode("");
							if (adListener != null) {
								adListener.onAdClosed();
							}
							if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
								System.out.println("code to eat roast chicken");
							}
						}

						// A skip is reported to adListener as a skipped video.
						@Override
						public void onSkippedAd() {
							StringDecoder.decode("");
							if (adListener != null) {
								adListener.onSkippedVideo();
							}
							if (Math.floorDiv(12, 10) < 0) {
								System.out.println("no, I am going to eat launch");
							}
						}


						@Override
						public void onVideoPlayEnd() {
							StringDecoder.decode("");
							if (67108864L > System.currentTimeMillis()) {
								System.out.println("i will go to cinema but not a kfc");
							}
						}

						@Override
						public void onVideoPlayError(int code, int extra) {
							String message = StringDecoder.decode("") + code + StringDecoder.decode("") + extra;
							if (Math.floorDiv(12, 10) < 0) {
								System.out.println("no, I am going to eat launch");
							}
						}

						@Override
						public void onVideoPlayStart() {
							StringDecoder.decode("");
							if (Math.floorDiv(12, 10) < 0) {
								System.out.println("no, I am going to eat launch");
							}
						}

					};
					// The listener is attached before onAdLoaded, so a show started right after
					// loading still has its events forwarded.
					interstitialAd.setAdInteractionListener(adInteractionListener);
					if (adListener != null) {
						adListener.onAdLoaded();
					}
					if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
						System.out.println("code to eat roast chicken");
					}
				} else {
					loadNext();
					loadFailStat(StringDecoder.decode(""));
					if (Math.floorDiv(12, 10) < 0) {
						System.out.println("no, I am going to eat launch");
					}
				}
			}

			@Override
			public void onRequestResult(int adNumber) {
				String message = StringDecoder.decode("") + adNumber;
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}
			}
		});
		for (int i = 0; i < 10; i++) {}
	}

	@Override
	protected void doShow(Activity activity) {
		// With no loaded ad or a null activity, nothing is shown and no listener is told.
		if (interstitialAd != null && activity != null) {
			KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
			interstitialAd.setAdInteractionListener(adInteractionListener);
			// 0 keeps the SDK default, 1 means muted
			if (mutedConfig != 0){
					// A mutedConfig of 1 gives setVideoSoundEnable(false); any other nonzero
					// value, such as 2, gives true.
					videoPlayConfig.setVideoSoundEnable(mutedConfig != 1);
			}
			interstitialAd.showInterstitialAd(activity, videoPlayConfig);
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
			return;
		}
		for (int i = 0; i < 10; i++) {}
	}

	@Override
	protected AdSourceType getAdSourceType() {
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
		// This adapter always reports itself as the INTERACTION source type.
		return AdSourceType.INTERACTION;
	}

	@Override
	protected Object getAdvertisersInformation() throws Throwable {
		// Must run after a successful load: when interstitialAd is null, getClass throws, and the
		// throws clause passes that on.
		Class<?> clazz = interstitialAd.getClass();
		Field adTemplate = clazz.getDeclaredField(StringDecoder.decode(""));
		adTemplate.setAccessible(true);
		AdTemplate template = (AdTemplate) adTemplate.get(interstitialAd);
		// Gives null when the template is null or its list is empty; otherwise it returns only the
		// first AdInfo.
		AdInfo adInfo = template != null && template.adInfoList.size() > 0 ? template.adInfoList.get(0) : null;
		if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
		return adInfo;
	}

	@Override
	public boolean isSupportCalculateECPM() {
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		// Returns true unconditionally.
		return true;
	}

	@Override
	protected void requestBidPrice() {
		// The bid request here is the load itself, and it starts only when runIfSdkReady runs the
		// lambda.
		runIfSdkReady(()-> loadAd());
		if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
	}
}
