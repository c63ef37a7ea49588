package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Location forwarding: a fix from the location client reaches the screen that asked for it. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @After
    public void forgetLocation() {
        LocationHelper.getInstance().reset();
    }

    @Test
    public void onlineFixIsKeptAndForwardedToTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(31.23);
        gps.setLongitude(121.47);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);

        final double[] received = new double[2];
        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(double latitude, double longitude) {
                received[0] = latitude;
                received[1] = longitude;
            }

            @Override
            public void onLocationError(int errorCode) {
                received[0] = -errorCode;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new double[] {31.23, 121.47}, received, 1e-9);
        assertEquals(31.23, LocationHelper.getInstance().latitude, 1e-9);
    }

    @Test
    public void callerIsAnsweredWhenAnOnlineFixIsTooCloseToBeTakenOver() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(-1.29);
        gps.setLongitude(36.82);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);

        final int[] answers = new int[1];
        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(double latitude, double longitude) {
                answers[0]++;
            }

            @Override
            public void onLocationError(int errorCode) {
                answers[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers[0]);
    }
}
