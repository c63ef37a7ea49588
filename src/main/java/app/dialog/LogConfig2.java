/*
 * Returns the saved "log_path" preference, or null when none has been stored.
 */
package app.dialog;

import android.content.Context;

public final class LogConfig2 {
    public static String getLogPath(Context context) {
        return context.getSharedPreferences("link_log_config", Context.MODE_PRIVATE).getString("log_path", null);
    }
}
