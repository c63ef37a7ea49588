package logsupport;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The woody log settings kept in preferences: the log directory once chosen, and the custom label
 * the log files are filed under.
 */
public final class LogSettings {
    private static final String PREFS = "woody_log_config";
    private static final String KEY_LOG_PATH = "woody_log_path";
    private static final String KEY_CUSTOM_VALUE = "woody_custom_value";

    private LogSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getLogPath(Context context) {
        return prefs(context).getString(KEY_LOG_PATH, "");
    }

    public static String getCustomValue(Context context) {
        return prefs(context).getString(KEY_CUSTOM_VALUE, "");
    }
}
