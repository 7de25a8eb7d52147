/*
 * Contract for an action that takes a context and a launch-data string and returns a boolean
 * result.
 */
package unnamed;

import android.content.Context;

public interface AppLauncher {

    boolean doLaunch(Context context, String launchData);
}
