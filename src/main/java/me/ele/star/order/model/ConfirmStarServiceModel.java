/*
 * Holds one StarInfo object behind a plain getter and setter.
 */
package me.ele.star.order.model;

public class ConfirmStarServiceModel {

    public StarInfo starInfo;

    public void setStarInfo(StarInfo starInfo) {
        this.starInfo = starInfo;
    }

    public StarInfo getStarInfo() {
        return starInfo;
    }
}
