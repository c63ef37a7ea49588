// Stand-in for the AMap map SDK's UiSettings: keeps the switches that the app sets.
package com.amap.api.maps;

/**
 * These switches are public fields with no getters, unlike the SDK's isCompassEnabled-style
 * methods, and no control or gesture reacts to them.
 */
public class UiSettings {
    public boolean compass, myLocationButton, scaleControls, scrollGestures = true, zoomControls = true,
            zoomGestures = true, rotateGestures = true, tiltGestures = true;
    public int logoPosition;
    public boolean gestureScaleByMapCenter;

    public void setGestureScaleByMapCenter(boolean enabled) {
        gestureScaleByMapCenter = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
