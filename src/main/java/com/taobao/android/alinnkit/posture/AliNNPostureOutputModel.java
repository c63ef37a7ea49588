/*
 * Mutable holder for one keypoint's x and y coordinates and its score, all zero until the setters
 * are called.
 */
package com.taobao.android.alinnkit.posture;

public class AliNNPostureOutputModel {

    private float mX = 0;
    private float mY = 0;
    private float mScore = 0;

    public void setX(float x) {
        mX = x;
    }

    public void setY(float y) {
        mY = y;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getScore() {
        return mScore;
    }

}
