/*
 * Holds a polygon's outline and style as set by the mini program, with no checks. The points list
 * is stored by reference, so changes to it later show through this object.
 */
package com.taobao.windmill.api.basic.map.model;

import java.util.List;

/** A filled shape through points: stroke colour, fill colour and stroke width (dp). */
public class Polygon {
    /**
     * The list order gives the order of the outline's corners.
     */
    private List<Point> points;
    private String color;
    private String fillColor;
    private int width;

    public List<Point> getPoints() { return points; }
    public void setPoints(List<Point> points) { this.points = points; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getFillColor() { return fillColor; }
    public void setFillColor(String fillColor) { this.fillColor = fillColor; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
}
