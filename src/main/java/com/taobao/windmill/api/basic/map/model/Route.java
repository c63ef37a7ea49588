package com.taobao.windmill.api.basic.map.model;

/** A walking route to draw: from its start to its end point, in a colour and width. */
public class Route {
    private Point routeStart;
    private Point routeEnd;
    private String routeColor;
    private double routeWidth;

    public Point getRouteStart() { return routeStart; }
    public void setRouteStart(Point routeStart) { this.routeStart = routeStart; }
    public Point getRouteEnd() { return routeEnd; }
    public void setRouteEnd(Point routeEnd) { this.routeEnd = routeEnd; }
    public String getRouteColor() { return routeColor; }
    public void setRouteColor(String routeColor) { this.routeColor = routeColor; }
    public double getRouteWidth() { return routeWidth; }
    public void setRouteWidth(double routeWidth) { this.routeWidth = routeWidth; }
}
