// Stand-in for the AMap map SDK's gesture listener: told when the map has come to rest after a move.
package com.amap.api.maps.model;

public interface AMapGestureListener {
    void onMapStable();
}
