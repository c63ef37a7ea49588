/*
 * Android control overlay that wraps a WMVideoView with play, seek, time, fullscreen, volume,
 * retry and replay controls. It drives the view directly and receives player events back through
 * PlaybackCallback, after initViews registers it with setController. A weak-reference handler
 * carries two messages: one hides the controls after HIDE_DELAY_MS, and one re-posts itself every
 * 500 ms while the player state is 1 to move the seek bar. The flags fullscreen, onMobileNetwork,
 * controlsHidden, controlsEnabled and inBackground are shared between the callbacks, the click
 * handlers and updateNetworkState, which decide what is shown from these flags and the player's
 * numeric state.
 */
package com.rallavik.shopmenu.videoview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.api.NoLeakHandler;
import com.baidu.lbs.waimai.waimaihostutils.api.NoLeakHandlerInterface;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.ShopMenuResources;

public class WMVideoController extends WMVideoGesture implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		NoLeakHandlerInterface, PlaybackCallback {

	protected TextView playButton;
	protected SeekBar seekBar;
	protected TextView currentTime;
	protected TextView totalTime;
	protected TextView fullscreenButton;
	protected TextView volumeButton;
	protected TextView retryButton;

	protected TextView retryText;
	protected TextView replayButton;
	protected ProgressBar loadingBar;
	protected RelativeLayout topLayout;

	private FullscreenListener fullscreenListener;
	private LinearLayout bottomLayout;
	private LinearLayout retryLayout;
	private NoLeakHandler.WeakRefHandler messageHandler;
	private WMVideoView videoView;

	private Activity activity;

	/**
	 * Kept in seek-bar units, which are seconds because setTime sets the bar's max to the duration
	 * divided by 1000; it is multiplied by 1000 again before seeking.
	 */
	private int progress; // last seek bar position, in seconds
	private boolean fullscreen; // fullscreen mode active
	/**
	 * Set true in both connected branches of updateNetworkState and false only in the offline
	 * branch, so toggleControls can show the controls only after a check that found a connection.
	 */
	private boolean onMobileNetwork;
	private boolean controlsHidden; // controls currently hidden
	/**
	 * Cleared while loading or offline, so toggleControls leaves the play button hidden until a
	 * progress change or resume sets it again.
	 */
	private boolean controlsEnabled; // play button may be shown
	/**
	 * Set by onEnterBackground and cleared by onPlayResume or a play-button click; it makes the
	 * next onPlayResume mark the player paused instead of resuming the progress ticks.
	 */
	private boolean inBackground; // set when the host went to background

	private static final int MSG_HIDE_CONTROLS = 0x01;
	private static final int MSG_PROGRESS = 0x02;
	/**
	 * Used by toggleControls, onStopTrackingTouch and scheduleHide for the auto-hide delay.
	 */
	private static final int HIDE_DELAY_MS = 2000;

	public interface FullscreenListener {

		void onFullscreenChanged(boolean isFullScreen);
	}

	public WMVideoController(Context context) {
		this(context, null);
	}

	public WMVideoController(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The flags and the handler are set before initViews because initViews ends with
	 * updateNetworkState, which reads fullscreen and may call play(), and play() posts to
	 * messageHandler.
	 */
	public WMVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		messageHandler = new NoLeakHandler(this).handler();
		fullscreen = false;
		onMobileNetwork = false;
		controlsHidden = true;
		controlsEnabled = true;
		inBackground = false;
		initViews(context);
	}

	/**
	 * Sets the listener notified when fullscreen mode changes.
	 * 
	 * @param fullscreenListener
	 */
	public void setVideoListener(FullscreenListener fullscreenListener) {
		this.fullscreenListener = fullscreenListener;
	}

	/**
	 * Whether the video is shown fullscreen.
	 * 
	 * @return
	 */
	public boolean isFullscreen() {
		return fullscreen;
	}

	/**
	 * Whether the video is paused.
	 * 
	 * @return
	 */
	public boolean isPaused() {
		// player state 2: paused, 1: playing
		return videoView != null && videoView.getMediaPlayerState() == 2;
	}

