/*
 * A SurfaceView that owns a single MediaPlayer, drives it through a numeric state code, and passes
 * playback events to a MediaControl. The player is created when the surface appears or when
 * setDataSource runs, whichever comes first. setDataSource prepares at once only on Wi-Fi;
 * otherwise it leaves the state at PREPARE for a later prepare call. onPrepared starts playback
 * only when the state is PREPARING and the view is not in the background, then applies any pending
 * seek. onError saves the position, resets the player and runs setDataSource again, so playback
 * resumes from the saved point after the next prepare. The controller must be set before seeking
 * or before the buffering, completion or info callbacks fire, because those use it without a null
 * check.
 */
package com.baidu.lbs.waimai.widget.videoview;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.util.Utils;

import gpt.ExceptionLogger;

import java.io.IOException;

/**
 * 视频播放控件
 */
public class WMVideoView extends SurfaceView implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnSeekCompleteListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Negative codes mark terminal outcomes and positive codes mark live states; the codes are
     * stored in mediaPlayerState and can also be set from outside.
     */
    public static final int MEADIAPLAYER_COMPLETION = -1; // 播放结束
    public static final int MEADIAPLAYER_ERROR = -2; // 播放错误

    public static final int MEADIAPLAYER_PLAYING = 1; // 正在播放
    public static final int MEADIAPLAYER_PAUSE = 2; // 暂停
    public static final int MEADIAPLAYER_PREPARE = 3; // 准备播放
    public static final int MEADIAPLAYER_PREPARING = 4; // 正在准备

    private MediaPlayer mediaPlayer;

    private MediaControl controller;

    private Uri dataUri;

    private AudioManager audioManager;

    private boolean background = false;  //后台状态，为true时准备完成后不自动播放

    private int mediaPlayerState; //播放器各种状态的标识

    private boolean volumeState = false; //静音开关状态

    /**
     * Position in milliseconds to seek to after the next prepare; zero means no seek is pending.
     */
    private long pendingSeekPosition = 0L;

    public WMVideoView(Context context) {
        super(context);
        this.init();
    }

    public WMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public WMVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * 初始化各种必要数据
     **/
    private void init() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        // surfaceCreated is the usual point where the player is built and bound to this holder.
        getHolder().addCallback(this);
    }

    /**
     * 初始化播放器
     **/
    private void initPlayer() {
        // The null guard keeps a single player, so surfaceCreated and setDataSource can both call
        // this in either order.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(audioManager.STREAM_MUSIC);
            // Playback starts muted, which matches volumeState starting false; openVolume turns
            // sound on.
            mediaPlayer.setVolume(0f, 0f);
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

    /**
     * 创建播放器并绑定显示
     **/
    public void createMediaPlayer() {
        initPlayer();
        if (mediaPlayer != null)
            mediaPlayer.setDisplay(getHolder());
    }


    /**
     * 设置视频播放操作控制
     **/
    public void setController(MediaControl mediaController) {
        controller = mediaController;
    }

    /**
     * 设置视频播放数据源
     **/
    public void setDataSource(Uri uri) {
        dataUri = uri;
        initPlayer();
        try {
            // initPlayer has just made sure mediaPlayer is non-null.
            mediaPlayer.setDataSource(getContext(), dataUri);
        } catch (IOException e) {
            ExceptionLogger.log(e);
            mediaPlayerState = MEADIAPLAYER_ERROR;
        }
        // An IOException state of ERROR is replaced here by PREPARE, as is the no-Wi-Fi case, so
        // the player waits for an explicit prepare call; only Wi-Fi with a good source prepares at
        // once.
        if (!Utils.isWifiConnected(getContext()) || mediaPlayerState == MEADIAPLAYER_ERROR) {
            mediaPlayerState = MEADIAPLAYER_PREPARE;
        } else {
            prepare();
        }
    }

    /**
     * 返回播放器此时的后台状态
     **/
    public boolean getIsBackGround() {
        return background;
    }

    /**
     * 设置播放器此时的后台状态
     **/
    public void setIsBackGround(boolean value) {
        background = value;
    }

    public void setmMediaPlayerState(int mediaPlayerState) {
        this.mediaPlayerState = mediaPlayerState;
    }

    public int getmMediaPlayerState() {
        return mediaPlayerState;
    }

    public boolean getmVolumeState() {
        return volumeState;
    }

    /***
     * 关闭声音(静音)
     **/
    public void closeVolume() {
        if (mediaPlayer != null) {
            // A volumeState of false means muted, and getmVolumeState reports it.
            volumeState = false;
            mediaPlayer.setVolume(0f, 0f);
        }
    }

    /***
     * 打开声音
     **/
    public void openVolume() {
        if (mediaPlayer != null) {
            volumeState = true;
            mediaPlayer.setVolume(1f, 1f);
        }
    }

    /***
     * 开始播放
     **/
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /***
     * 准备播放
     **/
    public void prepare() {
        if (mediaPlayer != null) {
            // onPrepared checks for PREPARING to decide whether to auto-start; prepareAsync
            // returns before preparation finishes.
            mediaPlayerState = MEADIAPLAYER_PREPARING;
            mediaPlayer.prepareAsync();
        }
    }

    /***
     * 暂停播放
     **/
    public void pause() {
        // The state is recorded even when no player exists, and audio focus is given up either
        // way.
        mediaPlayerState = MEADIAPLAYER_PAUSE;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        audioManager.abandonAudioFocus(this);
    }

    /***
     * 停止播放
     **/
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /***
     * 判断播放状态
     **/
    public boolean isPlaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    /***
     * 主动改变视频播放进度
     **/
    public void seekTo(int startPosition) {
        // Zero is stored as 1 because a pendingSeekPosition of 0 means no seek; seekTo(0)
        // therefore stores 1, and a later re-prepare still seeks to the start.
        if (startPosition == 0) {
            startPosition = 1;
        }
        pendingSeekPosition = startPosition;
        controller.netWorkView(false);
        // Without a network the view pauses instead of seeking; the position stays pending and is
        // applied in onPrepared.
        if (!app.network.NetworkUtils.isNetworkAvailable(getContext())) {
            pause();
        } else {
            mediaPlayer.seekTo(startPosition);
        }
    }

    /***
     * 释放资源
     **/
    public void release() {
        audioManager.abandonAudioFocus(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field lets initPlayer build a fresh player; the new player needs
            // setDataSource again.
            mediaPlayer = null;
        }
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public boolean playbackCompleted() {
        // Always returns false.
        return false;
    }

    //	--------------------------------Override------------------------------------------------
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        controller.updateOnBuffer(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //播放完成
        audioManager.abandonAudioFocus(this);
        // PREPARE means the source was set without being prepared, as after an error with no
        // Wi-Fi, so the network view is shown instead of offering a replay.
        if (mediaPlayerState == MEADIAPLAYER_PREPARE) {
            controller.netWorkView(true);
        } else {
            controller.rePlay();
            mediaPlayerState = MEADIAPLAYER_COMPLETION;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (controller != null) {
            // In the background, or when not coming from prepare(), the prepared player is left
            // paused.
            if (mediaPlayerState == MEADIAPLAYER_PREPARING && !background) { //准备阶段且可以马上播放
                start();
            } else {
                mediaPlayerState = MEADIAPLAYER_PAUSE;
            }
            // This reapplies a seek queued by seekTo or by onError, for example the position saved
            // before a reset.
            if (pendingSeekPosition != 0L) {
                mediaPlayer.seekTo((int) pendingSeekPosition);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        createMediaPlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //发生错误
        pendingSeekPosition = getCurrentPosition();
        // The position was read above, before reset clears it, so onPrepared can seek back to it.
        mediaPlayerState = MEADIAPLAYER_ERROR;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            // setDataSource either prepares again or leaves the state at PREPARE when there is no
            // Wi-Fi.
            setDataSource(dataUri);
        }
        // Returning false makes MediaPlayer call onCompletion next, which then sees PREPARE or
        // PREPARING as left by setDataSource.
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The first video frame is being rendered, and only at this point is playback marked
        // PLAYING and the loading view hidden.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && extra == 0) {
            mediaPlayerState = MEADIAPLAYER_PLAYING;
            // Transient focus is requested here; pause, release and onCompletion give it up.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            controller.hideLoading();
            controller.setTime();
        }

        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every branch is empty, so focus changes never alter playback or volume.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                break;
        }
    }
}
