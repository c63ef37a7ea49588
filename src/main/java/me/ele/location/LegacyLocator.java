/*
 * Static facade over LocationManager2 for older callers. Reads return its last cached location,
 * and requestLocation always asks for ACCURATE mode. Each callback's LocationHandle is kept in a
 * map so that stopLocation can cancel it. The map entry is removed either by stopLocation or by
 * the wrapper's action just before the callback receives a result or error.
 */
package me.ele.location;

import java.util.HashMap;
import java.util.Map;

import me.ele.location.exposed.LocationHandle;
import me.ele.location.exposed.LocationMode;

/**
 * 提供ACCURATE级定位
 * <p>
 * 新项目、新代码请使用 LocationManager2
 */
@Deprecated
public class LegacyLocator {
    /**
     * 回调形式的定位结果
     * <p>
     * 新项目、新代码请使用 LocationListener2
     */
    public interface LocationCallback {
        void onLocation(ELMLocation location);

        void onError(ELMLocationError error, Map data);
    }

    /**
     * Keyed by callback equality. A second request with the same callback replaces the stored
     * handle, and the earlier handle is left out of the map.
     */
    private static Map<LocationCallback, LocationHandle> callbacks = new HashMap<>();

    public static ELMLocation getLocation() {
        return LocationManager2.getLastLocation();
    }

    /**
     * 以 LegacyLocation 形式返回最近的位置
     */
    public static LegacyLocation getLegacyLocation() {
        ELMLocation location = LocationManager2.getLastLocation();
        // Copies the fields into a new LegacyLocation; returns null when no location is cached.
        return location == null ? null : new LegacyLocation(location.getLongitude(), location.getLatitude(), location.getAccuracy(), location.getProvider());
    }

    public static void init() {
    }

    public static boolean isAvailable() {
        return LocationManager2.isRunning();
    }

    public static boolean isNotAvailable() {
        return !isAvailable();
    }

    public static synchronized void requestLocation(final LocationCallback callback) {
        // The wrapper removes the map entry before calling the callback, so a stopLocation made
        // from inside the callback finds no handle and does nothing.
        LocationHandle handle = LocationManager2.requestLocation(ListenerWrappers.wrapCallbackWithAction(callback, new Runnable() {
            @Override
            public void run() {
                callbacks.remove(callback);
            }
        }), LocationMode.ACCURATE);
        callbacks.put(callback, handle);
    }

    public static synchronized void stopLocation(final LocationCallback callback) {
        final LocationHandle handle = callbacks.get(callback);
        if (handle != null) {
            handle.cancel();
            callbacks.remove(callback);
        }
    }
}
