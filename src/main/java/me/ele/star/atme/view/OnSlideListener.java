/*
 * Callback contract with one method for an on/off toggle change and one for progress with a thumb
 * position.
 */
package me.ele.star.atme.view;

public interface OnSlideListener {
    void notifyToggled(boolean on);
    void notifyProgress(float thumbLeft, int progress);
}
