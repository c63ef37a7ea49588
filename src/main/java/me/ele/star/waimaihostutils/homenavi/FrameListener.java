/*
 * Receives one onFrame call per tick from a started FrameTicker.
 */
package me.ele.star.waimaihostutils.homenavi;

public interface FrameListener {
    void onFrame();
}
