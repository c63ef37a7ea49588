/*
 * Plays a video url through one MediaPlayer onto this TextureView and keeps its own VideoState
 * alongside the player. setUrl creates or resets the player and calls prepare, which loads
 * asynchronously; MediaPlayer callbacks update the state and are forwarded to a single
 * VideoPlayingListener. The player and the Surface can arrive in either order: initPlayer attaches
 * an existing Surface, and onSurfaceTextureAvailable attaches a new Surface to an existing player.
 * Each new texture frame reports the playback position, and release frees the player so a later
 * setUrl builds a fresh one.
 */
package com.rallavik.shopmenu.videoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

public class WMTextureVideoView extends TextureView implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;
    private String url;//视频数据源
    private VideoPlayingListener playingListener;//视频播放回调接口
    private Context context;
    /**
     * Kept by this class rather than read from the player; setState lets the listener overwrite
     * it.
     */
    private VideoState state = VideoState.none;//视频播放状态
    /**
     * Starts false, so onPrepared mutes each newly prepared video until volumeOn is called.
     */
    private boolean volumeOn = false;//声音开关
    private Surface videoSurface;

    public WMTextureVideoView(Context context) {
        super(context);
        initView(context);
    }

    public WMTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WMTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Surface events give the player a Surface once the texture exists and take it away when
        // the texture goes.
        setSurfaceTextureListener(this);
    }

    public void setUrl(String url) {
        this.url = url;
        // A player that has already loaded must return to idle through reset before it accepts a
        // new data source.
        if (mediaPlayer == null) {
            initPlayer();
        } else {
            reset();
        }
        prepare();
    }

    /**
     * 异步加载数据源
     */
    public void prepare() {
        // An empty url does nothing. An IOException is logged, sets the error state and reports
        // onError instead of onPreparing.
        if (!TextUtils.isEmpty(url)) {
            try {
                // Needs a non-null player in the idle state; setUrl and the retry path create or
                // reset it first.
                mediaPlayer.setDataSource(context, Uri.parse(url));
                mediaPlayer.prepareAsync();
                // The load finishes later, in onPrepared, which moves the state on to prepared.
                state = VideoState.preparing;
                if (playingListener != null) {
                    playingListener.onPreparing();
                }
            } catch (IOException e) {
                e.printStackTrace();
                state = VideoState.error;
                if (playingListener != null) {
                    playingListener.onError();
                }
            }
        }
    }

    /**
     * 开始播放
     */
    public void play() {
        // Starts only a player that is not playing, so a repeated call neither restarts playback
        // nor notifies again.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            state = VideoState.playing;
            if (playingListener != null) {
                playingListener.onPlayStarted();
            }
        }
    }

    /**
     * 重播
     */
    public void replay() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            // Seeks to 0 first so playback restarts from the beginning, and reports onResumed
            // rather than onPlayStarted.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            state = VideoState.playing;
            if (playingListener != null) {
                playingListener.onResumed();
            }
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Acts only while playing; on a player that is not playing, pause and stop change nothing
        // and send no callback.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            state = VideoState.pause;
            if (playingListener != null) {
                playingListener.onPaused();
            }
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            state = VideoState.stop;
            if (playingListener != null) {
                playingListener.onStopped();
            }
        }
    }

    /**
     * Returns the player to idle so a new data source can be set. The listener is not told, and
     * the state changes only if the player was playing.
     */
    public void reset() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                state = VideoState.stop;
            }
            mediaPlayer.reset();
        }
    }

    /**
     * 是否在播放
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private void initPlayer() {
        // If the texture became available before the player existed, its Surface is attached here.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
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

    public boolean isVolumeOn(){
        return volumeOn;
    }

    public void volumeOn(){
        // The flag changes only when a player exists; a value of 1 gives full gain and 0 silences
        // both channels.
        if (mediaPlayer != null) {
            volumeOn = true;
            mediaPlayer.setVolume(1,1);
        }
    }

    public void volumeOff(){
        if (mediaPlayer != null) {
            volumeOn = false;
            mediaPlayer.setVolume(0,0);
        }
    }

    //视频数据准备完成
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Reapplies the remembered volume choice to the newly prepared player.
        if (volumeOn) {
            volumeOn();
        } else {
            volumeOff();
        }
        // The state is set before the listener runs because the listener may call play(), which
        // moves it to playing. A true return means playback was held back, so the state stays
        // prepared.
        state = VideoState.prepared;
        if (playingListener != null) {
            int duration = 0;
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
            }
            boolean has_record = playingListener.onPrepared(duration);
            if (has_record) {
                state = VideoState.prepared;
            }
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = VideoState.error;
        if (playingListener != null) {
            playingListener.onError();
        }
        // Returning false makes MediaPlayer also call onCompletion, which checks for the error
        // state so the error is not reported as a completion.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (playingListener != null) {
            playingListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (VideoState.error != state) {
            state = VideoState.complete;
            if (playingListener != null) {
                playingListener.onCompleted();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (playingListener != null) {
            playingListener.onVideoSizeChanged(width, height);
        }
    }

    public void setOnVideoPlayingListener(VideoPlayingListener playingListener) {
        this.playingListener = playingListener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer == null) {
            initPlayer();
        }
        // Wraps each new texture in a Surface and points the player at it.
        videoSurface = new Surface(surface);
        mediaPlayer.setSurface(videoSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // A playing video is paused here without onPaused; the listener learns from the flag
        // whether playback was interrupted.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            state = VideoState.pause;
            if (playingListener != null) {
                playingListener.onSurfaceDestroyed(true);
            }
        } else {
            if (playingListener != null) {
                playingListener.onSurfaceDestroyed(false);
            }
        }
        if (videoSurface != null) {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(null);
            }
            videoSurface.release();
            videoSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself, after the Surface
        // wrapping it has been released above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Runs for each new frame, so progress is reported at the frame rate while video renders.
        if (mediaPlayer != null) {
            if (playingListener != null) {
                playingListener.onPlaybackProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            }
        }
    }

    //视频播放状态
    public static enum VideoState {
        none,//未知状态
        preparing,//加载中
        prepared,//就绪（加载完成）
        playing,//在播放中
        pause,//暂停中
        complete,//播放完成
        stop,//停止播放
        error//错误状态
    }

    //视频播放回调
    public interface VideoPlayingListener {
        //视频尺寸变化
        void onVideoSizeChanged(int width, int height);

        //视频加载完成，返回true表示未开始播放
        boolean onPrepared(int duration);

        //缓冲进度
        void onBufferingUpdate(int percent);

        //播放进度
        void onPlaybackProgress(int current, int duration);

        //surface销毁了，参数表示销毁时是否正在播放
        void onSurfaceDestroyed(boolean manual);

        //准备加载
        void onPreparing();

        //播放开始
        void onPlayStarted();

        //播放暂停
        void onPaused();

        //重新播放（从头开始）
        void onResumed();

        //播放停止
        void onStopped();

        //播放完成
        void onCompleted();

        //播放出错
        void onError();
    }


    public void release() {
        // Afterwards mediaPlayer is null, so play, pause and the other guarded calls do nothing,
        // and setUrl creates a new player.
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
