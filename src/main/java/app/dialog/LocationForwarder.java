/*
 * Forwards location errors and updates to a callback held through a SoftReference, as long as that
 * callback still exists, so this forwarder doesn't stop it from being collected.
 */
package app.dialog;

import com.baidu.lbs.waimai.WaimaiApplication;

import java.lang.ref.SoftReference;

final class LocationForwarder implements LocationHelper.LocationCallback {
    private SoftReference callbackRef;

    LocationForwarder(SoftReference softReference) {
        this.callbackRef = softReference;
    }

    @Override
    public final void onLocationError(int errorCode) {
        if (this.callbackRef != null && this.callbackRef.get() != null) {
            ((LocationHelper.LocationCallback) this.callbackRef.get()).onLocationError(errorCode);
        }
    }

    @Override
    public final void onLocationChanged(double latitude, double longitude) {
        // The application is told of every update first, even when the wrapped callback has
        // already been collected.
        WaimaiApplication.getInstance().onLocationUpdated();
        if (this.callbackRef != null && this.callbackRef.get() != null) {
            ((LocationHelper.LocationCallback) this.callbackRef.get()).onLocationChanged(latitude, longitude);
        }
    }
}
