package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), which no registry serves. The map engine is not
 * rebuilt: a change of the map's centre and zoom (null and 0 keep the old value).
 */
public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
