// Stand-in for the AMap map SDK's UrlTileProvider: gives the URL of each tile of a tile layer.
package com.amap.api.maps.model;

import java.net.URL;

public abstract class UrlTileProvider {
    public final int tileWidth;
    public final int tileHeight;

    public UrlTileProvider(int tileWidth, int tileHeight) {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);
}
