/*
 * Player operations a video view exposes: start, seek, prepare, pause, stop, release, and
 * position, duration and seekability queries.
 */
package me.ele.star.shopmenu.videoview;

public interface VideoPlayerControl {


    void start();
    void seekTo(int pos);
    void prepareAsync();
    void pause();
    void stop();
    boolean isPlaying();
    void release();
    long getCurrentPosition();
    long getDuration();
    boolean isSeekable();
}
