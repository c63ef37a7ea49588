/*
 * Wraps a MediaPlayer in a SurfaceView that plays a single URI, starts muted, and reports
 * rendering, buffering and completion to a PlaybackCallback. The player is created lazily in
 * surfaceCreated through bindDisplay, so setDataSource only loads and prepares once the surface
 * exists; before that it just stores the URI. Progress is tracked in mediaPlayerState:
 * setDataSource chooses PREPARING or PENDING, onPrepared starts or parks the video, onInfo marks
 * PLAYING, and onCompletion marks COMPLETED. The controller must be set before seeking, buffering
 * or rendering callbacks arrive, since those paths call it directly.
 */
package com.rallavik.shopmenu.videoview;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.io.IOException;

public class WMVideoView extends SurfaceView implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnInfoListener,MediaPlayer.OnPreparedListener,MediaPlayer.OnSeekCompleteListener,MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback,VideoControl {

    private Context context;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;

    private Uri sourceUri;
    /**
     * When true, a finished prepare leaves the video paused instead of starting it.
     */
    private boolean isBackGround = false;
    /**
     * Mirrors the volume last applied by mute or unmute; starts false to match the zero volume
     * every new player is given.
     */
    private boolean audible = false;

    /**
     * Millisecond offset re-applied in onPrepared whenever it is nonzero; written by seekTo and by
     * onError from the current position.
     */
    private long savedPosition = 0;

	private PlaybackCallback controller;


	public static final int STATE_COMPLETED = -1;
	public static final int STATE_ERROR = -2;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_PENDING = 3;
	public static final int STATE_PREPARING = 4;
	/**
	 * Holds one of the STATE_ constants; onPrepared and onCompletion branch on it, so it must be
	 * set before the matching player callback fires.
	 */
	private int mediaPlayerState;

	public WMVideoView(Context context) {
		super(context);
		initView(context);
	}

