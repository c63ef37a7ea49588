/*
 * Configures an AMap view, moves its camera, and answers clock questions about the current hour
 * and month. setupMap sets the gesture and control options and, given a center, jumps there
 * through moveCameraTo; the two animate methods move the camera over 300 ms instead of instantly.
 * Every method first asks InstantFixClassMap for a change object and, if one is returned, forwards
 * its arguments to it and skips its own body.
 */
package me.ele.star.order.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Calendar;
import java.util.Map;

public class MapUtils {
    public static final int DEFAULT_ZOOM = 17;

    /**
     * Static, so it is shared by all callers; clearCache resets it to null.
     */
    public static Map<String, LatLng> latLngCache;

    public MapUtils() {
        InstantFixClassMap.get(410, 2328);
    }

    public static void setupMap(AMap map, LatLng center) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(410, 2329);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2329, new Object[]{map, center});
        } else {
            // Turns off the compass, location button, scale, zoom buttons and rotation while
            // keeping scrolling and pinch zoom; a null center leaves the camera where it is.
            UiSettings uiSetting = map.getUiSettings();
            uiSetting.setCompassEnabled(false);
            uiSetting.setMyLocationButtonEnabled(false);
            uiSetting.setScaleControlsEnabled(false);
            uiSetting.setScrollGesturesEnabled(true);
            uiSetting.setZoomControlsEnabled(false);
            uiSetting.setZoomGesturesEnabled(true);
            uiSetting.setRotateGesturesEnabled(false);
            uiSetting.setLogoPosition(0);
            map.setMapCustomEnable(true);
            if (center != null) {
                moveCameraTo(map, center);
            }
        }
    }

    public static boolean isNightTime() {
        boolean isNight = false;
        IncrementalChange incrementalChange = InstantFixClassMap.get(410, 2330);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(2330, new Object[0])).booleanValue();
        }
        // Night covers hours 0 through 3 and 19 through 23 on the device's default calendar, so
        // 20:00 returns true and 04:00 returns false.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if ((hour >= 0 && hour < 4) || hour >= 19) {
            isNight = true;
        }
        return isNight;
    }

    public static boolean isWinterMonth() {
        boolean isWinter = false;
        IncrementalChange incrementalChange = InstantFixClassMap.get(410, 2331);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(2331, new Object[0])).booleanValue();
        }
        // Calendar.MONTH is zero-based, so 10, 11 and 0 are November, December and January;
        // February returns false.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        if (month == 11 || month == 0 || month == 10) {
            isWinter = true;
        }
        return isWinter;
    }

    public static void moveCameraTo(AMap map, LatLng latLng) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(410, 2332);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2332, new Object[]{map, latLng});
        } else {
            // Zoom 17 is the same value as DEFAULT_ZOOM, though the literal is used here.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0F));
        }
    }

    public static void animateCameraTo(AMap map, LatLng latLng) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(410, 2333);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2333, new Object[]{map, latLng});
        } else {
            // The null callback means nothing is notified when the 300 ms animation ends.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0F), 300L, null);
        }
    }

    public static void animateCameraWithTilt(AMap map, LatLng latLng, float mapZoom, float mapTilt) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(410, 2334);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2334, new Object[]{map, latLng, new Float(mapZoom),
                    new Float(mapTilt)});
        } else {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, mapZoom);
            // Tilt is overridden only when the current tilt differs from the requested one by more
            // than 1, so a current 30 with a requested 30.5 animates without changing tilt, while
            // a requested 45 sets it.
            if (Math.abs(map.getCameraPosition().tilt - mapTilt) > 1.0f) {
                update.getCameraUpdateFactoryDelegate().tilt = mapTilt;
            }
            map.animateCamera(update, 300L, null);
        }
    }

    public static void clearCache() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(410, 2335);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2335, new Object[0]);
        } else {
            latLngCache = null;
        }
    }
}
