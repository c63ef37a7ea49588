/*
 * Package-private bridge from Device to DeviceIdHelper that passes the current application
 * Context. The keyed variant is synchronized on the class, so concurrent keyed lookups run one at
 * a time.
 */
package me.ele.foundation;

import android.content.Context;

import device.DeviceIdHelper;

class DeviceUUID {
    private DeviceUUID() {
    }

    protected static String get() {
        final Context context = Application.getApplicationContext();
        return DeviceIdHelper.getDeviceId(context);
    }

    protected static synchronized String getDeviceUUID(String deviceIdKey, String deviceIdKeyFaking) {
        final Context context = Application.getApplicationContext();
        return DeviceIdHelper.getDeviceId(context, deviceIdKey, deviceIdKeyFaking);
    }
}