	public WMVideoView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}
	
	public WMVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
		getHolder().addCallback(this);
	}

	/**
	 * Builds the player only once; later calls reuse it until release sets the field back to null.
	 */
	private void initMediaPlayer(){
		if (mediaPlayer == null){
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(audioManager.STREAM_MUSIC);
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

	/**
	 * Runs from surfaceCreated, which is the point where the player first exists and gets the
	 * surface for video output.
	 */
	public void bindDisplay(){
		initMediaPlayer();
		if (mediaPlayer != null){
			mediaPlayer.setDisplay(getHolder());
		}
	}

	public void setController(PlaybackCallback controller) {
		this.controller = controller;
	}

	/**
	 * With no player yet, only the URI is kept and the state is left untouched.
	 */
	public void setDataSource(Uri uri){
		sourceUri = uri;
		if (mediaPlayer != null){
			try {
				mediaPlayer.setDataSource(context, sourceUri);

			} catch (IOException e) {
				e.printStackTrace();
				mediaPlayerState = STATE_ERROR;
			}
			// An IOException or a missing Wi-Fi link both end in PENDING, as does an ERROR state
			// left by an earlier call, so automatic preparation happens only on Wi-Fi from a
			// non-error state.
			if (Utils.isWifiConnected(context)&&mediaPlayerState != STATE_ERROR){
				prepare();
			}else {
				mediaPlayerState = STATE_PENDING;
			}

		}
	}

	public boolean isBackGround() {
		return isBackGround;
	}

	public void setIsBackGround(boolean isBackGround) {
		this.isBackGround = isBackGround;
	}
	public void setmMediaPlayerState(int mMediaPlayerState) {
		this.mediaPlayerState = mMediaPlayerState;
	}
	public int getMediaPlayerState() {
		return mediaPlayerState;
	}

	public boolean isAudible(){
		return audible;
	}

    /**
     * Volume and the audible flag change only when a player exists; before surfaceCreated these
     * calls do nothing.
     */
    public void mute(){
		if (mediaPlayer != null){
			audible = false;
			mediaPlayer.setVolume(0,0);
		}
    }

	public void unmute(){
		if (mediaPlayer != null){
			audible = true;
			mediaPlayer.setVolume(1,1);
		}
	}

	@Override
	public void start() {
		if (mediaPlayer != null){
			mediaPlayer.start();
		}
	}

	@Override
	public void prepare() {
		if (mediaPlayer != null) {
			mediaPlayerState = STATE_PREPARING;
			mediaPlayer.prepareAsync();
		}
	}



	@Override
	public void pause() {
		// The state is set even without a player, so a later onPrepared or onCompletion sees
		// PAUSED.
		mediaPlayerState = STATE_PAUSED;
		if (mediaPlayer != null){
			mediaPlayer.pause();
		}
		audioManager.abandonAudioFocus(this);
	}

	@Override
	public void stop() {
		if (mediaPlayer != null){
			mediaPlayer.stop();
		}
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer == null?false:mediaPlayer.isPlaying();
	}

	@Override
	public void seekTo(int ms) {
		// Zero is raised to 1 because savedPosition of 0 means "nothing to restore" in onPrepared;
		// seekTo(0) still brings the video back to its start.
		if (ms == 0){
			ms = 1;
		}
		this.savedPosition = ms;
		controller.updatePlayState(false);
		// Offline, the position is only stored and playback paused, leaving onPrepared to seek
		// once a new preparation completes.
		if (!Utils.isConnected(context)){
			pause();
		}else {
			mediaPlayer.seekTo(ms);
		}
	}

	@Override
	public void release() {
		audioManager.abandonAudioFocus(this);
		if (mediaPlayer != null){
			mediaPlayer.release();
			// Clearing the field makes the position and duration getters return 0 and lets the
			// next surfaceCreated build a fresh player.
			mediaPlayer = null;
		}
	}

	@Override
	public long getCurrentPosition() {
		return mediaPlayer == null?0:mediaPlayer.getCurrentPosition();
	}

	@Override
	public long getDuration() {
		return mediaPlayer == null?0:mediaPlayer.getDuration();
	}

	@Override
	public boolean isLive() {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
			audioManager.abandonAudioFocus(this);
			// A completion while PENDING, for example right after onError reloaded the source, is
			// reported as a play-state change instead of the end of the video.
			if (mediaPlayerState == WMVideoView.STATE_PENDING) {
				controller.updatePlayState(true);
			} else {
				controller.onPlaybackComplete();
				mediaPlayerState = STATE_COMPLETED;
			}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The position is read before reset, because after reset the player no longer knows where
		// playback was.
		savedPosition = getCurrentPosition();
		mediaPlayerState = WMVideoView.STATE_ERROR;
		if (mediaPlayer != null){
			mediaPlayer.reset();
			// The state is ERROR on entry, so setDataSource ends in PENDING and the reloaded
			// source is not prepared automatically.
			setDataSource(sourceUri);
		}
		// Returning false makes MediaPlayer also call onCompletion, which then takes the PENDING
		// branch.
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Audio focus is requested only once frames actually render, and pause, completion and
		// release each abandon it.
		if (what == MediaPlayer.MEDIA_INFO_RENDERING_START && extra == 0) {
			mediaPlayerState = WMVideoView.STATE_PLAYING;
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC , AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			controller.onRenderingStart();
			controller.setTime();
        }
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (controller != null) {
			// Only a preparation started through prepare, with the view in the foreground, starts
			// playback; any other case parks the video as PAUSED.
			if (mediaPlayerState == WMVideoView.STATE_PREPARING && !isBackGround) {
				start();
			} else {
				mediaPlayerState = WMVideoView.STATE_PAUSED;
			}
			// Restores the position saved by seekTo or onError, e.g. 1 after seekTo(0) or the
			// pre-error offset.
			if (savedPosition != 0){
				mediaPlayer.seekTo((int) savedPosition);
			}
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
		bindDisplay();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		controller.updateBuffering(percent);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch(focusChange){
			case AudioManager.AUDIOFOCUS_GAIN:
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				break;
		}
	}
}
