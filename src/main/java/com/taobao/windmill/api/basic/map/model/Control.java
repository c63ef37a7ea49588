package com.taobao.windmill.api.basic.map.model;

/** A control (an icon button) fixed on the map view rather than on a map position. */
public class Control {
    private String id;
    private String iconPath;
    private Position position;
    private boolean clickable = true;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getIconPath() { return iconPath; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    public Position getPosition() { return position; }
    public void setPosition(Position position) { this.position = position; }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
}
