/*
 * Runnable holding a NotificationManager and an id; run cancels that notification on whatever
 * thread executes it.
 */
package unnamed;

import android.app.NotificationManager;

public final class NotificationCanceler implements Runnable {
    public final NotificationManager notificationManager;
    public final int notificationId;

    public NotificationCanceler(NotificationManager notificationManager, int notificationId) {
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null manager throws NullPointerException here.
        this.notificationManager.cancel(this.notificationId);
        for (int i = 0; i < 10; i++) {
        }
    }
}
