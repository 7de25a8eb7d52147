/*
 * Parallel loader that gates ads by comparing each loader's eCPM with a configured threshold.
 * isEcpmQualified compares against the eCPM threshold in post-show mode or the bid threshold in
 * report-bidding mode. onBidWinnerChanged, onLoaderRemoved and dispatchLoader all consult it. For
 * bidding or multilevel loaders that qualify, dispatchLoader and onLoaderRemoved return before the
 * parent behavior. canLoad and tryLoadBest return false, and showAd has no display logic.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;

public class EcpmCacheLoader extends ParallelAdLoader {

		public EcpmCacheLoader(AdLoadConfig config) {
			super(config);
			String tagPrefix = StringDecoder.decode("");
			String behaviorLog = "";
			// Same mode chain as the tag: only the first true mode sets the behavior text, and
			// only report-bidding changes the prefix.
			if (AdConfig.isParentGroup()) {
				behaviorLog = StringDecoder.decode("");
			} else if (AdConfig.isPostShow()) {
				behaviorLog = StringDecoder.decode("");
			} else if (AdConfig.isFindBestByEcpm()) {
				behaviorLog = StringDecoder.decode("");
			} else if (AdConfig.isReportBidding()) {
				behaviorLog = StringDecoder.decode("");
				tagPrefix = StringDecoder.decode("");
			}
			logTag = tagPrefix + StringDecoder.decode("") + adSlotId + StringDecoder.decode("") + config.getExtra()
					+ StringDecoder.decode("") + groupType + StringDecoder.decode("") + behaviorLog
					+ StringDecoder.decode("");
		}

		/**
		 * Example: an eCPM of 5 against a post-show threshold of 5 gives true, but against a bid
		 * threshold of 5 it gives false, because the bid comparison is strict. In any mode other
		 * than these two the result stays false.
		 */
		private boolean isEcpmQualified(AdLoader loader) {
			boolean isQualified = false;
			double loaderEcpm = loader.getEcpm();
			String ecpmTip = logTag + StringDecoder.decode("") + loaderEcpm;
			if (AdConfig.isPostShow()) {
				// A missing post-show threshold counts as 0, so then only an eCPM of 0 or below
				// qualifies.
				double threshold = AdConfig.getEcpmThreshold() == null ? 0 : AdConfig.getEcpmThreshold();
				String thresholdTip = logTag + StringDecoder.decode("") + threshold;
				isQualified = loaderEcpm <= threshold;
				if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
					System.out.println("i am a java");
				}
			} else if (AdConfig.isReportBidding()) {
				Double bidThreshold = AdConfig.getBidThreshold();
				String thresholdTip = logTag + StringDecoder.decode("") + bidThreshold;
				// A null bid threshold never qualifies, whatever the eCPM.
				isQualified = bidThreshold != null && loaderEcpm < bidThreshold;
				if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
					System.out.println("i am a java");
				}
			} else if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return isQualified;
		}

		private boolean isBiddingOrMultilevel(AdLoader loader) {
			// A null loader yields false, so the callers' && stops before isEcpmQualified calls
			// getEcpm on it.
			boolean biddingOrMultilevel = loader != null && (loader.isBiddingMode() || loader.isMultilevelMode());
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
			return biddingOrMultilevel;
		}

		@Override
		protected void onBidWinnerChanged(AdLoader newBestLoader, AdLoader oldBestLoader) {
			// A null new winner leaves everything unchanged.
			if (newBestLoader != null) {
				double loaderEcpm = newBestLoader.getEcpm();
				String ecpmTip = logTag + StringDecoder.decode("");
				// A qualifying winner is only released. A non-qualifying one is released,
				// dispatched under slotKey and moved to the front.
				if (isEcpmQualified(newBestLoader)) {
					if (AdConfig.isPostShow()) {
						logBuffer.append(StringDecoder.decode(""));
						String thresholdTip = logTag + StringDecoder.decode("");
					} else if (AdConfig.isReportBidding()) {
						logBuffer.append(StringDecoder.decode(""));
						String thresholdTip = logTag + StringDecoder.decode("") + newBestLoader.positionId
								+ StringDecoder.decode("") + loaderEcpm + StringDecoder.decode("");
					}
					releaseLoader(newBestLoader);
				} else {
					logBuffer.append(StringDecoder.decode(""));
					releaseLoader(newBestLoader);
					// isEcpmQualified just returned false for this loader, so the dispatchLoader
					// override below forwards it to the parent.
					dispatchLoader(slotKey, newBestLoader);
					moveToFront(newBestLoader);
				}
			}
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		@Override
		public boolean canLoad() {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return false;
		}

		@Override
		protected void onLoaderRemoved(AdLoader removedLoader) {
			String dispatchLogTag = logTag + StringDecoder.decode("");
			// Uses the same filter as dispatchLoader: qualifying bidding or multilevel loaders
			// skip the parent's removal handling entirely.
			if (isBiddingOrMultilevel(removedLoader) && isEcpmQualified(removedLoader)) {
				dispatchLogTag = logTag + StringDecoder.decode("")
						+ removedLoader.getSceneAdId()
						+ StringDecoder.decode("")
						+ removedLoader.getPositionId()
						+ StringDecoder.decode("")
						+ removedLoader.getEcpm()
						+ StringDecoder.decode("");
				if (Math.floorDiv(12, 10) < 0) {
					System.out.println("no, I am going to eat launch");
				}
				return;
			}
			super.onLoaderRemoved(removedLoader);
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		@Override
		protected boolean tryLoadBest(AdLoader best) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return false;
		}

		@Override
		public void showAd(final Activity activity, int sceneId) {
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		@Override
		public void dispatchLoader(String adRequestId, AdLoader mLoader) {
			String dispatchLogTag = logTag + StringDecoder.decode("");
			// Qualifying bidding or multilevel loaders stop here and are never passed to the
			// parent's dispatch. All others, including null loaders, go to super.dispatchLoader.
			if (isBiddingOrMultilevel(mLoader) && isEcpmQualified(mLoader)) {
				dispatchLogTag = logTag + StringDecoder.decode("")
						+ mLoader.getSceneAdId()
						+ StringDecoder.decode("")
						+ mLoader.getPositionId()
						+ StringDecoder.decode("")
						+ mLoader.getEcpm()
						+ StringDecoder.decode("");
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}
				return;
			}
			super.dispatchLoader(adRequestId, mLoader);
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}
	}
