package com.taobao.windmill.api.basic.map.model;

/** Where a control sits on the map view, in pixels from its top left, and its size in dp. */
public class Position {
    private int left;
    private int top;
    private int width;
    private int height;

    public int getLeft() { return left; }
    public void setLeft(int left) { this.left = left; }
    public int getTop() { return top; }
    public void setTop(int top) { this.top = top; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
