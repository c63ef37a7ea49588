package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), which no registry serves. The map engine is not
 * rebuilt: a named place on the map that the user tapped.
 */
public class MapPoi {
}
