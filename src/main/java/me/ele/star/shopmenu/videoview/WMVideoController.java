/*
 * Overlays playback controls on a WMVideoView. It inflates them in initViews, registers itself as
 * the view's controller, and reacts to seek bar drags, button clicks, touches and player
 * callbacks. One handler carries two kinds of message. One hides the controls two seconds after
 * they appear. The other polls the position every 500 ms while the player is in state 1 and moves
 * the seek bar, whose units are whole seconds. setLoading checks connectivity and chooses between
 * a retry panel, a loading spinner and starting or preparing playback, while toggleFullscreen
 * switches window flags and swaps the controls between two sets of dp sizes and icons.
 */
package me.ele.star.shopmenu.videoview;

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

import app.network.MessageListener;
import app.network.SafeHandler;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

public class WMVideoController extends WMVideoGesture implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MessageListener, PlaybackController {
    /**
     * Message ids for handleMessage: MSG_HIDE_CONTROLS hides the overlay, and any other id is
     * treated as a progress tick.
     */
    public static final int MSG_HIDE_CONTROLS = 1;
    public static final int MSG_UPDATE_PROGRESS = 2;

    /**
     * Delay in milliseconds before the overlay hides itself after a touch, seek or button click.
     */
    public static final int HIDE_DELAY_MS = 2000;

    /**
     * Last seek bar value in seconds, stored by onProgressChanged and used by onStopTrackingTouch
     * to seek; for example 42 becomes seekTo(42000).
     */
    public int progress;
    /**
     * Built in a field initializer, so it exists before the constructor body calls initViews; this
     * instance is passed in as its MessageListener.
     */
    public SafeHandler.WeakHandler handler = new SafeHandler(this).getHandler();
    public boolean fullscreen = false;
    /**
     * Set true once setLoading finds a network connection and false when it finds none;
     * onTouchDown shows the controls only while it is true.
     */
    public boolean networkPending = false;
    /**
     * Tracks whether the start button and the top and bottom bars are hidden; onTouchDown uses it
     * to toggle them, and handleMessage sets it when the timer hides them.
     */
    public boolean controlsHidden = true;
    /**
     * Whether a touch may reveal the start button; cleared while loading or offline, and set again
     * once progress changes or rendering starts.
     */
    public boolean controlsAllowed = true;

    /**
     * Set by hideController and read by onVideoRenderingStart, which then leaves the player paused
     * instead of resuming progress updates; a start-button click clears it.
     */
    public boolean inBackground = false;

    public LinearLayout bottomLayout;
    public LinearLayout retryLayout;
    public WMVideoView videoView;
    public RelativeLayout topLayout;
    public TextView startButton;
    public SeekBar seekBar;
    public TextView currentTime;
    public TextView totalTime;
    public TextView fullscreenButton;
    public ProgressBar loadingBar;
    public TextView volumeButton;

    public TextView retryButton;
    public TextView retryText;

    public TextView replayButton;

    public VideoListener listener;

    /**
     * Receives the new fullscreen value each time toggleFullscreen runs, after the flag flips and
     * before the controls are resized.
     */
    public interface VideoListener {
        void onFullscreenChanged(boolean fullscreen);
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    /**
     * Host activity, taken from the constructor's context in initViews and used for window flags
     * and dp-to-pixel sizes.
     */
    public Activity activity;

    public boolean isFullscreen() {
        return fullscreen;
    }

    public WMVideoController(Context context) {
        this(context, null);
    }

    public WMVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WMVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Returns true only when the player reports state 2, and false when there is no video view.
     */
    public boolean isPaused() {

        if (videoView != null) {
            return videoView.getMediaPlayerState() == 2;
        } else {
            return false;
        }
    }


    public boolean isPlaying() {

        if (videoView != null) {
            return videoView.isPlaying();
        }
        return false;
    }

    /**
     * Shows the play icon for the current mode, pauses the player and stops the 500 ms progress
     * polling so the seek bar stays where it is.
     */
    public void pausePlayback() {

        if (videoView != null) {
            if (fullscreen) {
                startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_play);
            } else {
                startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_play);
            }

