package me.ele.sdk.taco.keepalive.multiprocess;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the push service in the foreground without a lasting notification: the host service and
 * this service both go foreground under one notification id, then this service stops and takes the
 * notification with it, while the host stays foreground.
 */
public class CancelNotificationService extends Service {

    private static final int NOTIFICATION_ID = 0x7ac0;
    private static final String CHANNEL_ID = "taco";

    public static void startCancelService(Service host) {
        host.startForeground(NOTIFICATION_ID, buildNotification(host));
        host.startService(new Intent(host, CancelNotificationService.class));
    }

    private static Notification buildNotification(Context context) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(context.getApplicationInfo().icon).build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification(this));
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
