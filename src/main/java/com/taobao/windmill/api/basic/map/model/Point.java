/*
 * Carries one coordinate pair between mini program data and LatLng. fromLatLng copies both values
 * into a new Point, and toLatLng builds a new LatLng, so the two convert back and forth unchanged.
 */
package com.taobao.windmill.api.basic.map.model;

import com.amap.api.maps.model.LatLng;

/** A point on the map a mini program gives, as latitude and longitude. */
public class Point {
    private double latitude;
    private double longitude;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    /**
     * A null latLng throws a NullPointerException.
     */
    public static Point fromLatLng(LatLng latLng) {
        Point point = new Point();
        point.latitude = latLng.latitude;
        point.longitude = latLng.longitude;
        return point;
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }
}
