/*
 * Each link tries its own handle and, when that declines, passes the same context and data on to
 * the link set by setNext. The chain returns true at the first link that handles the data, and
 * false once it runs past the last link.
 */
package unnamed;

import android.content.Context;

/**
 * 拉起协议的处理链中的一环：自己处理不了的交给下一环
 */
public abstract class LaunchHandle implements AppLauncher {

    private LaunchHandle next;

    public void setNext(LaunchHandle next) {
        this.next = next;
    }

    /** @return 本环是否已处理 */
    protected abstract boolean handle(Context context, String launchData);

    @Override
    public boolean doLaunch(Context context, String launchData) {
        // A null context or null data skips this link's handle but is still passed on, so every
        // link skips it and the chain returns false.
        if (context != null && launchData != null && handle(context, launchData)) {
            return true;
        }
        return next != null && next.doLaunch(context, launchData);
    }
}
