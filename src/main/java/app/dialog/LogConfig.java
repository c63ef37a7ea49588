/*
 * Reads the log path (null when unset) and the custom value ("" when unset) from the private
 * woody_log_config preferences.
 */
package app.dialog;

import android.content.Context;

public final class LogConfig {
    public static String getLogPath(Context context) {
        return context.getSharedPreferences("woody_log_config", Context.MODE_PRIVATE).getString("woody_log_path", null);
    }

    public static String getCustomValue(Context context) {
        return context.getSharedPreferences("woody_log_config", Context.MODE_PRIVATE).getString("custom_value", "");
    }
}
