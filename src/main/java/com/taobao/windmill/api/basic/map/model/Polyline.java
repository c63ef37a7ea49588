/*
 * Holds a polyline's points and style as set by the mini program, with no checks. The points list
 * is stored by reference, so changes to it later show through this object.
 */
package com.taobao.windmill.api.basic.map.model;

import java.util.List;

/** A line through points: colour, width (dp) and whether it is dotted. */
public class Polyline {
    /**
     * The line is drawn through the points in list order.
     */
    private List<Point> points;
    private String color;
    private int width;
    private boolean dottedLine;

    public List<Point> getPoints() { return points; }
    public void setPoints(List<Point> points) { this.points = points; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public boolean isDottedLine() { return dottedLine; }
    public void setDottedLine(boolean dottedLine) { this.dottedLine = dottedLine; }
}
