/*
 * Waterfall loader that only admits cache-capable ad sources. It builds a log tag from the slot,
 * the config extra, the group type and the first matching AdConfig mode. When a loader becomes
 * ready, it hands that loader to dispatchLoader under slotKey before the parent's ready handling
 * runs. canLoad and tryLoadBest return false, and showAd has no display logic.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;

public class CacheAdLoader extends WaterfallAdLoader {

		public CacheAdLoader(AdLoadConfig config) {
			super(config);

			String tagPrefix = StringDecoder.decode("");
			String behaviorLog = "";
			// Only the first matching mode sets the behavior text, and only the report-bidding
			// branch also replaces the tag prefix.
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

		@Override
		public void addLoader(final AdLoader loader) {
			// Loaders that do not support caching return here, so they never reach the parent's
			// loader list.
			if (!loader.isSupportCache()) {
				String skipLog = logTag + loader + StringDecoder.decode("");
				if (Math.floorDiv(12, 10) < 0) {
					System.out.println("no, I am going to eat launch");
				}
				return;
			}
			super.addLoader(loader);
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		@Override
		protected boolean tryLoadBest(final AdLoader loader) {
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
			return false;
		}

		@Override
		public void showAd(final Activity activity, int sceneId) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		@Override
		protected void notifyLoaderReady(final AdLoader readyLoader) {

			String readyLog = logTag + StringDecoder.decode("");
			// With no observable, the ready loader is dispatched directly. Otherwise it is first
			// removed (false passed to removeLoader), then dispatched and moved to the front of
			// the order.
			if (observable == null) {
				dispatchLoader(slotKey, readyLoader);
			} else {
				logBuffer.append(StringDecoder.decode(""));
				removeLoader(readyLoader, false);
				dispatchLoader(slotKey, readyLoader);
				moveToFront(readyLoader);
			}
			// Parent ready handling runs after the dispatch in both branches.
			super.notifyLoaderReady(readyLoader);
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

		@Override
		public boolean canLoad() {
			for (int i = 0; i < 10; i++) {}
			// Always false, so this loader never starts a load itself.
			return false;
		}

	}
