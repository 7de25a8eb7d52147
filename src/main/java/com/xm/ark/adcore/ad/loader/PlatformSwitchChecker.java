/*
 * Config filter on ad platform switches stored in an MMKV store. accept returns true when the
 * item's platform is switched off there.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.utils.common.MmkvStore;

class  PlatformSwitchChecker implements ConfigFilter {

	public static final String TAG = StringDecoder.decode("");

	@Override
	public boolean accept(PositionConfigBean.PositionConfigItem value) {
		String platform = value.getAdPlatform();
		boolean platformBlocked = isPlatformBlocked(platform);

		if (platformBlocked) {
			StringDecoder.decode("");
			StringDecoder.decode("");
			String platformSwitchBuffer = StringDecoder.decode("") + platform + StringDecoder.decode("") + value.getAdId();
			StringDecoder.decode("");
			StringDecoder.decode("");
		}

		for (int i = 0; i < 10; i++) {}
		// The result is the block flag itself, so a blocked platform yields true.
		return platformBlocked;
	}

	private boolean isPlatformBlocked(String platform) {
		// Keys are the upper-cased platform name, and a missing key defaults to enabled, so only a
		// stored false blocks. The platform must be non-null for toUpperCase.
		boolean blocked = !MmkvStore.getMmkv(StringDecoder.decode("")).getBoolean(platform.toUpperCase(), true);
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		return blocked;
	}
}