            videoView.pause();

            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * sendEmptyMessage only queues the first progress tick, so by the time handleMessage runs it
     * sees the state set on the next line; the button then switches to the pause icon for the
     * current mode.
     */
    public void startPlayback() {
        if (videoView != null) {
            videoView.start();

            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            videoView.setmMediaPlayerState(WMVideoView.STATE_STARTED);

            if (fullscreen) {
                startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_pause);
            } else {
                startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_pause);
            }
        }
    }

    @Override
    public void onTouchDown() {
        // A touch toggles the overlay. It shows the controls only when a network was found, they
        // are hidden and the player is not in state 4; any other touch hides them and cancels the
        // pending hide.
        if (networkPending && controlsHidden && videoView.getMediaPlayerState() != 4) {
            // The bars still appear while controlsAllowed is false or the player is in state -1,
            // but the start button stays hidden in those cases.
            if (controlsAllowed && videoView.getMediaPlayerState() != -1) {
                startButton.setVisibility(VISIBLE);
            }
            bottomLayout.setVisibility(VISIBLE);
            topLayout.setVisibility(VISIBLE);
            controlsHidden = false;
            // Arms the auto-hide, so the controls vanish HIDE_DELAY_MS later unless a seek or
            // click resets the timer.
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
        } else {
            startButton.setVisibility(INVISIBLE);
            bottomLayout.setVisibility(INVISIBLE);
            topLayout.setVisibility(INVISIBLE);
            controlsHidden = true;
            handler.removeMessages(MSG_HIDE_CONTROLS);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
        controlsAllowed = true;
        loadingBar.setVisibility(INVISIBLE);
        currentTime.setText(TimeFormatter.formatTime(this.progress * 1000));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // In state 1, polling restarts because onStartTrackingTouch removed it; in state -1, the
        // replay button goes away and playback starts again before the seek.
        if (videoView.getMediaPlayerState() == 1) {
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        } else if (videoView.getMediaPlayerState() == -1) {
            replayButton.setVisibility(INVISIBLE);
            startPlayback();
        }

        // Seeks to the dragged position in milliseconds, then re-arms the auto-hide that was
        // cancelled when the drag began.
        this.seekBar.setProgress(progress);
        this.videoView.seekTo(progress * 1000);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
    }

    @Override
    public void onPlaybackStopped() {

        // Outside state 2, the view shows loading and blocks the start button until onVideoRenderingStart
        // re-allows it.
        if (videoView.getMediaPlayerState() != 2) {
            loadingBar.setVisibility(VISIBLE);
            startButton.setVisibility(INVISIBLE);
            controlsAllowed = false;
        } else {
            controlsAllowed = true;
        }
        // The retry and replay views are cleared in both branches, since playback is about to
        // resume or load.
        retryLayout.setVisibility(INVISIBLE);
        replayButton.setVisibility(INVISIBLE);


        // State 3 needs the player prepared again and state -1 is restarted directly; other states
        // only change the overlay.
        if (videoView.getMediaPlayerState() == 3) {
            videoView.prepareAsync();
        } else if (videoView.getMediaPlayerState() == -1) {
            startPlayback();
        }
    }

    @Override
    public void onVideoRenderingStart() {

        // Normal path: drops the spinner, shows the pause icon and starts progress polling.
        if (!inBackground) {
            loadingBar.setVisibility(INVISIBLE);
            if (fullscreen) {
                startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_pause);
            } else {
                startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_pause);
            }
            controlsAllowed = true;
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        } else {
            // Rendering began while the controller was marked as backgrounded, so the flag is
            // consumed and the player is recorded as paused instead of polling.
            inBackground = false;
            loadingBar.setVisibility(INVISIBLE);
            controlsAllowed = true;
            videoView.setmMediaPlayerState(WMVideoView.STATE_PAUSED);
        }
    }

    @Override
    public void onPlaybackCompleted() {

        // Polling stops so the bar keeps its last position; the start button and spinner give way
        // to the replay button, using the icon for the current mode.
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        if (fullscreen) {
            replayButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_replay);
        } else {
            replayButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_replay);
        }
        startButton.setVisibility(INVISIBLE);
        loadingBar.setVisibility(INVISIBLE);
        replayButton.setVisibility(VISIBLE);
    }

    @Override
    public void setBufferProgress(int progress) {
        // Scales a buffered percentage onto the seek bar's seconds; for example, max 120 and 50
        // percent give a secondary progress of 60.
        seekBar.setSecondaryProgress(seekBar.getMax() * progress / 100);
    }

    @Override
    public void setTime() {
        // The labels take milliseconds while the max is whole seconds, so a 95500 ms video gets a
        // max of 95.
        currentTime.setText(TimeFormatter.formatTime(videoView.getCurrentPosition()));
        totalTime.setText(TimeFormatter.formatTime(videoView.getDuration()));
        seekBar.setMax((int) (videoView.getDuration() / 1000L));
    }

    @Override
    public void showController() {
    }

    @Override
    public void hideController() {
        // Drops pending ticks and hides first, so no queued message shows the controls or restarts
        // polling afterwards.
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            handler.removeMessages(MSG_HIDE_CONTROLS);
        }

        // In state 4, only the start button is shown and the spinner hidden; a playing video is
        // also paused, with its bars hidden.
        if (videoView.getMediaPlayerState() == 4) {
            controlsAllowed = true;
            startButton.setVisibility(VISIBLE);
            loadingBar.setVisibility(INVISIBLE);
        } else if (isPlaying()) {
            controlsAllowed = true;
            startButton.setVisibility(VISIBLE);
            bottomLayout.setVisibility(INVISIBLE);
            topLayout.setVisibility(INVISIBLE);
            loadingBar.setVisibility(INVISIBLE);
            pausePlayback();
        }

        // Recorded on both the controller and the view; setLoading and onVideoRenderingStart check
        // these flags to keep a backgrounded video from resuming.
        inBackground = true;
        videoView.setIsBackGround(inBackground);
    }

    @Override
    public void updateProgress() {
        // Clears only the view's background flag; the controller's inBackground stays set until
        // onVideoRenderingStart or a start click.
        videoView.setIsBackGround(false);
    }

    @Override
    public void onScreenChanged() {
    }

    @Override
    public void releaseController() {

        // Pending messages are removed before release so no queued tick reaches the released
        // player.
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            handler.removeMessages(MSG_HIDE_CONTROLS);
        }
        videoView.release();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {

        // The hide message hides only the start button and the two bars; the spinner, retry and
        // replay views keep their state.
        if (msg.what == MSG_HIDE_CONTROLS) {
            startButton.setVisibility(INVISIBLE);
            bottomLayout.setVisibility(INVISIBLE);
            topLayout.setVisibility(INVISIBLE);
            controlsHidden = true;
        } else if (videoView != null && videoView.getMediaPlayerState() == 1) {
            long currentPosition = videoView.getCurrentPosition();
            seekBar.setProgress((int) (currentPosition / 1000L));
            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500L);

            // without network, pause once playback catches up with the buffered part
            if (!Utils.isNetworkConnected(getContext()) && (videoView.getCurrentPosition() / 1000L) >= (seekBar.getSecondaryProgress() - seekBar.getMax() * 8 / 100)) {
                // The margin is 8 percent of the bar: with max 100 and secondary 60, positions of
                // 52 s or more pause and, through setLoading, show the retry panel. Integer
                // division rounds the margin down, so max 30 gives 2 s.
                pausePlayback();
                setLoading(true);
            }
        } else {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    public void initViews(Context context) {

        // The context must be an Activity, because the cast fails for any other context.
        activity = (Activity) context;
        LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes2.video_view_controller, this);
        startButton = (TextView) findViewById(ShopMenuResources.IdRes2.start);
        seekBar = (SeekBar) findViewById(ShopMenuResources.IdRes2.bottom_seek_progress);
        bottomLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.layout_bottom);
        retryLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.retry_layout);
        videoView = (WMVideoView) findViewById(ShopMenuResources.IdRes2.surface_container);
        currentTime = (TextView) findViewById(ShopMenuResources.IdRes2.current);
        totalTime = (TextView) findViewById(ShopMenuResources.IdRes2.total);
        fullscreenButton = (TextView) findViewById(ShopMenuResources.IdRes2.fullscreen);
        loadingBar = (ProgressBar) findViewById(ShopMenuResources.IdRes2.loading);
        volumeButton = (TextView) findViewById(ShopMenuResources.IdRes2.video_volume);
        retryButton = (TextView) findViewById(ShopMenuResources.IdRes2.retry_btn);
        retryText = (TextView) findViewById(ShopMenuResources.IdRes2.retry_text);
        replayButton = (TextView) findViewById(ShopMenuResources.IdRes2.replay);
        topLayout = (RelativeLayout) findViewById(ShopMenuResources.IdRes2.layout_top);

        // One listener instance serves the seek bar and all five clickable views; onClick tells
        // the views apart by id.
        seekBar.setOnSeekBarChangeListener(WMVideoController.this);
        replayButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        retryLayout.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);

        // Registers this controller with the video view so the player callbacks in this class
        // reach it.
        videoView.setController(this);

        // First pass without the loading animation: depending on connectivity, it shows the retry
        // panel, goes through onPlaybackStopped or just shows the start button.
        setLoading(false);
    }

    /*
     * @param setTime 是否辅以loading动画
     */
    @Override
    public void setLoading(boolean setTime) {

        // A backgrounded view only gets the play icon for the current mode; nothing else changes
        // and no playback starts.
        if (videoView.isBackground()) {
            if (fullscreen) {
                startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_play);
            } else {
                startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_play);
            }
            return;
        }

        //当前没有网络
        if (!Utils.isNetworkConnected(getContext())) {

            // Offline, touches can no longer reveal the controls, and only the retry panel is
            // visible.
            controlsAllowed = false;
            networkPending = false;

            loadingBar.setVisibility(INVISIBLE);
            startButton.setVisibility(INVISIBLE);
            replayButton.setVisibility(INVISIBLE);
            retryLayout.setVisibility(VISIBLE);

        }
        else if (Utils.isWifiConnected(getContext()) || videoView.getMediaPlayerState() == 4) {

            // On Wi-Fi, or in state 4, loading proceeds at once through onPlaybackStopped.
            networkPending = true;
            onPlaybackStopped();
        } else {
            // Connected without Wi-Fi, playback starts only when setTime asks for it; otherwise
            // the start button waits for the user, unless the player is already in state 1.
            networkPending = true;

            if (setTime) {
                startButton.setVisibility(INVISIBLE);
                replayButton.setVisibility(INVISIBLE);
                retryLayout.setVisibility(INVISIBLE);
                loadingBar.setVisibility(VISIBLE);

                // State 3 must be prepared again rather than started.
                if (videoView != null && videoView.getMediaPlayerState() == 3) {
                    videoView.prepareAsync();
                } else {
                    startPlayback();
                }

            } else if (videoView != null && videoView.getMediaPlayerState() != 1) {
                startButton.setVisibility(VISIBLE);
                replayButton.setVisibility(INVISIBLE);
                retryLayout.setVisibility(INVISIBLE);
                loadingBar.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Hands the uri straight to the video view.
     */
    public void setDataSource(Uri uri) {
        videoView.setDataSource(uri);
    }

    @Override
    public void onClick(View v) {

        // Start button: pauses in state 1, resumes in state 2 and reloads in state 3; in other
        // states it only resets the hide timer.
        if (v.getId() == ShopMenuResources.IdRes2.start) {
            // Cleared so the next onVideoRenderingStart takes the normal path instead of the background
            // one.
            inBackground = false;

            if (videoView.getMediaPlayerState() == 1) {
                pausePlayback();
            } else if (videoView.getMediaPlayerState() == 2) {
                startPlayback();
            } else if (videoView.getMediaPlayerState() == 3) {
                onPlaybackStopped();
            }
            resetHideTimer();
        } else if (v.getId() == ShopMenuResources.IdRes2.replay) {

            // Replay reloads through setLoading and moves the bar to zero, which also resets the
            // time label through onProgressChanged.
            setLoading(true);
            seekBar.setProgress(0);

        } else if (v.getId() == ShopMenuResources.IdRes2.retry_layout) {

            setLoading(true);

            // On Wi-Fi in state 2, setLoading ends in onPlaybackStopped, which leaves the player
            // paused, so playback is started here.
            if (Utils.isWifiConnected(getContext()) && videoView.getMediaPlayerState() == 2) {
                startPlayback();
            }
        } else if (v.getId() == ShopMenuResources.IdRes2.fullscreen) {
            toggleFullscreen();
            resetHideTimer();
        } else if (v.getId() == ShopMenuResources.IdRes2.video_volume) {

            // The volume button flips between mute and unmute and picks the icon for the new state
            // in the current mode.
            if (videoView.isVolumeOn()) {

                if (fullscreen) {
                    volumeButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_close_volume);
                } else {
                    volumeButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_close_volume);
                }
                videoView.mute();
            } else {
                if (fullscreen) {
                    volumeButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_open_volume);
                } else {
                    volumeButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_open_volume);
                }
                videoView.unmute();
            }
            resetHideTimer();
        }
    }

    /**
     * Removing first keeps only one pending hide, so an earlier one cannot fire before the full
     * delay.
     */
    public void resetHideTimer() {
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
    }

    public void toggleFullscreen() {
        Utils.adjustWindow(activity);
        LinearLayout.LayoutParams params;
        // Leaving fullscreen restores a 194 dp tall player with 15 dp side margins and a 20 dp top
        // margin; entering makes it as tall as the screen and reports a statistic event.
        if (fullscreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 194f));
            fullscreen = false;
            params.setMargins(Utils.dip2px(activity, 15f), Utils.dip2px(activity, 20f), Utils.dip2px(activity, 15f), 0);
        } else {
            fullscreen = true;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenHeight(activity));
            StatReporter2.sendStatistic("shopmenu.banner.videofullscreen", "click");
        }

        // The listener sees the new value before the controls are resized.
        if (listener != null) {
            listener.onFullscreenChanged(this.fullscreen);
        }

        if (fullscreen) {
            applyFullscreenLayout();
        } else {
            applyNormalLayout();
        }

        // Applied last, after the child controls have their new sizes.
        setLayoutParams(params);
    }

    /**
     * Sets the fullscreen sizes and icons; the volume, start and replay icons are picked again
     * because each mode has its own icon set.
     */
    private void applyFullscreenLayout() {

        fullscreenButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_close_fullscreen);
        ViewGroup.LayoutParams fullscreenParams = fullscreenButton.getLayoutParams();
        fullscreenParams.height = Utils.dip2px(activity, 45f);
        fullscreenParams.width = Utils.dip2px(activity, 60f);
        fullscreenButton.setLayoutParams(fullscreenParams);

        ViewGroup.LayoutParams startParams = startButton.getLayoutParams();
        startParams.height = Utils.dip2px(activity, 80f);
        startParams.width = Utils.dip2px(activity, 80f);
        startButton.setLayoutParams(startParams);

        // New params start with no layout rules, so only the margins set here apply to the top
        // bar.
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topLayoutParams.setMargins(Utils.dip2px(activity, 7.5f), Utils.dip2px(activity, 20f), Utils.dip2px(activity, 7.5f), 0);
        topLayout.setLayoutParams(topLayoutParams);

        retryButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_no_network);
        ViewGroup.LayoutParams retryParams = retryButton.getLayoutParams();
        retryParams.height = Utils.dip2px(activity, 37f);
        retryParams.width = Utils.dip2px(activity, 37f);
        retryButton.setLayoutParams(retryParams);

        ViewGroup.LayoutParams loadingParams = loadingBar.getLayoutParams();
        loadingParams.height = Utils.dip2px(activity, 37f);
        loadingParams.width = Utils.dip2px(activity, 37f);
        loadingBar.setLayoutParams(loadingParams);

        retryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        currentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.setMargins(Utils.dip2px(activity, 15f), 0, Utils.dip2px(activity, 15f), Utils.dip2px(activity, 15.5f));
        // The bottom alignment has to be added here because the new params start without rules.
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);

        ViewGroup.LayoutParams volumeParams = volumeButton.getLayoutParams();
        volumeParams.height = Utils.dip2px(activity, 45f);
        volumeParams.width = Utils.dip2px(activity, 60f);
        volumeButton.setLayoutParams(volumeParams);

        ViewGroup.LayoutParams replayParams = replayButton.getLayoutParams();
        replayParams.height = Utils.dip2px(activity, 42f);
        replayParams.width = Utils.dip2px(activity, 37f);
        replayButton.setLayoutParams(replayParams);

        if (videoView.isVolumeOn()) {
            volumeButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_open_volume);
        } else {
            volumeButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_close_volume);
        }

        // Only states 1, 2 and -1 get a new icon; in other states the buttons keep the icons they
        // had.
        if (videoView.getMediaPlayerState() == 1) {
            startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_pause);
        } else if (videoView.getMediaPlayerState() == 2) {
            startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_play);
        } else if (videoView.getMediaPlayerState() == -1) {
            replayButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen_replay);
        }
    }

    /**
     * Mirror of applyFullscreenLayout with the smaller sizes, fonts and icons of the inline
     * player.
     */
    private void applyNormalLayout() {

        fullscreenButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_fullscreen);
        ViewGroup.LayoutParams fullscreenParams = fullscreenButton.getLayoutParams();
        fullscreenParams.height = Utils.dip2px(activity, 28f);
        fullscreenParams.width = Utils.dip2px(activity, 45f);
        fullscreenButton.setLayoutParams(fullscreenParams);

        ViewGroup.LayoutParams startParams = startButton.getLayoutParams();
        startParams.height = Utils.dip2px(activity, 60f);
        startParams.width = Utils.dip2px(activity, 60f);
        startButton.setLayoutParams(startParams);

        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topLayoutParams.setMargins(0, Utils.dip2px(activity, 5f), 0, 0);
        topLayout.setLayoutParams(topLayoutParams);

        retryButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_no_network);
        ViewGroup.LayoutParams retryParams = retryButton.getLayoutParams();
        retryParams.height = Utils.dip2px(activity, 22f);
        retryParams.width = Utils.dip2px(activity, 22f);
        retryButton.setLayoutParams(retryParams);

        ViewGroup.LayoutParams loadingParams = loadingBar.getLayoutParams();
        loadingParams.height = Utils.dip2px(activity, 22f);
        loadingParams.width = Utils.dip2px(activity, 22f);
        loadingBar.setLayoutParams(loadingParams);

        retryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        currentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        // As in fullscreen, the bottom alignment is added again because the new params start
        // without rules.
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.setMargins(Utils.dip2px(activity, 13.5f), 0, Utils.dip2px(activity, 13.5f), Utils.dip2px(activity, 10f));
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParams);

        ViewGroup.LayoutParams volumeParams = volumeButton.getLayoutParams();
        volumeParams.height = Utils.dip2px(activity, 28f);
        volumeParams.width = Utils.dip2px(activity, 45f);
        volumeButton.setLayoutParams(volumeParams);

        ViewGroup.LayoutParams replayParams = replayButton.getLayoutParams();
        replayParams.height = Utils.dip2px(activity, 33f);
        replayParams.width = Utils.dip2px(activity, 29f);
        replayButton.setLayoutParams(replayParams);

        if (videoView.isVolumeOn()) {
            volumeButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_open_volume);
        } else {
            volumeButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_close_volume);
        }

        // Same state rule as in fullscreen, using the inline icons.
        if (videoView.getMediaPlayerState() == 1) {
            startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_pause);
        } else if (videoView.getMediaPlayerState() == 2) {
            startButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_play);
        } else if (videoView.getMediaPlayerState() == -1) {
            replayButton.setBackgroundResource(ShopMenuResources.Drawable2.video_view_replay);
        }
    }
}
