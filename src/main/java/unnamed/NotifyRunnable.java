/*
 * When run, posts one notification through a foreground service's notification manager, so the
 * call can be handed to another thread or handler.
 */
package unnamed;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public class NotifyRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public NotifyRunnable(SystemForegroundService service, int id, Notification notification) {
        this.service = service;
        this.notificationId = id;
        this.notification = notification;
    }

    @Override
    public void run() {
        // Posting again under the same id replaces the notification already shown with that id.
        service.mNotificationManager.notify(notificationId, notification);
    }
}
