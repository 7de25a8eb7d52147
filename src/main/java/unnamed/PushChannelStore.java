/*
 * Creates the "push" notification channel with IMPORTANCE_HIGH. It needs API 26 or later, which
 * the RequiresApi annotation enforces at the call site.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * The app's own push notification channel, shown with high importance.
 */
public class PushChannelStore {
    /**
     * Public and mutable: createChannel uses whatever id this field holds at the moment it is
     * called.
     */
    public static String channelId = "push";
    private static final String CHANNEL_NAME = "Notifications";

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannel(NotificationManager notificationManager) {
        NotificationChannel channel = new NotificationChannel(channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Calling this again with the same id does not create a second channel.
        notificationManager.createNotificationChannel(channel);
    }
}
