/*
 * Exposes the app_name string resource id as a plain constant.
 */
package me.ele.android.lib.deviceid;

public final class DeviceIdResources {
    public static final class StringResources {
        public static final int app_name       = R.string.app_name;
    }
}
