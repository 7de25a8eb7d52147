/*
 * Wraps the SDK's rewarded-video ad in the loader base class. requestBidPrice creates the ad with
 * a listener and the bid token and starts loading. The listener's callbacks record eCPM and load
 * state and pass events on to adListener. doShow shows the ad once and starts a monitor that
 * onADShow stops, and the bid win and loss reports go to the SDK's notifications. rewardVideoAD,
 * adLoaded and showed are shared between these paths, so requestBidPrice must run before any
 * method that uses the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.calvevan.app.StringDecoder;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAd2 extends GdtRewardVideoLoader {
	private RewardVideoAD rewardVideoAD;
	/**
	 * Set by the first onADLoad only, and read by onError to treat a failure as a show failure
	 * when true or a load failure when false.
	 */
	private boolean adLoaded = false;
	/**
	 * Set before showAD, so doShow acts at most once and isShow is true even before the SDK's
	 * hasShown turns true.
	 */
	private boolean showed = false;
	private String monitorKey;
	private ArrayList<String> monitorIds;

	public RewardVideoAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
		super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
		// Adds hashCode to the position type, so two loaders with the same position type get
		// different monitor keys.
		this.monitorKey = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
		this.monitorIds = new ArrayList();
		this.monitorIds.add(StringDecoder.decode(""));
		this.monitorIds.add(StringDecoder.decode(""));
		this.monitorIds.add(StringDecoder.decode(""));
		this.monitorIds.add(StringDecoder.decode(""));
	}

	@Override
	protected void doShow(Activity activity) {
		// A second call returns here without starting another monitor or show.
		if (this.showed) {
			StringDecoder.decode("");
			return;
		}
		// Before requestBidPrice has created the ad this does nothing, and showed stays false.
		if (this.rewardVideoAD != null) {
			if (!this.rewardVideoAD.hasShown()) {
				this.showed = true;
				// The monitor is started before showAD so that onADShow's stopMonitor finds the
				// key, and its result becomes isShowWithView.
				AdActionControl.getInstance().startMonitor(this.monitorKey, this.monitorIds);
				this.rewardVideoAD.showAD();
			} else {
				StringDecoder.decode("");
			}
		}
	}
		@Override
		protected Object getAdvertisersInformation() throws Throwable {
			return readAdJsonByReflection();
		}

		@Override
		public boolean isShow() {
			if(this.showed) {
				return true;
			} else {
				// Falls back to the SDK's own shown flag, which covers an ad that was shown
				// without going through doShow.
				return this.rewardVideoAD != null && this.rewardVideoAD.hasShown();
			}
		}

		@Override
		public boolean isSupportCache() {
			return true;
		}

		@Override
		public boolean isSupportCalculateECPM() {
			return true;
		}

		@Override
		protected boolean isVideo() {
			return true;
		}

		@Override
		protected void reportBidWin() {
			if (this.rewardVideoAD != null) {
				// winPrice is a base-class field and is sent as is; nothing is sent when no ad
				// exists.
				this.rewardVideoAD.sendWinNotification(this.winPrice);
			}
		}

		@Override
		protected void reportBidLoss(String adnId, int price) {
			if (this.rewardVideoAD != null) {
				String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + this.positionId
						+ StringDecoder.decode("") + adnId + StringDecoder.decode("") + price;
				// Sends the competing price and adnId, with the literal 1 as the loss reason
				// argument.
				this.rewardVideoAD.sendLossNotification(price, 1, adnId);
			}
		}

		// Walks the SDK's private fields down to the JSON data of the loaded ad.
		protected JSONObject readAdJsonByReflection() throws Throwable {
			// Needs rewardVideoAD to be set, since obj.getClass() is called on it, and any missing
			// field from FieldHelp is thrown on to the caller.
			Object obj = this.rewardVideoAD;
			// The first hop looks up the field on the ad's grandparent class, and the last hop
			// looks it up on the holder's superclass, so a change in the SDK's class layout breaks
			// this chain.
			Object field = FieldHelp.getField(obj, obj.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
			field = FieldHelp.getField(field, field.getClass(), StringDecoder.decode(""));
			field = FieldHelp.getField(field, field.getClass(), StringDecoder.decode(""));
			return (JSONObject)FieldHelp.getField(field, field.getClass().getSuperclass(), StringDecoder.decode(""));
		}

		@Override
		protected void requestBidPrice() {
			RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
				
				@Override
				public void onADClick() {
					StringDecoder.decode("");
					if (adListener != null) {
						// Click sameness is stored on the statistics bean before the click is
						// forwarded.
						mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
						adListener.onAdClicked();
					}
				}

				@Override
				public void onADClose() {
					String message = RewardVideoAd2.this.toString() + StringDecoder.decode("");
					if (adListener != null) {
						// Reward-finish is always reported before the close, on every close.
						adListener.onRewardFinish();
						mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
						adListener.onAdClosed();
					}
				}

				@Override
				public void onADExpose() {
					String message = RewardVideoAd2.this.toString() + StringDecoder.decode("") + RewardVideoAd2.this.sceneAdId
							+ StringDecoder.decode("") + RewardVideoAd2.this.positionId;
				}

				@Override
				public void onADLoad() {
					String message = RewardVideoAd2.this.toString() + StringDecoder.decode("") + RewardVideoAd2.this.sceneAdId
							+ StringDecoder.decode("") + RewardVideoAd2.this.positionId;
					// Later load callbacks are ignored, so the price and onAdLoaded are reported
					// once.
					if (!RewardVideoAd2.this.adLoaded) {
						RewardVideoAd2.this.adLoaded = true;
						// eCPM and extras are applied before loadSucceed and onAdLoaded, so the
						// listener already sees the price.
						RewardVideoAd2.this.updateEcpm(RewardVideoAd2.this.rewardVideoAD.getECPM(), RewardVideoAd2.this.rewardVideoAD.getECPMLevel());
						RewardVideoAd2.this.applyExtras(RewardVideoAd2.this.rewardVideoAD.getExtraInfo());
						RewardVideoAd2.this.loadSucceed = true;
						if (RewardVideoAd2.this.adListener != null) {
							RewardVideoAd2.this.adListener.onAdLoaded();
						}
					}
				}

				@Override
				public void onADShow() {
					String message = RewardVideoAd2.this.toString() + StringDecoder.decode("") + RewardVideoAd2.this.sceneAdId
							+ StringDecoder.decode("") + RewardVideoAd2.this.positionId;
					boolean stopMonitor = AdActionControl.getInstance().stopMonitor(RewardVideoAd2.this.monitorKey);
					RewardVideoAd2.this.mStatisticsAdBean.setIsShowWithView(stopMonitor);
					// The same variable is reused to hold saveResuourceId's result, which becomes
					// isSameResource.
					stopMonitor = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(""), RewardVideoAd2.this.mStatisticsAdBean.getPlacementRequestId());
					RewardVideoAd2.this.mStatisticsAdBean.setIsSameResource(stopMonitor);
					if (RewardVideoAd2.this.adListener != null) {
						RewardVideoAd2.this.adListener.onAdShowed();
					}
				}

				@Override
				public void onError(AdError adError) {
					int errorCode;
					String errorMsg;
					if (adError != null) {
						errorCode = adError.getErrorCode();
						errorMsg = adError.getErrorMsg();
					}else {
						// A null error gets code 500 and an empty message, but the branch below
						// requires a non-null error, so nothing is reported in that case.
						errorCode = 500;
						errorMsg = "";
					}
					String message = RewardVideoAd2.this.toString() + StringDecoder.decode("") + RewardVideoAd2.this.sceneAdId
							+ StringDecoder.decode("") + RewardVideoAd2.this.positionId + StringDecoder.decode("") + errorMsg;
					if (adError != null) {
						if (RewardVideoAd2.this.adLoaded) {
							AdActionControl.getInstance().stopMonitor(RewardVideoAd2.this.monitorKey);
							RewardVideoAd2.this.showFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
							RewardVideoAd2.this.notifyShowFailed(errorCode, errorMsg);
						} else {
							// A load failure sends a loss notice with price 0 and code 3, records
							// the failure, and then hands over to the next source through
							// loadNext.
							RewardVideoAd2.this.sendLossNotice("", 0, 3);
							RewardVideoAd2.this.loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
							RewardVideoAd2.this.loadNext();
						}
					}
				}

				@Override
				public void onReward(Map<String, Object> map) {
					String message = RewardVideoAd2.this.toString() + StringDecoder.decode("");
					Object obj = map.get(StringDecoder.decode(""));
					String rewardMessage = RewardVideoAd2.this.toString() + obj;
					if (RewardVideoAd2.this.adListener != null) {
						// Reports the reward grant whatever value the map holds.
						RewardVideoAd2.this.adListener.onStimulateSuccess();
					}
				}

				@Override
				public void onVideoCached() {
					String message = RewardVideoAd2.this.toString() + StringDecoder.decode("");
				}

				@Override
				public void onVideoComplete() {
					String message = RewardVideoAd2.this.toString() + StringDecoder.decode("");
					if (RewardVideoAd2.this.adListener != null) {
						RewardVideoAd2.this.adListener.onVideoFinish();
					}
				}
			};
			// The ad is assigned before loadAD, so onADLoad can read its eCPM and extras through
			// this field.
			this.rewardVideoAD = createRewardVideoAd(application, this.positionId,
					rewardVideoADListener, this.bidToken);
			this.rewardVideoAD.loadAD();
		}
	}
