/*
 * Process-wide location tracker reached through getInstance. requestUpdates picks an enabled
 * provider and checks permissions. It seeds lastLocation from the provider's last known fix and
 * then registers the listener, whose callbacks replace lastLocation with each new fix.
 * getLocationString reads that field, and stopUpdates unregisters the listener and clears the
 * singleton so the next getInstance builds a fresh tracker.
 */
package me.ele.deadpool.collector.sensor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.List;

import me.ele.deadpool.StringCipher;

public class LocationTracker {

    private Context context;

    private LocationManager locationManager;
    private Location lastLocation;
    private volatile boolean running;
    private String provider;

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully built tracker
     * published by another thread.
     */
    private static volatile LocationTracker instance;

    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            location.getAccuracy();
            setLastLocation(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    private LocationTracker(Context context) {
        this.context = context;
    }

    /**
     * Any exception while reading the instance's state, such as a null instance, counts as not
     * running.
     */
    private static boolean checkRunning() {
        try {
            return instance.isRunning();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The first check skips locking once a tracker exists, and the second, under the lock, keeps
     * two threads from both creating one. The context from the call that builds the tracker is
     * kept; later calls' contexts are ignored.
     */
    public static LocationTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null || !checkRunning()) {
                    instance = new LocationTracker(context);
                }
            }
        }
        return instance;
    }

    private void setLastLocation(Location location) {
        this.lastLocation = location;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Tries the first preferred provider among enabled ones, then the second; if neither is
     * enabled it returns without registering. The parameters pass straight to
     * requestLocationUpdates.
     */
    public void requestUpdates(final long minTime, final float minDistance) {
        locationManager = (LocationManager) context.getSystemService(StringCipher.decode(""));
        final List<String> providers = locationManager.getProviders(true);
        if (providers.contains(StringCipher.decode(""))) {
            provider = StringCipher.decode("");
        } else if (providers.contains(StringCipher.decode(""))) {
            provider = StringCipher.decode("");
        } else {
            return;
        }
        // Updates are requested only when either of the first two permissions is granted or the
        // device is below Android M, and also either of the other two permissions is granted.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ActivityCompat.checkSelfPermission(context, StringCipher.decode("")) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, StringCipher.decode("")) == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(context, StringCipher.decode("")) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, StringCipher.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            // Seeding from the last known fix gives getLocationString a value before the first
            // update arrives.
            final Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
            if (lastKnownLocation != null) {
                setLastLocation(lastKnownLocation);
            }
            locationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Does nothing if requestUpdates never created a location manager or the permission check
     * fails. The singleton is cleared, but this object's listener is still removed.
     */
    public void stopUpdates() {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ActivityCompat.checkSelfPermission(context, StringCipher.decode("")) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, StringCipher.decode("")) == PackageManager.PERMISSION_GRANTED)
                && locationManager != null) {
            instance = null;
            locationManager.removeUpdates(listener);
        }
    }

    public String getLocationString() {
        // Latitude and longitude are joined by a decoded separator; a decoded default string is
        // returned while there is no fix.
        return lastLocation == null ? StringCipher.decode("") : lastLocation.getLatitude() + StringCipher.decode("") + lastLocation.getLongitude();
    }
}
