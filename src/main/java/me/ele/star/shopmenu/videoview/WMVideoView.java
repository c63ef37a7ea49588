/*
 * Plays a video on its own SurfaceView through a lazily built MediaPlayer and reports progress to
 * a PlaybackController. When the surface is created, a muted player is built and bound to it, and
 * setDataSource then feeds the URI and, if auto play is allowed, prepares asynchronously.
 * onPrepared starts playback unless the view is in the background, and it restores any saved seek
 * position. The int mediaPlayerState is shared by every callback and decides whether preparing
 * starts playback and whether completion means loading or finished. Several callbacks call the
 * controller without a null check, so setController must run before playback begins.
 */
package me.ele.star.shopmenu.videoview;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import java.io.IOException;

import me.ele.star.waimaihostutils.utils.Utils;

public class WMVideoView extends SurfaceView implements
        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback,
        VideoPlayerControl {

    /**
     * Terminal states are negative. The field starts at 0, which matches none of these constants
     * until something assigns a state.
     */
    public static final int STATE_COMPLETED = -1;
    public static final int STATE_ERROR = -2;
    public static final int STATE_STARTED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PREPARING = 4;
    /**
     * Kept so that onError can feed the same URI to the player again after a reset.
     */
    public Uri dataUri;
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * When true, onPrepared leaves the video paused instead of starting it.
     */
    public boolean background = false;
    public PlaybackController controller;
    public Context context;
    /**
     * Milliseconds to jump to once the player is prepared. A value of 0 means there is nothing to
     * restore.
     */
    public long seekPosition = 0;
    public int mediaPlayerState;

    public WMVideoView(Context context) {
        super(context);
        initView(context);
    }

    public WMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WMVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Registers this view as its own surface callback, so the player is created only once a
     * surface exists.
     */
    private void initView(Context context) {
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        getHolder().addCallback(this);
    }

    /**
     * Does nothing if a player already exists. A new player starts at volume 0, which matches
     * volumeOn starting false.
     */
    private void createPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        }
    }

    public void attachDisplay() {
        createPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(getHolder());
        }

    }

    public void setController(PlaybackController controller) {
        this.controller = controller;
    }

    /**
     * The URI is always stored, but the player is only fed once it exists, which means after
     * surfaceCreated. An IOException is printed and marks STATE_ERROR, so nothing is prepared.
     */
    public void setDataSource(Uri dataUri) {
        this.dataUri = dataUri;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource(context, dataUri);
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayerState = STATE_ERROR;
            }
            // Without auto play permission, the state becomes STATE_PLAYING and no prepare is
            // issued.
            if (Utils.isAutoPlayAllowed(context)) {
                if (mediaPlayerState != STATE_ERROR) {
                    prepareAsync();
                } else {
                    mediaPlayerState = STATE_PLAYING;
                }
            } else {
                mediaPlayerState = STATE_PLAYING;
            }
        }
    }

    public boolean isBackground() {
        return background;
    }

    public void setIsBackGround(boolean background) {
        this.background = background;
    }

    /**
     * Overwrites the state directly, with no checks on the value.
     */
    public void setmMediaPlayerState(int state) {
        mediaPlayerState = state;
    }

    public int getMediaPlayerState() {
        return mediaPlayerState;
    }

    public boolean volumeOn = false;

    public boolean isVolumeOn() {
        return volumeOn;
    }

    /**
     * volumeOn changes only when a player exists, so the flag cannot drift from the player's
     * volume.
     */
    public void mute() {
        if (mediaPlayer != null) {
            volumeOn = false;
            mediaPlayer.setVolume(0, 0);
        }
    }

    public void unmute() {
        if (mediaPlayer != null) {
            volumeOn = true;
            mediaPlayer.setVolume(1, 1);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void prepareAsync() {
        if (mediaPlayer != null) {
            // Set before preparing so that onPrepared sees STATE_PREPARING and starts playback.
            mediaPlayerState = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void pause() {
        // The state becomes PAUSED and audio focus is given up even when no player exists.
        mediaPlayerState = STATE_PAUSED;
        if (mediaPlayer != null)
            mediaPlayer.pause();
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void stop() {
        if (mediaPlayer != null)
            mediaPlayer.stop();
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null)
            return mediaPlayer.isPlaying();
        return false;
    }

    @Override
    public void seekTo(int pos) {
        // 0 would read as "nothing to restore" in onPrepared, so seekTo(0) stores 1 and still
        // seeks. When playback is not allowed, the position is kept for the next prepare and the
        // video is paused.
        if (pos == 0) {
            pos = 1;
        }
        seekPosition = pos;
        controller.setLoading(false);
        if (!Utils.isPlaybackAllowed(context)) {
            pause();
        } else {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public void release() {
        audioManager.abandonAudioFocus(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        // Reports 0 ms while no player exists.
        if (mediaPlayer == null) {
            return 0;
        } else {
            return mediaPlayer.getCurrentPosition();
        }
    }

    @Override
    public long getDuration() {
        if (mediaPlayer == null) {
            return 0;
        } else {
            return mediaPlayer.getDuration();
        }
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        audioManager.abandonAudioFocus(this);
        // STATE_PLAYING is only set by setDataSource when it did not prepare, so here completion
        // shows loading rather than finished.
        if (mediaPlayerState == STATE_PLAYING) {
            controller.setLoading(true);
        } else {
            controller.onPlaybackCompleted();
            mediaPlayerState = STATE_COMPLETED;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // The position is saved before the reset so that a later prepare resumes there.
        // setDataSource then runs while the state is STATE_ERROR, so even after a successful feed
        // it sets STATE_PLAYING without preparing. Returning false lets MediaPlayer go on to call
        // onCompletion, which then shows loading.
        seekPosition = getCurrentPosition();
        mediaPlayerState = STATE_ERROR;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            setDataSource(dataUri);
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Transient audio focus is requested only once frames actually render, and the controller
        // is told at the same moment.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && extra == 0) {
            mediaPlayerState = STATE_STARTED;
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            controller.onVideoRenderingStart();
            controller.setTime();
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Without a controller the prepared player is left untouched. For example, background true
        // or a state other than PREPARING gives STATE_PAUSED with no start.
        if (controller != null) {
            if (mediaPlayerState == STATE_PREPARING && !background) {
                start();
            } else {
                mediaPlayerState = STATE_PAUSED;
            }
            // The seek runs after start so that playback resumes from the saved position, for
            // example 1 ms after seekTo(0).
            if (seekPosition != 0)
                mediaPlayer.seekTo((int) seekPosition);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This is the only path that creates the player, so setDataSource before this point only
        // stores the URI.
        attachDisplay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Does nothing here. The player is freed only through release().
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int i) {
        // Passes the MediaPlayer buffering percentage, 0 to 100, straight to the controller.
        controller.setBufferProgress(i);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every focus change falls to the default branch and is ignored.
        switch (focusChange) {
            default:
                break;
        }
    }
}
