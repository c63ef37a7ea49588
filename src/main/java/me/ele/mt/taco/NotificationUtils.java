/*
 * Reports notification state: isNotificationEnabled asks NotificationManagerCompat, while
 * isSupported and isAllowed return true for any context.
 */
package me.ele.mt.taco;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isSupported(Context context) {
        return true;
    }

    public static boolean isAllowed(Context context) {
        return true;
    }
}
