package com.taobao.windmill.api.basic.map.model;

/** Map tiles drawn over the map from a URL pattern: tile size in pixels and drawing order. */
public class TileOverlay {
    private String url;
    private int tileWidth = 256;
    private int tileHeight = 256;
    private int zIndex;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getTileWidth() { return tileWidth; }
    public void setTileWidth(int tileWidth) { this.tileWidth = tileWidth; }
    public int getTileHeight() { return tileHeight; }
    public void setTileHeight(int tileHeight) { this.tileHeight = tileHeight; }
    public int getzIndex() { return zIndex; }
    public void setzIndex(int zIndex) { this.zIndex = zIndex; }
}
