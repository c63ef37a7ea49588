/*
 * Common start and stop contract shared by both frame-loop ticker implementations.
 */
package me.ele.star.waimaihostutils.homenavi;

public interface FrameTicker {
    void stop();
    void start(FrameListener listener);
}
