package com.baidu.duersdk.location;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.location), which no registry serves: a position and its coordinate kind.
 */
public class LocationInfo {
    public String coorType;
    public double longitude;
    public double latitude;
}
