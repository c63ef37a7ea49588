/*
 * Plays a sound resource chosen by pull state. Callers register resource ids with setSoundResId.
 * On each pull event the id for the new state is looked up and, if one is found, played through a
 * single MediaPlayer that replaces the previous one.
 */
package me.ele.star.pulltorefresh.library.extras;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import java.util.HashMap;

import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshBase.Mode;
import me.ele.star.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import me.ele.star.pulltorefresh.library.PullToRefreshBase.State;

public class StateSoundListener<V extends View> implements OnPullEventListener<V> {

    public final Context context;
    /**
     * Keyed by state, so registering the same state again overwrites its earlier id; clearSounds
     * empties it, which silences every state.
     */
    public final HashMap<State, Integer> soundResIds;
    public MediaPlayer mediaPlayer;

    public StateSoundListener(Context context) {
        this.context = context;
        this.soundResIds = new HashMap<State, Integer>();
    }

    @Override
    public final void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction) {

        // If we have a sound resource Id for the state, then try and play it!
        Integer stateResId = soundResIds.get(state);
        if (stateResId != null) {
            playSound(stateResId.intValue());
        }
    }

    public void setSoundResId(State state, int resId) {
        soundResIds.put(state, resId);
    }

    public void clearSounds() {
        soundResIds.clear();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Stops and releases the old player before creating another, so at most one player is held at
     * a time. If MediaPlayer.create returns null, mediaPlayer stays null and nothing plays, and
     * getMediaPlayer then returns null.
     */
    private void playSound(int resId) {

        // Release any existing MediaPlayer
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        // Create a new MediaPlayer and start it
        mediaPlayer = MediaPlayer.create(context, resId);
        if (null != mediaPlayer) {
            mediaPlayer.start();
        }
    }
}
