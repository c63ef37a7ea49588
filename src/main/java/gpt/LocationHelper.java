/*
 * Static methods that read straight from UserSession: the delivery address's coordinates, city id
 * and name, the current position, and the log-in state. Nothing is cached, so each call reads the
 * session again.
 */
package gpt;

import android.content.Context;
import android.location.Location;

import app.network.UserSession;

/**
 * The user's delivery address (position, city, name) and log-in state, as the session holds them.
 */
public final class LocationHelper {
    private LocationHelper() {
    }

    public static double getLat() {
        return UserSession.getAddressLat();
    }

    public static double getLng() {
        return UserSession.getAddressLng();
    }

    /**
     * The session's current position (UserSession.getLatitude/getLongitude).
     */
    public static Location getLocation() {
        // A new Location is built on each call, with provider name "session". Only latitude and
        // longitude are set; accuracy, time and the other fields are left unset.
        Location location = new Location("session");
        location.setLatitude(UserSession.getLatitude());
        location.setLongitude(UserSession.getLongitude());
        return location;
    }

    public static String getCityId() {
        return UserSession.getAddressCityId();
    }

    public static String getAddress() {
        return UserSession.getAddressName();
    }

    public static boolean isLogin() {
        return UserSession.isLogin();
    }

    public static void login(Context context) {
        UserSession.login(context);
    }
}
