package com.baidu.lbs.map.clusterutil.projection;

/**
 * A point on the projected world plane.
 */
public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
