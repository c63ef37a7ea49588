/*
 * Holds one marker's settings as the mini program sets them, with no checks in the setters. Only
 * alpha and the anchor have non-zero defaults, and getLatLng builds a new LatLng from the
 * coordinates on each call.
 */
package com.taobao.windmill.api.basic.map.model;

import com.amap.api.maps.model.LatLng;

/**
 * A marker a mini program puts on its map: where it stands, its icon and size (dp; 0 keeps the
 * icon's size), rotation, opacity, anchor, title and callout bubble.
 */
public class Marker {
    private String id;
    private double latitude;
    private double longitude;
    private String title;
    private String iconPath;
    private double rotate;
    /**
     * Starts fully opaque, so a marker that sets no alpha is drawn solid.
     */
    private float alpha = 1f;
    private int width;
    private int height;
    /**
     * With anchorX 0.5 and anchorY 1, the bottom centre of the icon sits on the map position.
     */
    private float anchorX = 0.5f;
    private float anchorY = 1f;
    /**
     * Held by reference as set, so later changes to the Callout object show through this marker.
     */
    private Callout callout;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIconPath() { return iconPath; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    public double getRotate() { return rotate; }
    public void setRotate(double rotate) { this.rotate = rotate; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public float getAnchorX() { return anchorX; }
    public void setAnchorX(float anchorX) { this.anchorX = anchorX; }
    public float getAnchorY() { return anchorY; }
    public void setAnchorY(float anchorY) { this.anchorY = anchorY; }
    public Callout getCallout() { return callout; }
    public void setCallout(Callout callout) { this.callout = callout; }

    /**
     * Coordinates are passed as stored, with no range check here.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
