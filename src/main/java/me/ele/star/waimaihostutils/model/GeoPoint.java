package me.ele.star.waimaihostutils.model;

/**
 * A point given as longitude and latitude (or planar x and y) in millionths, as CoordinateConverter
 * reads and returns them.
 */
public class GeoPoint {

    private final int longitudeE6;
    private final int latitudeE6;

    public GeoPoint(int longitudeE6, int latitudeE6) {
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }
}
