package device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id: made once at random and kept in the app's preferences, so it stays the same
 * across starts. An id kept under one key is also copied to the second key, so either key finds it.
 */
public final class DeviceIdHelper {

    private static final String PREFS = "device_id";
    private static final String DEFAULT_KEY = "device_id";

    private DeviceIdHelper() {
    }

    public static String getDeviceId(Context context) {
        return getDeviceId(context, DEFAULT_KEY, DEFAULT_KEY);
    }

    public static synchronized String getDeviceId(Context context, String key, String secondKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = prefs.getString(secondKey, null);
        }
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        prefs.edit().putString(key, id).putString(secondKey, id).apply();
        return id;
    }
}
