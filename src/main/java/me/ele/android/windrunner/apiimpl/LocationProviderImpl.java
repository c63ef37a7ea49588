package me.ele.android.windrunner.apiimpl;

import android.os.SystemClock;

import app.network.LocationProvider;
import app.network.LocationProvider.Coordinate;
import app.network.LocationProvider.LocationCallback;

import me.ele.location.ELMLocation;
import me.ele.location.ELMLocationError;
import me.ele.location.LocationManager2;
import me.ele.location.exposed.LocationListener2;
import me.ele.location.exposed.LocationMode;

/**
 * description: 定位实现类
 */
public class LocationProviderImpl implements LocationProvider {

    /**
     * Taken from elapsedRealtime, which never goes backwards, so changes to the wall clock can't
     * make a cached fix look newer or older.
     */
    private long lastFixTime;

    private ELMLocation location;

    @Override
    public void requestLocation(final LocationCallback callback) {
        // A cached fix is reused for up to 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
        if (isLocationFresh()) {
            callback.onLocation(new Coordinate(location.getLongitude(), location.getLatitude(), location.getAccuracy()));
        } else {
            LocationManager2.requestLocation(
                    new LocationListener2() {
                        @Override
                        public void onSuccess(ELMLocation elmLocation) {
                            // The timestamp and location are stored before the callback runs, so a
                            // request made inside the callback sees the new fix.
                            lastFixTime = SystemClock.elapsedRealtime();
                            location = elmLocation;
                            callback.onLocation(new Coordinate(location.getLongitude(), location.getLatitude(),
                                    location.getAccuracy()));
                        }

                        @Override
                        public void onFailure(ELMLocationError flMLoc) {
                            // A failure keeps the previous fix and its timestamp.
                            callback.onError(flMLoc.getErrorMessage());
                        }
                    }, LocationMode.ACCURATE);
        }
    }

    private boolean isLocationFresh() {
        return location != null && SystemClock.elapsedRealtime() - lastFixTime <= 30 * 60 * 1000;
    }
}
