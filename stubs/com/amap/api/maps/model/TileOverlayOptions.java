// Stand-in for the AMap map SDK's TileOverlayOptions: a tile layer and how its tiles are cached.
package com.amap.api.maps.model;

public class TileOverlayOptions {
    public UrlTileProvider tileProvider;
    public float zIndex;
    public boolean diskCacheEnabled;
    public String diskCacheDir;
    public int diskCacheSize;
    public boolean memoryCacheEnabled;
    public int memCacheSize;

    public TileOverlayOptions tileProvider(UrlTileProvider provider) {
        tileProvider = provider;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TileOverlayOptions diskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions diskCacheDir(String dir) {
        diskCacheDir = dir;
        return this;
    }

    public TileOverlayOptions diskCacheSize(int size) {
        diskCacheSize = size;
        return this;
    }

    public TileOverlayOptions memoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions memCacheSize(int size) {
        memCacheSize = size;
        return this;
    }
}
