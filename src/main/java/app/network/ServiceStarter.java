/*
 * Starts a service directly. If startService throws, it falls back to an AlarmManager alarm set
 * for the current time, which starts the same intent through a PendingIntent.
 */
package app.network;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class ServiceStarter {

  /**
   * Each fallback uses the current value as the PendingIntent request code and then increments it.
   * The sequence 33, 34, 35… gives every retry its own PendingIntent instead of updating the
   * previous one.
   */
  private static int retryCount = 33;

  public static void startServiceSafely(Intent intentService) {
    try {
      AppContextHolder2.getContext().startService(intentService);
    } catch (Exception e) {
      ServiceStarter.scheduleService(AppContextHolder2.getContext(), intentService, retryCount++);
    }
  }

  private static void scheduleService(Context context, Intent intentService, int requestCode) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intentService, PendingIntent.FLAG_UPDATE_CURRENT);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
      // The trigger time is now, so the alarm fires as soon as the system delivers it.
      alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), pendingIntent);
    } else {
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), pendingIntent);
    }
  }
}
