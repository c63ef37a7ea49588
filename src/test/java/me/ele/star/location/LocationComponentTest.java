/*
 * Checks the location route end to end. Location permissions are granted and the GPS provider is
 * given a fixed last-known position through Robolectric's LocationManager shadow. A RouteBuilder
 * call to the location component's request_location method then passes in a callback, and the main
 * looper is drained so any posted answer runs. Finally, the callback's coordinates and
 * LocationHelper's stored latitude are compared with the fix.
 */
package me.ele.star.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.network.LocationCallback;
import app.network.UserSession;

import com.rallavik.bumblebee.RouteBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Current location: the "location" component locates the device and hands back the fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationComponentTest {

    @After
    public void forgetLocation() {
        // the fix lives as long as the process: home would take it for the user's place
        UserSession.clearLocation();
    }

    @Test
    public void requestLocationReportsTheDeviceFix() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted on the application's shadow, the same context that is handed to
        // the route below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With the provider enabled and a last-known location set, a fix of 31.23, 121.47 is
        // available without simulating any location updates.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // A two-slot array holds latitude then longitude, because the anonymous callback can only
        // write through an effectively final variable. If onFail runs instead, both stay 0.0 and
        // the checks fail.
        final double[] got = new double[2];
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onSuccess(double lat, double lng) {
                got[0] = lat;
                got[1] = lng;
            }

            @Override
            public void onFail(int code) {
            }
        };

        RouteBuilder.of("location").method("request_location").context(app)
                .param("location_request_callback", callback).build().execute();
        // Idling the main looper runs any work the component posted there, so a fix delivered
        // asynchronously is in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(31.23, got[0], 1e-6);
        assertEquals(121.47, got[1], 1e-6);
        // Besides reaching the callback, the fix must also be kept on the LocationHelper
        // singleton. The 1e-6 tolerance absorbs double rounding.
        assertEquals(31.23, LocationHelper.getInstance().getLatitude(), 1e-6);
    }
}
