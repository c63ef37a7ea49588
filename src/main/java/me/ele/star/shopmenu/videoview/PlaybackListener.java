/*
 * Callbacks a video view uses to report buffering, loading, completion, stopping and first-frame
 * rendering.
 */
package me.ele.star.shopmenu.videoview;

public interface PlaybackListener {


    void setBufferProgress(int buffer);

    void setTime();

    void onPlaybackStopped();
    void onPlaybackCompleted();
    void setLoading(boolean loading);

    void onVideoRenderingStart();
}
