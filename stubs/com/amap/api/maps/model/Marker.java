// Stand-in for the AMap map SDK's Marker: a marker added to the map.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    private java.util.List<Marker> owner;

    /** Called by the map that holds this marker, so that remove takes it off that map. */
    public void setOwner(java.util.List<Marker> owner) {
        this.owner = owner;
    }

    public void remove() {
        if (owner != null) {
            owner.remove(this);
            owner = null;
        }
    }

    private boolean infoWindowShown;
    private android.graphics.Point pixelPosition;

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    /** Pins the marker to a screen position instead of a map position. */
    public void setPositionByPixels(int x, int y) {
        pixelPosition = new android.graphics.Point(x, y);
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public float getZIndex() {
        return options.zIndex;
    }
}
