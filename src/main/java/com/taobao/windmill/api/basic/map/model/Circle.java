/*
 * Holds a circle the mini program describes, filled through its setters with no checks. The
 * colours stay strings as given and are not parsed here. getCenter builds a new LatLng from the
 * two coordinates on each call.
 */
package com.taobao.windmill.api.basic.map.model;

import com.amap.api.maps.model.LatLng;

/** A circle around a point: radius and stroke width (dp), stroke and fill colours. */
public class Circle {
    private double latitude;
    private double longitude;
    private String color;
    private String fillColor;
    private int radius;
    private int strokeWidth;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getFillColor() { return fillColor; }
    public void setFillColor(String fillColor) { this.fillColor = fillColor; }
    public int getRadius() { return radius; }
    public void setRadius(int radius) { this.radius = radius; }
    public int getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(int strokeWidth) { this.strokeWidth = strokeWidth; }

    /**
     * Changing latitude or longitude later is reflected in the next call only, not in a LatLng
     * already returned.
     */
    public LatLng getCenter() {
        return new LatLng(latitude, longitude);
    }
}
