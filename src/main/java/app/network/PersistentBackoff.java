/*
 * Computes the wait before the next upload attempt and keeps the count of consecutive failures in
 * SharedPreferences, so the backoff survives process restarts. A success resets the count to zero
 * and returns the 30-second base delay.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

class PersistentBackoff implements PersistentQueue.Backoff {
  private static final String LOG_FAILED_KEY = "log_failed";

  private static final long BASE_DELAY_MS = TimeUnit.SECONDS.toMillis(30);
  private static final long MAX_DELAY_MS = TimeUnit.HOURS.toMillis(1);

  private final SharedPreferences prefs;

  PersistentBackoff(Context context, String prefsName) {
    this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }

  @Override
  public long nextDelay(boolean success) {
    long delay;
    if (success) {
      delay = BASE_DELAY_MS;
      prefs.edit().putInt(LOG_FAILED_KEY, 0).apply();
    } else {
      // If reading the preference throws, fails stays 0, so the finally block writes 0 as the
      // stored count before the exception propagates.
      int fails = 0;

      try {
        fails = prefs.getInt(LOG_FAILED_KEY, 0) + 1;
        // delay doubles with each consecutive failure, capped at one hour
        double x = Math.pow(2, fails);
        // Traced: 1 failure gives 2 × 30 s = 60 s, and 6 failures give 64 × 30 s = 32 min. At 7 or
        // more failures x exceeds 120, so the delay is one hour.
        if (x > 120) {
          delay = MAX_DELAY_MS;
        } else {
          delay = BASE_DELAY_MS * (long) x;
        }

      } finally {
        prefs.edit()
          .putInt(LOG_FAILED_KEY, fails)
          .apply();
      }
    }
    return delay;
  }
}
