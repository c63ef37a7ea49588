/*
 * Intercepts every call to NotificationManager.notify so that, on API 26 and above, a notification
 * with no channel id gets the "taco" channel before it is posted. The channel is written straight
 * into the private mChannelId field by reflection. Below API 26 the notification passes through
 * unchanged.
 */
package me.ele.sdk.taco.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;

import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class NotificationChannelFixer {
    private NotificationChannelFixer() {
    }

    /**
     * The Proxy and TargetClass annotations make the lancet hook send NotificationManager.notify
     * calls through this method. The manager arrives as the first argument.
     */
    @Proxy("notify")
    @TargetClass("android.app.NotificationManager")
    static void notifyWithChannel(NotificationManager manager, int id, Notification notification) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // SDK < 26
        } else {
            // Only a null or empty channel id is replaced. If the reflection fails, the stack
            // trace is printed and the notification is still posted with its original channel.
            if (TextUtils.isEmpty(notification.getChannelId())) {
                try {
                    Field field = Notification.class.getDeclaredField("mChannelId");
                    field.setAccessible(true);
                    field.set(notification, "taco");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        manager.notify(id, notification);
    }

}
