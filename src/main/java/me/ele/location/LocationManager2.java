/*
 * Static entry point that hands every request to one shared LocatorManager. Any exception it
 * throws becomes a failure callback plus a tracker report, and the caller gets
 * LocationHandle.EMPTY, so a handle is always returned.
 */
package me.ele.location;

import me.ele.location.exposed.LocationHandle;
import me.ele.location.exposed.LocationListener2;
import me.ele.location.exposed.LocationMode;

public class LocationManager2 {

    private static LocatorManager engine = new LocatorManager();

    @Deprecated
    public static LocationHandle requestLegacyLocation(final LegacyLocator.LocationCallback callback, LocationMode mode) {
        // Adapts the legacy callback into a LocationListener2, so it takes the same path,
        // including the exception handling.
        return requestLocation(ListenerWrappers.wrapCallback(callback), mode);
    }

    public static LocationHandle requestLocation(LocationListener2 listener, LocationMode mode) {
        if (listener == null || mode == null) {
            // Null arguments are rejected before the try block, so they surface to the caller
            // instead of becoming a failure callback.
            throw new IllegalArgumentException("listener == null or mode == null");
        }

        try {
            return engine.requestLocation(listener, mode);
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(ELMLocationError.fromException(e));
            }
            LocationTracker.reportException(e);
            return LocationHandle.EMPTY;
        }
    }

    public static boolean isRunning() {
        return engine.isLocating();
    }

    public static ELMLocation getLastLocation() {
        return engine.getLastLocation();
    }
}
