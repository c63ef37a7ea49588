/*
 * Sets up notifications for the taco channel. createChannel registers a high-importance channel
 * once on Android O and later, and setIconRes validates and stores the drawable id that getIconRes
 * returns, where 0 means none is set.
 */
package app.network;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.DrawableRes;

import me.ele.foundation.Application;

public class NotificationHelper {

  public static final String CHANNEL_ID = "taco";

  private static int iconRes = 0;

  static void createChannel() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }

    NotificationManager notificationManager = (NotificationManager)
      Application.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager == null) {
      return;
    }

    // The channel is created only when absent, so an existing channel and any settings on it are
    // left untouched.
    if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
      NotificationChannel channel =
        new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
      channel.setDescription(CHANNEL_ID);
      notificationManager.createNotificationChannel(channel);
    }
  }

  public static boolean setIconRes(@DrawableRes int notificationIconRes) {
    boolean isSuccess = false;
    try {
      // getResourceEntryName throws NotFoundException for an id with no resource, which turns this
      // call into a validity check; its return value is unused.
      Application.getApplicationContext()
        .getResources()
        .getResourceEntryName(notificationIconRes);
      iconRes = notificationIconRes;
      isSuccess = true;
    } catch (Resources.NotFoundException e) {
      // A rejected id also clears any valid id stored earlier.
      iconRes = 0;
      TacoLog.getNamedLogger("NotificationCenter").error("error ill notificationIconRes ");
    }

    return isSuccess;
  }

  public static int getIconRes() {
    return iconRes;
  }
}