	/**
	 * Whether the video is playing.
	 * 
	 * @return
	 */
	public boolean isPlaying() {
		// Returns false when no video view was found, rather than asking the player.
		return videoView == null ? false : videoView.isPlaying();
	}

	/**
	 * Pauses playback.
	 */
	public void pause() {
		// The icon matches the current mode, and MSG_PROGRESS is removed after pausing so the seek
		// bar stops being updated while paused.
		if (videoView != null) {
			if (fullscreen) {
				playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_play);
			} else {
				playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_play);
			}
			videoView.pause();
			messageHandler.removeMessages(MSG_PROGRESS);
		}
	}

	/**
	 * Starts playback.
	 */
	public void play() {
		if (videoView != null) {
			// The progress message is sent at once rather than delayed, so the bar updates without
			// waiting 500 ms; the state is then set to 1, which is the state handleMessage needs
			// to keep ticking.
			videoView.start();
			messageHandler.sendEmptyMessage(MSG_PROGRESS);
			videoView.setmMediaPlayerState(1);
			if (fullscreen) {
				playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_pause);
			} else {
				playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_pause);
			}
		}
	}

	/**
	 * Shows or hides the controls.
	 */
	@Override
	void toggleControls() {
		// Shows the controls only when they are hidden, onMobileNetwork is set and the state is
		// not 4; every other call hides them. The play button is also skipped while
		// controlsEnabled is false or the state is -1. Showing queues a hide after 2000 ms, and
		// hiding cancels any queued hide.
		if (onMobileNetwork && controlsHidden && videoView.getMediaPlayerState() != 4) {
			if (controlsEnabled && videoView.getMediaPlayerState() != -1) {
				playButton.setVisibility(View.VISIBLE);
			}
			bottomLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.VISIBLE);
			controlsHidden = false;
			messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS); // Delay
		} else {
			playButton.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.INVISIBLE);
			topLayout.setVisibility(View.INVISIBLE);
			controlsHidden = true;
			messageHandler.removeMessages(MSG_HIDE_CONTROLS); // Remove pending hides
		}
	}

	/********************* onSeekBarChangeListener ********************************************************/

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The progress is stored in seconds and formatted from milliseconds; for example, progress
		// 75 gives 75000 ms for the current-time label. Any progress change, including one the
		// code sets, hides the loading bar and enables the play button.
		this.progress = progress;
		controlsEnabled = true;
		loadingBar.setVisibility(View.INVISIBLE);
		currentTime.setText(TimeUtil.stringForTime(this.progress * 1000));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Pending ticks and hides are cancelled while the user drags, so the periodic update
		// cannot move the thumb back and the controls stay visible.
		messageHandler.removeMessages(MSG_PROGRESS);
		messageHandler.removeMessages(MSG_HIDE_CONTROLS);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress ticks restart only if the player was in state 1. From state -1 the replay
		// button is hidden and play() starts again; the seek to the dragged second then follows.
		// The controls hide 2000 ms after the drag ends.
		if (videoView.getMediaPlayerState() == 1) {
			messageHandler.sendEmptyMessage(MSG_PROGRESS);
		} else if (videoView.getMediaPlayerState() == -1) {
			replayButton.setVisibility(View.INVISIBLE);
			play();
		}
		this.seekBar.setProgress(progress);
		videoView.seekTo(progress * 1000);
		messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS); // Delay
	}

	/********************* PlaybackCallback ********************************************************/

	@Override
	public void onPlayStart() {
		// In any state except 2 the loading bar replaces the play button and the controls are
		// disabled until a resume or progress change. Retry and replay are hidden in either case.
		// State 3 leads to prepare() and state -1 to play(); other states only change the views.
		if (videoView.getMediaPlayerState() != 2) {
			loadingBar.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.INVISIBLE);
			controlsEnabled = false;
		} else {
			controlsEnabled = true;
		}
		retryLayout.setVisibility(View.INVISIBLE);
		replayButton.setVisibility(View.INVISIBLE);
		if (videoView.getMediaPlayerState() == 3) {
			videoView.prepare();
		} else if (videoView.getMediaPlayerState() == -1) {
			play();
		}
	}

	@Override
	public void onPlayResume() {
		// Outside the background this is a real resume: the pause icon is set and the progress
		// ticks restart. After onEnterBackground it only clears the flag and sets state 2, so the
		// player is kept marked paused without restarting the ticks.
		if (!inBackground) {
			loadingBar.setVisibility(View.INVISIBLE);
			if (fullscreen) {
				playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_pause);
			} else {
				playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_pause);
			}
			controlsEnabled = true;
			messageHandler.sendEmptyMessage(MSG_PROGRESS);
		} else {
			inBackground = false;
			loadingBar.setVisibility(View.INVISIBLE);
			controlsEnabled = true;
			videoView.setmMediaPlayerState(2);
		}
	}

	@Override
	public void onPlayComplete() {
		// Ticks stop and only the replay button, drawn for the current mode, remains among the
		// centre controls.
		messageHandler.removeMessages(MSG_PROGRESS);
		if (fullscreen) {
			replayButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_replay);
		} else {
			replayButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_replay);
		}
		playButton.setVisibility(View.INVISIBLE);
		loadingBar.setVisibility(View.INVISIBLE);
		replayButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBufferUpdate(int percentage) {
		// Maps the buffered percentage onto the seek bar's scale; for example, a max of 120 s and
		// 50 percent give a secondary progress of 60.
		seekBar.setSecondaryProgress(seekBar.getMax() * percentage / 100);
	}

	@Override
	public void setTime() {
		// Positions come in milliseconds, and the bar's max is set in whole seconds; for example,
		// a duration of 95000 ms gives a max of 95.
		currentTime.setText(TimeUtil.stringForTime(videoView.getCurrentPosition()));
		totalTime.setText(TimeUtil.stringForTime(videoView.getDuration()));
		seekBar.setMax((int) (videoView.getDuration() / 1000));
	}

	@Override
	public void onPrepared() {

	}

	@Override
	public void onEnterBackground() {
		// Both pending messages are dropped first so no tick or hide runs while in the background.
		// In state 4, or while playing, the play button is left visible so the user can resume; a
		// playing video is also paused and its bars hidden.
		if (messageHandler != null) {
			messageHandler.removeMessages(MSG_PROGRESS);
			messageHandler.removeMessages(MSG_HIDE_CONTROLS);
		}

		if (videoView.getMediaPlayerState() == 4) {
			controlsEnabled = true;
			playButton.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.INVISIBLE);
		} else if (isPlaying()) {
			controlsEnabled = true;
			playButton.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.INVISIBLE);
			topLayout.setVisibility(View.INVISIBLE);
			loadingBar.setVisibility(View.INVISIBLE);
			pause();
		}

		inBackground = true;
		// This flag makes updateNetworkState take its first branch, which only resets the play
		// icon, until onLeaveBackground clears it.
		videoView.setIsBackGround(true);

	}

	@Override
	public void onLeaveBackground() {
		// Only the view's flag is cleared here; inBackground stays set until onPlayResume or a
		// play-button click.
		videoView.setIsBackGround(false);
	}

	@Override
	public void onPlayerReset() {

	}

	@Override
	public void onStop() {
		// Queued messages are removed before the player is released, so a late tick cannot touch
		// the released player.
		if (messageHandler != null) {
			messageHandler.removeMessages(MSG_PROGRESS);
			messageHandler.removeMessages(MSG_HIDE_CONTROLS);
		}
		videoView.release();
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message other than MSG_HIDE_CONTROLS is treated as a progress tick.
		if (msg.what == MSG_HIDE_CONTROLS) {
			playButton.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.INVISIBLE);
			topLayout.setVisibility(View.INVISIBLE);
			controlsHidden = true;
		} else {
			// The tick re-posts itself every 500 ms only while the state is 1; in any other state
			// it removes queued ticks and stops.
			if (videoView != null && videoView.getMediaPlayerState() == 1) {
				long position = videoView.getCurrentPosition();
				seekBar.setProgress((int) (position / 1000));
				messageHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 500);
				// offline and playback has nearly caught up with the buffered part
				if (!Utils.isConnected(getContext())
						&& (videoView.getCurrentPosition() / 1000) >= (seekBar
								.getSecondaryProgress() - seekBar.getMax() * 8 / 100)) {
					// When offline and the played second reaches the buffered second minus 8% of
					// the length, playback pauses. The network state is then re-evaluated with
					// auto-play requested.
					pause();
					updateNetworkState(true);
				}
			} else {
				messageHandler.removeMessages(MSG_PROGRESS);
			}
		}
	}

	protected void initViews(Context context) {
		// The context must be an Activity, because toggleFullscreen uses it for window flags and
		// orientation; any other context fails this cast.
		activity = (Activity) context;
		LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes.video_view_controller, this);
		playButton = (TextView) findViewById(ShopMenuResources.IdRes.start);
		seekBar = (SeekBar) findViewById(ShopMenuResources.IdRes.bottom_seek_progress);
		bottomLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.layout_bottom);
		retryLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.retry_layout);
		videoView = (WMVideoView) findViewById(ShopMenuResources.IdRes.surface_container);
		currentTime = (TextView) findViewById(ShopMenuResources.IdRes.current);
		totalTime = (TextView) findViewById(ShopMenuResources.IdRes.total);
		fullscreenButton = (TextView) findViewById(ShopMenuResources.IdRes.fullscreen);
		loadingBar = (ProgressBar) findViewById(ShopMenuResources.IdRes.loading);
		volumeButton = (TextView) findViewById(ShopMenuResources.IdRes.video_volume);
		retryButton = (TextView) findViewById(ShopMenuResources.IdRes.retry_btn);
		retryText = (TextView) findViewById(ShopMenuResources.IdRes.retry_text);
		replayButton = (TextView) findViewById(ShopMenuResources.IdRes.replay);
		topLayout = (RelativeLayout) findViewById(ShopMenuResources.IdRes.layout_top);

		seekBar.setOnSeekBarChangeListener(this);
		replayButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		retryLayout.setOnClickListener(this);
		fullscreenButton.setOnClickListener(this);
		volumeButton.setOnClickListener(this);
		videoView.setController(this);
		// Run once with autoplay off, so on a non-wifi connection the play button waits for the
		// user, and on wifi onPlayStart is called at once.
		updateNetworkState(false);
	}

	/**
	 * Updates the controls for the current network state.
	 */
	@Override
	public void updateNetworkState(boolean isAutoPlay) {
		// The order of the branches matters: in the background only the play icon is reset, so no
		// autoplay starts; being offline wins over connection type, showing the retry layout and
		// disabling the controls.
		if (videoView.isBackGround()) {
			if (fullscreen) {
				playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_play);
			} else {
				playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_play);
			}
		} else if (!Utils.isConnected(getContext())) {
			controlsEnabled = false;
			onMobileNetwork = false;
			loadingBar.setVisibility(View.INVISIBLE);
			playButton.setVisibility(View.INVISIBLE);
			replayButton.setVisibility(View.INVISIBLE);
			retryLayout.setVisibility(View.VISIBLE);
		} else if (!Utils.isWifiConnected(getContext())
				&& videoView.getMediaPlayerState() != 4) {
			onMobileNetwork = true;
			if (isAutoPlay) {
				playButton.setVisibility(View.INVISIBLE);
				replayButton.setVisibility(View.INVISIBLE);
				retryLayout.setVisibility(View.INVISIBLE);
				loadingBar.setVisibility(View.VISIBLE);
				if (videoView != null && videoView.getMediaPlayerState() == 3) {
					videoView.prepare();
				} else {
					play();
				}
			} else {
				if (videoView != null && videoView.getMediaPlayerState() != 1) {
					playButton.setVisibility(View.VISIBLE);
					replayButton.setVisibility(View.INVISIBLE);
					retryLayout.setVisibility(View.INVISIBLE);
					loadingBar.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			onMobileNetwork = true;
			onPlayStart();
		}
	}

	public void setDataSource(Uri source) {
		videoView.setDataSource(source);
	}

	@Override
	public void onClick(View v) {
		// Clicking play clears inBackground, so a later onPlayResume is treated as a real resume;
		// the button pauses in state 1, plays in state 2 and starts loading in state 3.
		if (v.getId() == ShopMenuResources.IdRes.start) {
			inBackground = false;
			if (videoView.getMediaPlayerState() == 1) {
				pause();
			} else if (videoView.getMediaPlayerState() == 2) {
				play();
			} else if (videoView.getMediaPlayerState() == 3) {
				onPlayStart();
			}
			scheduleHide();
		} else if (v.getId() == ShopMenuResources.IdRes.replay) {
			// Replay re-runs the network check with autoplay on; setting the bar to 0 calls
			// onProgressChanged, which resets the stored progress and the time label.
			updateNetworkState(true);
			seekBar.setProgress(0);
		} else if (v.getId() == ShopMenuResources.IdRes.retry_layout) {
			updateNetworkState(true);
			// After the network check, a video in state 2 on wifi is also started here.
			if (Utils.isWifiConnected(getContext()) && videoView.getMediaPlayerState() == 2) {
				play();
			}
		} else if (v.getId() == ShopMenuResources.IdRes.fullscreen) {
			toggleFullscreen();
			scheduleHide();
		} else if (v.getId() == ShopMenuResources.IdRes.video_volume) {
			// The icon is set to show the state after the toggle, for example the closed-volume
			// icon just before mute(), chosen for the current mode.
			if (videoView.isAudible()) {
				if (fullscreen) {
					volumeButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_close_volume);
				} else {
					volumeButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_close_volume);
				}
				videoView.mute();
			} else {
				if (fullscreen) {
					volumeButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_open_volume);
				} else {
					volumeButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_open_volume);
				}
				videoView.unmute();
			}
			scheduleHide();
		}
	}

	/**
	 * Restarts the delay after which the controls are hidden.
	 */
	public void scheduleHide() {
		// Removing first means at most one hide is queued and the 2000 ms count restarts from this
		// call.
		messageHandler.removeMessages(MSG_HIDE_CONTROLS);
		messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
	}

	/**
	 * Switches the video between fullscreen and normal mode.
	 */
	public void toggleFullscreen() {
		// The fullscreen flag is flipped before the listener is notified, so it receives the new
		// mode. Fullscreen makes the view's height equal to Utils.getScreenWidth and records a
		// statistic; normal mode sets a 194 dp height with margins.
		Utils.toggleScreenOrientation(activity);
		LinearLayout.LayoutParams linearParams;
		if (fullscreen) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 194));
			fullscreen = false;
			linearParams.setMargins(Utils.dip2px(activity, 15), Utils.dip2px(activity, 20), Utils.dip2px(activity, 15),
					0);
		} else {
			fullscreen = true;
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenWidth(activity));
			StatUtils.sendStatistic("shopmenu.banner.videofullscreen", "click");
		}
		if (fullscreenListener != null) {
			fullscreenListener.onFullscreenChanged(fullscreen);
		}

		if (fullscreen) {
			applyFullscreenLayout();
		} else {
			applyNormalLayout();
		}

		// The new params are applied last, after the child views have been resized for the new
		// mode.
		setLayoutParams(linearParams);
	}

	/**
	 * Resizes the controls to the larger fullscreen sizes in dp and sp, then picks icons from the
	 * player state: the pause icon in state 1, the play icon in state 2 and the replay icon in
	 * state -1; other states keep the current icons.
	 */
	private void applyFullscreenLayout() {
		fullscreenButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_close_fullscreen);
		ViewGroup.LayoutParams params = fullscreenButton.getLayoutParams();
		params.height = Utils.dip2px(activity, 45);
		params.width = Utils.dip2px(activity, 60);
		fullscreenButton.setLayoutParams(params);

		params = playButton.getLayoutParams();
		params.height = Utils.dip2px(activity, 80);
		params.width = Utils.dip2px(activity, 80);
		playButton.setLayoutParams(params);

		RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// New RelativeLayout params replace the old ones, so any rules the layout file set on
		// topLayout are not kept here; bottomLayout gets ALIGN_PARENT_BOTTOM again for the same
		// reason.
		topParams.setMargins(Utils.dip2px(activity, 7.5f), Utils.dip2px(activity, 20), Utils.dip2px(activity, 7.5f), 0);
		topLayout.setLayoutParams(topParams);
		retryButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_no_network);
		params = retryButton.getLayoutParams();
		params.height = Utils.dip2px(activity, 37);
		params.width = Utils.dip2px(activity, 37);
		retryButton.setLayoutParams(params);
		params = loadingBar.getLayoutParams();
		params.height = Utils.dip2px(activity, 37);
		params.width = Utils.dip2px(activity, 37);
		loadingBar.setLayoutParams(params);
		retryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		currentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bottomParams.setMargins(Utils.dip2px(activity, 15), 0, Utils.dip2px(activity, 15),
				Utils.dip2px(activity, 15.5f));
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setLayoutParams(bottomParams);

		params = volumeButton.getLayoutParams();
		params.height = Utils.dip2px(activity, 45);
		params.width = Utils.dip2px(activity, 60);
		volumeButton.setLayoutParams(params);
		params = replayButton.getLayoutParams();
		params.height = Utils.dip2px(activity, 42);
		params.width = Utils.dip2px(activity, 37);
		replayButton.setLayoutParams(params);
		if (videoView.isAudible()) {
			volumeButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_open_volume);
		} else {
			volumeButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_close_volume);
		}

		if (videoView.getMediaPlayerState() == 1) {
			playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_pause);
		} else if (videoView.getMediaPlayerState() == 2) {
			playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_play);
		} else if (videoView.getMediaPlayerState() == -1) {
			replayButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen_replay);
		}
	}

	/**
	 * Mirrors applyFullscreenLayout with the smaller normal sizes and the normal icons, using the
	 * same state-based icon choice.
	 */
	private void applyNormalLayout() {
		fullscreenButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_fullscreen);
		ViewGroup.LayoutParams params = fullscreenButton.getLayoutParams();
		params.height = Utils.dip2px(activity, 28);
		params.width = Utils.dip2px(activity, 45);
		fullscreenButton.setLayoutParams(params);

		params = playButton.getLayoutParams();
		params.height = Utils.dip2px(activity, 60);
		params.width = Utils.dip2px(activity, 60);
		playButton.setLayoutParams(params);

		RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		topParams.setMargins(0, Utils.dip2px(activity, 5), 0, 0);
		topLayout.setLayoutParams(topParams);
		retryButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_no_network);
		params = retryButton.getLayoutParams();
		params.height = Utils.dip2px(activity, 22);
		params.width = Utils.dip2px(activity, 22);
		retryButton.setLayoutParams(params);
		params = loadingBar.getLayoutParams();
		params.height = Utils.dip2px(activity, 22);
		params.width = Utils.dip2px(activity, 22);
		loadingBar.setLayoutParams(params);
		retryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		currentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Normal mode uses 13.5 dp side and 10 dp bottom margins, against 15 and 15.5 dp in
		// fullscreen.
		bottomParams.setMargins(Utils.dip2px(activity, 13.5f), 0, Utils.dip2px(activity, 13.5f),
				Utils.dip2px(activity, 10));
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setLayoutParams(bottomParams);

		params = volumeButton.getLayoutParams();
		params.height = Utils.dip2px(activity, 28);
		params.width = Utils.dip2px(activity, 45);
		volumeButton.setLayoutParams(params);
		params = replayButton.getLayoutParams();
		params.height = Utils.dip2px(activity, 33);
		params.width = Utils.dip2px(activity, 29);
		replayButton.setLayoutParams(params);
		if (videoView.isAudible()) {
			volumeButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_open_volume);
		} else {
			volumeButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_close_volume);
		}

		if (videoView.getMediaPlayerState() == 1) {
			playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_pause);
		} else if (videoView.getMediaPlayerState() == 2) {
			playButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_play);
		} else if (videoView.getMediaPlayerState() == -1) {
			replayButton.setBackgroundResource(ShopMenuResources.DrawableRes.video_view_replay);
		}
	}

}
