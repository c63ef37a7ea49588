/*
 * Intercepts both NotificationManager.notify overloads through the @Proxy and @TargetClass
 * annotations. On Android O and later, a notification posted without a channel id gets its private
 * mChannelId field set to "taco" by reflection. Origin.callVoid() then carries on with the
 * intercepted notify call. A missing field or refused access is printed, and the notification goes
 * on unchanged.
 */
package app.network;

import android.app.Notification;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

public class NotificationChannelPatch {

    @Proxy("notify")
    @TargetClass("android.app.NotificationManager")
    public void notifyWithChannel(int id, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && TextUtils.isEmpty(notification.getChannelId())) {
            try {
                Field mChannelId = Notification.class.getDeclaredField("mChannelId");
                // The field is private, so setAccessible is needed before the write.
                mChannelId.setAccessible(true);
                mChannelId.set(notification, "taco");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Reached whether or not the channel id was set, so posting is not skipped by the caught
        // errors.
        Origin.callVoid();
    }

    @Proxy("notify")
    @TargetClass("android.app.NotificationManager")
    public void notifyTagWithChannel(String tag, int id, Notification notification) {
        // Same patch as the id-only overload, applied to the tagged notify call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && TextUtils.isEmpty(notification.getChannelId())) {
            try {
                Field mChannelId = Notification.class.getDeclaredField("mChannelId");
                mChannelId.setAccessible(true);
                mChannelId.set(notification, "taco");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        Origin.callVoid();
    }
}
