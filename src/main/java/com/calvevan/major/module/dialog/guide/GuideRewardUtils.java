/*
 * Reads a stored boolean flag through SpUtils under a decoded key, and returns false when the flag
 * was never stored.
 */
package com.calvevan.major.module.dialog.guide;

import com.calvevan.app.StringDecoder;
import com.telravik.tool.utils.SpUtils;

/**
 * State of the new-user guide.
 */
public class GuideRewardUtils {

    public static boolean isFinishGuide() {
        return SpUtils.getBoolean(StringDecoder.decode(""), false);
    }
}
