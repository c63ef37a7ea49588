/*
 * Wraps a single StarInfo for the order page with a plain setter and getter.
 */
package com.rallavik.order.model;

/**
 * 星享卡model
 */
public class ConfirmStarServiceModel {
    // 星享卡信息
    private StarInfo starInfo;

    public void setStarInfo(StarInfo starInfo) {
        this.starInfo = starInfo;
    }

    public StarInfo getStarInfo() {
        return starInfo;
    }
}
