/*
 * Extends the playback callbacks with showing, hiding, updating and releasing controls.
 */
package me.ele.star.shopmenu.videoview;

public interface PlaybackController extends PlaybackListener {

    void showController();
    void hideController();
    void updateProgress();
    void onScreenChanged();
    void releaseController();
}
