/*
 * Runnable that cancels the notification with the stored id through the service's notification
 * manager each time it runs; the id is fixed at construction.
 */
package androidx.work.impl.foreground;


public class NotificationCancelTask implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public NotificationCancelTask(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        service.mNotificationManager.cancel(notificationId);
    }
}
