/*
 * Reports whether location can be read. A provider must be enabled and, from Android M on, a
 * runtime permission must be granted; the tracker's location string is fetched only when both
 * hold, otherwise an empty string is returned.
 */
package me.ele.deadpool.collector.sensor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import me.ele.deadpool.StringCipher;

public class LocationHelper {

    public static String getLocationString(Context context) {
        if (!isLocationEnabled(context)) {
            return "";
        }
        return LocationTracker.getInstance(context).getLocationString();
    }

    public static boolean isLocationEnabled(Context context) {
        boolean isProviderEnabled = ((LocationManager) context.getSystemService(StringCipher.decode(""))).isProviderEnabled(StringCipher.decode(""));
        // Below Android M permissions are granted at install time, so only the provider check
        // decides the result.
        if (isProviderEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isProviderEnabled = (ContextCompat.checkSelfPermission(context, StringCipher.decode("")) == PackageManager.PERMISSION_GRANTED);
        }
        return isProviderEnabled;
    }

}
