/*
 * Chooses a notification channel id for push messages on API 26 and later, and does nothing when
 * ChannelSupport reports no support. If the channel named by PushChannelStore.channelId is
 * missing, it is created and kept when its importance is high. Otherwise the first high-importance
 * channel from the manager wins, and failing that, the first existing id from a fixed fallback
 * list. A chosen id is written to both PushChannelStore.channelId and ChannelIdHolder.channelId.
 * If nothing qualifies, neither field changes.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.List;

public class PushChannelHelper {
    public static boolean hasPushChannel = false;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void ensurePushChannel(Context context) {

        if (!ChannelSupport.isSupported()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        NotificationChannel channel = null;

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Read once, so the missing-channel check and the lookup after creation use the same id.
        final String expectedId = PushChannelStore.channelId;

        if (notificationManager.getNotificationChannel(expectedId) == null) {
            PushChannelStore.createChannel(notificationManager);
            // The lookup runs after createChannel and relies on that call having created a channel
            // with expectedId. An early return here leaves ChannelIdHolder untouched.
            if (notificationManager.getNotificationChannel(expectedId).getImportance() == NotificationManager.IMPORTANCE_HIGH) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

        }

        // Reached when the expected channel already existed or was created below high importance.
        // The first high-importance channel in the manager's order is taken, which may be the
        // expected one.
        final List<NotificationChannel> channels = notificationManager.getNotificationChannels();
        for (NotificationChannel notificationChannel : channels) {
            if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_HIGH) {
                PushChannelStore.channelId = notificationChannel.getId();
                ChannelIdHolder.channelId = notificationChannel.getId();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }

        // Last resort: four fixed ids are probed in order, and the first that exists is adopted
        // whatever its importance.
        final String[] oppoChannelIdArray = new String[]{"VPushChannel_0", "VPushChannel_1",
                "VPushChannel_2", "vivo_push_channel"};
        for (int i = 0; i < oppoChannelIdArray.length; i++) {
            final String id = oppoChannelIdArray[i];
            channel = notificationManager.getNotificationChannel(id);
            if (channel != null) {
                PushChannelStore.channelId = channel.getId();
                ChannelIdHolder.channelId = channel.getId();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
