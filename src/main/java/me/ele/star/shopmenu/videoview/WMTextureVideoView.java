/*
 * Plays a video from a URL inside a hardware-layered TextureView by pairing it with one
 * MediaPlayer and a Surface built from the view's SurfaceTexture. setUrl creates or resets the
 * player and starts asynchronous preparation. MediaPlayer and texture callbacks arrive on the view
 * itself, update the shared state field and are forwarded to an optional VideoPlayingListener. The
 * player and the surface may appear in either order, and whichever comes second links them.
 * release frees the player, and a later setUrl builds a new one.
 */
package me.ele.star.shopmenu.videoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class WMTextureVideoView extends TextureView implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

    public String url;
    public MediaPlayer mediaPlayer;
    /**
     * Set only by the control methods, the callbacks and setState; it is never read back from
     * MediaPlayer.
     */
    public VideoState state;
    /**
     * Wanted audio setting, applied to the player again in onPrepared; it defaults to false, so
     * playback starts muted.
     */
    public boolean audioEnabled;
    public VideoPlayingListener listener;
    public Context context;
    /**
     * Wraps the view's SurfaceTexture; null until the texture is available and again after it is
     * destroyed.
     */
    public Surface videoSurface;

    public interface VideoPlayingListener {
        /**
         * Called when preparation completes, with MediaPlayer's duration in milliseconds, or 0 if
         * the player is gone.
         */
        boolean onDurationKnown(int duration);

        void onPreparing();

        void onPlay();

        void onPause();

        void onReplay();

        void onStop();

        void onComplete();

        void onError();

        void onBufferingUpdate(int percent);

        /**
         * Called on each texture frame update, with position and duration both in milliseconds.
         */
        void onPlayProgress(int progress, int duration);

        void onVideoSizeChanged(int width, int height);

        /**
         * playing is true only when this view has just paused a running player because its output
         * went away.
         */
        void onSurfaceDestroyed(boolean playing);
    }

    public enum VideoState {
        none,
        preparing,
        prepared,
        playing,
        pause,
        complete,
        stop,
        error
    }

    public WMTextureVideoView(Context context) {
        super(context);
        state = VideoState.none;
        audioEnabled = false;
        init(context);
    }

    public WMTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = VideoState.none;
        audioEnabled = false;
        init(context);
    }

    public WMTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = VideoState.none;
        audioEnabled = false;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // TextureView content is drawn only through hardware acceleration, so the view asks for a
        // hardware layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setSurfaceTextureListener(this);
    }

    /**
     * The first call creates the player; later calls reset it to idle, because setDataSource is
     * only accepted in that state.
     */
    public void setUrl(String url) {
        this.url = url;
        if (mediaPlayer == null) {
            initPlayer();
        } else {
            reset();
        }
        prepare();
    }

    public void prepare() {
        // A null or empty url does nothing, leaving state at its previous value.
        if (!TextUtils.isEmpty(url)) {
            try {
                // Needs a player created by setUrl or onSurfaceTextureAvailable first.
                mediaPlayer.setDataSource(context, Uri.parse(url));
                // Returns at once; the result arrives later in onPrepared or onError.
                mediaPlayer.prepareAsync();
                state = VideoState.preparing;
                if (listener != null) {
                    listener.onPreparing();
                }
            } catch (IOException e) {
                e.printStackTrace();
                state = VideoState.error;
                if (listener != null) {
                    listener.onError();
                }
            }
        }
    }

    public void play() {
        if (mediaPlayer != null) {
            // The isPlaying guard means repeated calls start nothing and do not notify the
            // listener again.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                state = VideoState.playing;
                if (listener != null) {
                    listener.onPlay();
                }
            }
        }
    }

    public void replay() {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                // Rewinds to the start first, so replaying after completion plays from zero.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
                state = VideoState.playing;
                if (listener != null) {
                    listener.onReplay();
                }
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                state = VideoState.pause;
                if (listener != null) {
                    listener.onPause();
                }
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                state = VideoState.stop;
                if (listener != null) {
                    listener.onStop();
                }
            }
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            // Stops only a playing player, and state becomes stop only then; reset returns the
            // player to idle in every case.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                state = VideoState.stop;
            }
            mediaPlayer.reset();
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            return true;
        else
            return false;
    }

    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // Covers a texture that became available before the player existed.
            if (videoSurface != null) {
                mediaPlayer.setSurface(videoSurface);
            }
        }
    }

    public VideoState getState() {
        return state;
    }

    public void setState(VideoState state) {
        this.state = state;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void enableAudio() {
        if (mediaPlayer != null) {
            audioEnabled = true;
            mediaPlayer.setVolume(1.0f, 1.0f);
        }
    }

    public void disableAudio() {
        if (mediaPlayer != null) {
            audioEnabled = false;
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Volume changes need a player, so the flag is applied here, once the player has surely
        // been created.
        if (audioEnabled) {
            enableAudio();
        } else {
            disableAudio();
        }
        state = VideoState.prepared;
        if (listener != null) {
            int duration = 0;
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
            }
            if (listener.onDurationKnown(duration)) {
                state = VideoState.prepared;
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        state = VideoState.error;
        if (listener != null) {
            listener.onError();
        }
        // Returning false makes MediaPlayer also call onCompletion; the state check there keeps
        // state at error and suppresses onComplete.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (VideoState.error != state) {
            state = VideoState.complete;
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    public void setOnVideoPlayingListener(VideoPlayingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer == null) {
            initPlayer();
        }
        // Each new texture gets a fresh Surface, and the old one was released in
        // onSurfaceTextureDestroyed.
        videoSurface = new Surface(surface);
        mediaPlayer.setSurface(videoSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Pauses playback because it would no longer have an output, and tells the listener
        // whether it was playing so that it can resume later.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            state = VideoState.pause;
            if (listener != null) {
                listener.onSurfaceDestroyed(true);
            }
        } else {
            if (listener != null) {
                listener.onSurfaceDestroyed(false);
            }
        }
        if (videoSurface != null) {
            if (mediaPlayer != null) {
                // Detaches the player before releasing the Surface, so the player is no longer
                // left drawing into a released Surface.
                mediaPlayer.setSurface(null);
            }
            videoSurface.release();
            videoSurface = null;
        }
        // true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Progress follows frame updates, so it is reported only while new frames are drawn.
        if (mediaPlayer != null) {
            if (listener != null) {
                listener.onPlayProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            }
        }
    }


    /**
     * state is left unchanged, and videoSurface is kept so that initPlayer can reattach it to a
     * later player.
     */
    public void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
