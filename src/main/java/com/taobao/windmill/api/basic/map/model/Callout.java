package com.taobao.windmill.api.basic.map.model;

/** The bubble shown above a marker: title, description and its offset in pixels. */
public class Callout {
    private String title;
    private String desc;
    private int offsetX;
    private int offsetY;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public int getOffsetX() { return offsetX; }
    public void setOffsetX(int offsetX) { this.offsetX = offsetX; }
    public int getOffsetY() { return offsetY; }
    public void setOffsetY(int offsetY) { this.offsetY = offsetY; }
}
