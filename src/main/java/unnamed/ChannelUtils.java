/*
 * Static helpers for channel and review state. The channel comes from the build-time AppDelegate,
 * the review state from AuditController and the unique id from the device's Android id.
 * getChannel(Context) and getSubChannel return the same value as getChannel, and isEnabled is the
 * negation of isInReview.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telravik.tool.bucket.AppDelegate;
import com.telravik.tool.utils.BuildConfigUtils;
import com.telravik.tool.utils.ContextHelper;
import com.xm.ark.adcore.core.AuditController;
import com.xm.ark.base.utils.device.Machine;

/**
 * The app's channel as the start configured it (channel name, else the default channel).
 */
public class ChannelUtils {

    public static String getChannel() {
        AppDelegate delegate = BuildConfigUtils.getBuildConfig();
        // Before a delegate exists, callers get an empty string rather than null.
        if (delegate == null) {
            return "";
        }
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the default channel;
        // for example, name "" with default "x" gives "x".
        return TextUtils.isEmpty(delegate.getChannelName()) ? delegate.getDefaultChannel() : delegate.getChannelName();
    }

    public static String getChannel(Context context) {
        return getChannel();
    }

    public static String getSubChannel() {
        return getChannel();
    }

    /** The SDK's audit (review) state: set by the app or by the server's attribution answer. */
    public static boolean isInReview() {
        return AuditController.getInstance().isAuditEnabled();
    }

    public static boolean isOverseas() {
        // Always false; no path here reports overseas.
        return false;
    }

    public static boolean isEnabled() {
        return !isInReview();
    }

    public static String getUniqueId() {
        Context context = ContextHelper.getContext();
        // Gives an empty string, not null, when there is no context.
        return context == null ? "" : Machine.getDeviceAndroidId(context);
    }
}
