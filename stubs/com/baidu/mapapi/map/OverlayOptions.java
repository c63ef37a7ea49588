package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), which no registry serves. The map engine is not
 * rebuilt: what an overlay added to the map is made from.
 */
public abstract class OverlayOptions {
    abstract Overlay create(BaiduMap map);
}
