package unnamed;

import android.content.Context;

/**
 * The id analytics knows the user by: the device's unique id.
 */
public class UserIdProvider {

    public static String getUserId(Context context) {
        return ChannelUtils.getUniqueId();
    }
}
