/*
 * Receives tilt readings with a rate, and on/off changes of sensing.
 */
package me.ele.star.waimaihostutils.homenavi;

public interface ScrollSensorListener {
    void onTilt(float value, int rate);
    void onSensingChanged(boolean sensing);
}
