/*
 * Drives an overlay of playback controls over a WMVideoView found in its own inflated layout: a
 * play/pause button, a seek bar with time labels, volume, a full-screen toggle, a replay button, a
 * loading spinner and a no-network retry panel. User input arrives through onClick, the seek bar
 * callbacks and onTouchDown, while hideLoading, rePlay, updateOnBuffer, setTime and netWorkView
 * are the MediaControl callbacks this controller hands to the video view through
 * setController(this). A handler carries two messages: what 1 hides the controls after 2000 ms,
 * and any other what (2 is used) refreshes the seek bar every 500 ms while the player state is 1.
 * Connectivity decides in netWorkView whether playback starts by itself, waits for a tap, or shows
 * the retry panel. The lifecycle methods cancel both messages and set or clear the video view's
 * background flag.
 */
package com.baidu.lbs.waimai.widget.videoview;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.util.TimeFormatUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import app.network.MessageListener;
import app.network.SafeHandler;
import me.ele.star.shopmenu.videoview.WMVideoGesture;

public class WMVideoController extends WMVideoGesture implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MessageListener, MediaControl {
    protected TextView mCurrentTime, mEndTime;
    protected RelativeLayout mLayoutTop;
    protected TextView mFullScreen;
    private LinearLayout retryLayout;
    protected TextView mStart, mRePlay;
    protected SeekBar mBottomSeek;
    protected ProgressBar mLoading;
    private WMVideoView videoView;
    private LinearLayout bottomLayout;
    private Activity activity;
    /**
     * Last seek bar position in seconds, written by onProgressChanged for both user drags and
     * programmatic ticks, and read by onStopTrackingTouch to seek the player.
     */
    private int progress;
    /**
     * Routes messages back to handleMessage on this controller; only what 1 and what 2 are posted,
     * and the pause, seek and lifecycle paths remove them so no stale tick or hide fires.
     */
    private SafeHandler.WeakHandler handler = new SafeHandler(this).getHandler();
    protected TextView mVideoVolume;
    protected TextView mRetryBtn;
    protected TextView mRetryText;
    /**
     * Picks between the normal and the fullscreen_ drawable sets at every icon change, so it has
     * to be flipped before applyFullScreenLayout or applyNormalLayout reads it.
     */
    private boolean fullScreen = false;
    private VideoListener videoListener;

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isPause() {
        // Paused means state 2 only; a null video view gives false rather than throwing.
        return videoView != null && videoView.getmMediaPlayerState() == 2;
    }

    public boolean isPlaying() {
        return videoView == null ? false : videoView.isPlaying();
    }

    /**
     * Sets the play icon, pauses and cancels the 500 ms tick; unlike start, this method writes no
     * player state itself.
     */
    public void pause() {
        if (videoView == null) {
            return;
        }
        if (fullScreen) {
            mStart.setBackgroundResource(R.drawable.video_view_fullscreen_play);
        } else {
            mStart.setBackgroundResource(R.drawable.video_view_play);
        }
        videoView.pause();
        handler.removeMessages(2);
    }

    public void start() {
        if (videoView == null) {
            return;
        }
        videoView.start();
        // Queues the first progress tick; handleMessage keeps ticking only while the state is 1,
        // which the next line sets.
        handler.sendEmptyMessage(2);
        videoView.setmMediaPlayerState(1);
        if (fullScreen) {
            mStart.setBackgroundResource(R.drawable.video_view_fullscreen_pause);
        } else {
            mStart.setBackgroundResource(R.drawable.video_view_pause);
        }
    }

    /**
     * False while the retry panel is up for lack of network; onTouchDown then refuses to reveal
     * the controls.
     */
    private boolean networkReady = false;
    /**
     * True when the start button and both bars are hidden; onTouchDown uses it to toggle, and
     * handleMessage what 1 sets it back after the 2000 ms timeout.
     */
    private boolean controlsHidden = true;
    /**
     * Whether onTouchDown may show the start button; cleared while loading or offline so the
     * spinner or retry panel stays uncovered, and set again once progress moves or loading ends.
     */
    private boolean startVisible = true;

    @Override
    public void onTouchDown() {
        // A tap toggles the controls: they are hidden when offline, already shown, or in state 4,
        // which also cancels the pending auto-hide; otherwise they are shown and hide again after
        // 2000 ms unless another tap or reBuildView restarts the countdown.
        if (!networkReady || !controlsHidden || videoView.getmMediaPlayerState() == 4) {
            mStart.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
            mLayoutTop.setVisibility(View.INVISIBLE);
            controlsHidden = true;
            handler.removeMessages(1);
        } else {
            // In state -1 the start button stays hidden, matching rePlay, which shows the replay
            // button instead.
            if (startVisible && videoView.getmMediaPlayerState() != -1) {
                mStart.setVisibility(View.VISIBLE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            mLayoutTop.setVisibility(View.VISIBLE);
            controlsHidden = false;
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so the 500 ms ticks pass through here too; each one hides the
        // spinner and re-enables startVisible, and the label gets milliseconds, e.g. progress 42
        // gives 42000.
        this.progress = progress;
        startVisible = true;
        mLoading.setVisibility(View.INVISIBLE);
        mCurrentTime.setText(TimeFormatUtils.formatTime(this.progress * 1000));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the tick keeps the refresh loop from moving the thumb under the finger, and
        // stopping the hide keeps the controls up during the drag.
        handler.removeMessages(2);
        handler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only a playing video resumes the tick; state -1 hides the replay button and restarts
        // playback, and any other state just seeks without starting.
        if (videoView.getmMediaPlayerState() == 1) {
            handler.sendEmptyMessage(2);
        } else if (videoView.getmMediaPlayerState() == -1) {
            mRePlay.setVisibility(View.INVISIBLE);
            start();
        }
        mBottomSeek.setProgress(progress);
        // Seconds go back to milliseconds for seekTo; e.g. a thumb at 75 seeks to 75000.
        videoView.seekTo(progress * 1000);
        // Re-arms the auto-hide that onStartTrackingTouch cancelled.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Set by onPause and cleared by a tap on start or by the next hideLoading; while set,
     * hideLoading keeps the video paused instead of showing the pause icon and ticking.
     */
    private boolean inBackground = false;

    public void showLoading() {
        // A paused video (state 2) keeps its start button and gets no spinner; any other state
        // shows the spinner. The retry and replay views are hidden in every case, and the player
        // itself is only acted on for state 3 (prepare) and state -1 (start).
        if (videoView.getmMediaPlayerState() != 2) {
            mLoading.setVisibility(View.VISIBLE);
            mStart.setVisibility(View.INVISIBLE);
            startVisible = false;
        } else {
            startVisible = true;
        }
        retryLayout.setVisibility(View.INVISIBLE);
        mRePlay.setVisibility(View.INVISIBLE);
        if (videoView.getmMediaPlayerState() == 3) {
            videoView.prepare();
        } else if (videoView.getmMediaPlayerState() == -1) {
            start();
        }
    }

    @Override
    public void hideLoading() {
        // Normal path: loading is over, so the icon becomes pause and the tick loop starts. If
        // onPause ran meanwhile, the flag is consumed once and the state is forced to 2 so the
        // video stays paused.
        if (!inBackground) {
            mLoading.setVisibility(View.INVISIBLE);
            if (fullScreen) {
                mStart.setBackgroundResource(R.drawable.video_view_fullscreen_pause);
            } else {
                mStart.setBackgroundResource(R.drawable.video_view_pause);
            }
            startVisible = true;
            handler.sendEmptyMessage(2);
        } else {
            inBackground = false;
            mLoading.setVisibility(View.INVISIBLE);
            startVisible = true;
            videoView.setmMediaPlayerState(2);
        }
    }

    @Override
    public void rePlay() {
        // Stops the tick so the thumb stays where playback ended, then swaps the start button for
        // the replay button in the current size; a replay click later goes through
        // netWorkView(true).
        handler.removeMessages(2);
        if (fullScreen) {
            mRePlay.setBackgroundResource(R.drawable.video_view_fullscreen_replay);
        } else {
            mRePlay.setBackgroundResource(R.drawable.video_view_replay);
        }
        mStart.setVisibility(View.INVISIBLE);
        mLoading.setVisibility(View.INVISIBLE);
        mRePlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateOnBuffer(int percent) {
        // Buffer percent is scaled into the seek bar's seconds range with integer division; e.g.
        // max 95 and 40 percent gives 3800 / 100 = 38.
        mBottomSeek.setSecondaryProgress(mBottomSeek.getMax() * percent / 100);
    }

    @Override
    public void setTime() {
        // The max becomes the duration in whole seconds, e.g. 95500 ms gives 95, and that unit is
        // shared by progress, buffering and the offline guard in handleMessage.
        mCurrentTime.setText(TimeFormatUtils.formatTime(videoView.getCurrentPosition()));
        mEndTime.setText(TimeFormatUtils.formatTime(videoView.getDuration()));
        mBottomSeek.setMax((int) (videoView.getDuration() / 1000L));
    }

    /**
     * Both shorter constructors chain here, so init runs once per instance.
     */
    public WMVideoController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public WMVideoController(Context context) {
        this(context, null);
    }

    public WMVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void onResume() {

    }

    /**
     * Both messages are cancelled first so neither a tick nor an auto-hide runs in the background.
     * A playing video is paused with the start button left visible; state 4 only shows the start
     * button. In both cases the two background flags are set, so the next hideLoading keeps the
     * video paused and netWorkView only restores the play icon.
     */
    public void onPause() {
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(1);
        }
        if (videoView.getmMediaPlayerState() == 4) {
            startVisible = true;
            mStart.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.INVISIBLE);
        } else if (isPlaying()) {
            startVisible = true;
            mStart.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
            mLayoutTop.setVisibility(View.INVISIBLE);
            mLoading.setVisibility(View.INVISIBLE);
            pause();
        }
        inBackground = true;
        videoView.setIsBackGround(true);
    }

    public void onStart() {
        // Clears only the video view's flag; inBackground stays set until a start tap or
        // hideLoading consumes it.
        videoView.setIsBackGround(false);
    }

    public void onStop() {

    }

    public void onDestory() {
        // Pending messages are cancelled before the release so no queued tick or hide runs after
        // it.
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(1);
        }
        videoView.release();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 1 is the auto-hide; every other code is treated as the progress tick, which
        // re-posts itself every 500 ms only while the state is 1 and otherwise removes any queued
        // tick, ending the loop.
        switch (msg.what) {
            case 1:
                mStart.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                mLayoutTop.setVisibility(View.INVISIBLE);
                controlsHidden = true;
                break;
            default:
                if (videoView != null && videoView.getmMediaPlayerState() == 1) {
                    long position = videoView.getCurrentPosition();
                    mBottomSeek.setProgress((int) (position / 1000L));
                    handler.sendEmptyMessageDelayed(2, 500);
                    // Offline guard: the position in seconds is compared with the seek bar's
                    // secondary progress (seconds) minus 8 percent of the max. For example,
                    // position 30000 of 60000 gives 30, and secondary progress 32 gives a
                    // threshold of 28, so playback pauses and the no-network view is shown.
                    if (!Utils.isNetworkConnected(getContext()) && (videoView.getCurrentPosition() / 1000L >= mBottomSeek.getSecondaryProgress() - mBottomSeek.getMax() * 8 / 100)) {//playback caught up with the buffer and there is no network
                        pause();
                        netWorkView(true);
                    }
                } else {
                    handler.removeMessages(2);
                }
                break;
        }
    }

    protected void init(Context context) {
        // The context must be an Activity, since full-screen toggling changes its window flags and
        // orientation; any other context fails this cast.
        activity = (Activity) context;
        LayoutInflater.from(getContext()).inflate(R.layout.video_view_controller, this);
        mStart = (TextView) findViewById(R.id.start);
        mBottomSeek = (SeekBar) findViewById(R.id.bottom_seek_progress);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        videoView = (WMVideoView) findViewById(R.id.surface_container);
        mCurrentTime = (TextView) findViewById(R.id.current);
        mEndTime = (TextView) findViewById(R.id.total);
        mFullScreen = (TextView) findViewById(R.id.fullscreen);
        mLoading = (ProgressBar) findViewById(R.id.loading);
        mVideoVolume = (TextView) findViewById(R.id.video_volume);
        mRetryBtn = (TextView) findViewById(R.id.retry_btn);
        mRetryText = (TextView) findViewById(R.id.retry_text);
        mRePlay = (TextView) findViewById(R.id.replay);
        mLayoutTop = (RelativeLayout) findViewById(R.id.layout_top);
        mBottomSeek.setOnSeekBarChangeListener(this);
        mRePlay.setOnClickListener(this);
        mStart.setOnClickListener(this);
        retryLayout.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mVideoVolume.setOnClickListener(this);
        // Registers this controller as the video view's MediaControl, the route by which the
        // callbacks above can be reached.
        videoView.setController(this);
        // Sets the first visible state from connectivity without a user request: on Wi-Fi it goes
        // on to showLoading, on cellular it only offers the start button.
        netWorkView(false);
    }

    @Override
    public void netWorkView(boolean goOn) {
        // goOn means the user asked to play. Branches are checked in order: background only
        // restores the play icon; offline shows the retry panel; Wi-Fi, or state 4, hands off to
        // showLoading; cellular plays only when goOn and otherwise just offers the start button.
        if (videoView.getIsBackGround()) {
            if(fullScreen){
                mStart.setBackgroundResource(R.drawable.video_view_fullscreen_play);
            } else {
                mStart.setBackgroundResource(R.drawable.video_view_play);
            }
        } else if (!Utils.isNetworkConnected(getContext())) {//no network
            startVisible = false;
            networkReady = false;
            mLoading.setVisibility(View.INVISIBLE);
            mStart.setVisibility(View.INVISIBLE);
            mRePlay.setVisibility(View.INVISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
        } else if (Utils.isWifiConnected(getContext()) || videoView.getmMediaPlayerState() == 4) {//wifi connected
            networkReady = true;
            showLoading();
        } else {//connected, but not over wifi
            networkReady = true;
            if (goOn) {
                mStart.setVisibility(View.INVISIBLE);
                mRePlay.setVisibility(View.INVISIBLE);
                retryLayout.setVisibility(View.INVISIBLE);
                mLoading.setVisibility(View.VISIBLE);
                // State 3 needs prepare; any other state is resumed through start.
                if (videoView != null && videoView.getmMediaPlayerState() == 3) {
                    videoView.prepare();
                } else {
                    start();
                }
            } else {
                // A video already in state 1 keeps its current controls.
                if (videoView != null && videoView.getmMediaPlayerState() != 1) {
                    mStart.setVisibility(View.VISIBLE);
                    mRePlay.setVisibility(View.INVISIBLE);
                    retryLayout.setVisibility(View.INVISIBLE);
                    mLoading.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    public void setDataSource(Uri videoUri) {
        videoView.setDataSource(videoUri);
    }

    @Override
    public void onClick(View v) {
        // Most branches end in reBuildView so the controls stay up for 2000 ms after the tap.
        switch (v.getId()) {
            case R.id.start:
                // A tap on start drops the background flag so a later hideLoading treats it as a
                // normal load.
                inBackground = false;
                // State 1 pauses, 2 resumes and 3 prepares through showLoading; other states only
                // restart the hide timer.
                if (videoView.getmMediaPlayerState() == 1) {
                    pause();
                } else if (videoView.getmMediaPlayerState() == 2) {
                    start();
                } else if (videoView.getmMediaPlayerState() == 3) {
                    showLoading();
                }
                reBuildView();
                break;
            case R.id.fullscreen:
                controllerLayoutChange();
                reBuildView();
                break;
            case R.id.video_volume:
                // The icon shows the new state: when volume is on it switches to the closed icon
                // and mutes, and the reverse when off.
                if (videoView.getmVolumeState()) {
                    if (fullScreen) {
                        mVideoVolume.setBackgroundResource(R.drawable.video_view_fullscreen_close_volume);
                    } else {
                        mVideoVolume.setBackgroundResource(R.drawable.video_view_close_volume);
                    }
                    videoView.closeVolume();
                } else {
                    if (fullScreen) {
                        mVideoVolume.setBackgroundResource(R.drawable.video_view_fullscreen_open_volume);
                    } else {
                        mVideoVolume.setBackgroundResource(R.drawable.video_view_open_volume);
                    }
                    videoView.openVolume();
                }
                reBuildView();
                break;
            case R.id.replay:
                // Goes through netWorkView so a replay follows the same network rules as a first
                // play, then resets the thumb to 0.
                netWorkView(true);
                mBottomSeek.setProgress(0);
                break;
            case R.id.retry_layout:
                netWorkView(true);
                // showLoading never resumes state 2, so on Wi-Fi a paused video is started here
                // after the retry.
                if (Utils.isWifiConnected(getContext()) && videoView.getmMediaPlayerState() == 2) {
                    start();
                }
                break;
        }
    }

    public void reBuildView() {
        // Removing first keeps a single pending hide, so the 2000 ms countdown restarts from this
        // call instead of firing early from an older message.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    public void controllerLayoutChange() {
        // fullScreen is flipped before the listener and the apply methods read it. Leaving full
        // screen restores a 194 dp height with 15, 20 and 15 dp margins; entering uses the screen
        // width as the height and sends a statistics event, only on the way in.
        Utils.toggleOrientation(activity);
        LinearLayout.LayoutParams layoutParams;
        if (fullScreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dipToPx(activity, 194));
            fullScreen = false;
            layoutParams.setMargins(Utils.dipToPx(activity, 15), Utils.dipToPx(activity, 20), Utils.dipToPx(activity, 15), 0);
        } else {
            fullScreen = true;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenWidth((Context) activity));
            StatUtils.sendStatistic("shopmenu.banner.videofullscreen", "click");
        }
        // The listener receives the value after the flip, so true means full screen was just
        // entered.
        if (videoListener != null) videoListener.onFullScreenChanged(fullScreen);
        if (fullScreen) {
            applyFullScreenLayout();
        } else {
            applyNormalLayout();
        }
        // These are LinearLayout params, so the controller is expected to sit inside a
        // LinearLayout.
        setLayoutParams(layoutParams);
    }

    /**
     * Resizes each control to the larger full-screen dimensions and swaps in the fullscreen_
     * drawables; applyNormalLayout touches the same views, so a view added to one method needs the
     * same in the other or it keeps the previous mode's size.
     */
    private void applyFullScreenLayout() {
        mFullScreen.setBackgroundResource(R.drawable.video_view_close_fullscreen);
        ViewGroup.LayoutParams params = mFullScreen.getLayoutParams();
        params.height = Utils.dipToPx(activity, 45);
        params.width = Utils.dipToPx(activity, 60);
        mFullScreen.setLayoutParams(params);
        params = mStart.getLayoutParams();
        params.height = Utils.dipToPx(activity, 80);
        params.width = Utils.dipToPx(activity, 80);
        mStart.setLayoutParams(params);
        // A fresh params object replaces the top bar's earlier margins rather than editing them.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Utils.dipToPx(activity, 7.5f), Utils.dipToPx(activity, 20), Utils.dipToPx(activity, 7.5f), 0);
        mLayoutTop.setLayoutParams(layoutParams);
        mRetryBtn.setBackgroundResource(R.drawable.video_view_fullscreen_no_network);
        params = mRetryBtn.getLayoutParams();
        params.height = Utils.dipToPx(activity, 37);
        params.width = Utils.dipToPx(activity, 37);
        mRetryBtn.setLayoutParams(params);
        params = mLoading.getLayoutParams();
        params.height = Utils.dipToPx(activity, 37);
        params.width = Utils.dipToPx(activity, 37);
        mLoading.setLayoutParams(params);
        mRetryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        mEndTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        // New params drop earlier rules, so ALIGN_PARENT_BOTTOM is added again each time.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Utils.dipToPx(activity, 15), 0, Utils.dipToPx(activity, 15), Utils.dipToPx(activity, 15.5f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(layoutParams);
        params = mVideoVolume.getLayoutParams();
        params.height = Utils.dipToPx(activity, 45);
        params.width = Utils.dipToPx(activity, 60);
        mVideoVolume.setLayoutParams(params);
        params = mRePlay.getLayoutParams();
        params.height = Utils.dipToPx(activity, 42);
        params.width = Utils.dipToPx(activity, 37);
        mRePlay.setLayoutParams(params);
        if (videoView.getmVolumeState()) {
            mVideoVolume.setBackgroundResource(R.drawable.video_view_fullscreen_open_volume);
        } else {
            mVideoVolume.setBackgroundResource(R.drawable.video_view_fullscreen_close_volume);
        }
        // Start and replay icons depend on both mode and state; states other than 1, 2 and -1 keep
        // their current icon.
        if (videoView.getmMediaPlayerState() == 1) {
            mStart.setBackgroundResource(R.drawable.video_view_fullscreen_pause);
        } else if (videoView.getmMediaPlayerState() == 2) {
            mStart.setBackgroundResource(R.drawable.video_view_fullscreen_play);
        } else if (videoView.getmMediaPlayerState() == -1) {
            mRePlay.setBackgroundResource(R.drawable.video_view_fullscreen_replay);
        }
    }

    private void applyNormalLayout() {
        // Mirrors the full-screen layout with smaller sizes and the plain drawables, e.g. a 60 dp
        // start button instead of 80 dp and 12 sp time labels instead of 19 sp.
        mFullScreen.setBackgroundResource(R.drawable.video_view_fullscreen);
        ViewGroup.LayoutParams params = mFullScreen.getLayoutParams();
        params.height = Utils.dipToPx(activity, 28);
        params.width = Utils.dipToPx(activity, 45);
        mFullScreen.setLayoutParams(params);
        params = mStart.getLayoutParams();
        params.height = Utils.dipToPx(activity, 60);
        params.width = Utils.dipToPx(activity, 60);
        mStart.setLayoutParams(params);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, Utils.dipToPx(activity, 5), 0, 0);
        mLayoutTop.setLayoutParams(layoutParams);
        mRetryBtn.setBackgroundResource(R.drawable.video_view_no_network);
        params = mRetryBtn.getLayoutParams();
        params.height = Utils.dipToPx(activity, 22);
        params.width = Utils.dipToPx(activity, 22);
        mRetryBtn.setLayoutParams(params);
        params = mLoading.getLayoutParams();
        params.height = Utils.dipToPx(activity, 22);
        params.width = Utils.dipToPx(activity, 22);
        mLoading.setLayoutParams(params);
        mRetryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mEndTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Utils.dipToPx(activity, 13.5f), 0, Utils.dipToPx(activity, 13.5f), Utils.dipToPx(activity, 10));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(layoutParams);
        params = mVideoVolume.getLayoutParams();
        params.height = Utils.dipToPx(activity, 28);
        params.width = Utils.dipToPx(activity, 45);
        mVideoVolume.setLayoutParams(params);
        params = mRePlay.getLayoutParams();
        params.height = Utils.dipToPx(activity, 33);
        params.width = Utils.dipToPx(activity, 29);
        mRePlay.setLayoutParams(params);
        if (videoView.getmVolumeState()) {
            mVideoVolume.setBackgroundResource(R.drawable.video_view_open_volume);
        } else {
            mVideoVolume.setBackgroundResource(R.drawable.video_view_close_volume);
        }
        // Same state-to-icon mapping as full screen, using the normal drawables.
        if (videoView.getmMediaPlayerState() == 1) {
            mStart.setBackgroundResource(R.drawable.video_view_pause);
        } else if (videoView.getmMediaPlayerState() == 2) {
            mStart.setBackgroundResource(R.drawable.video_view_play);
        } else if (videoView.getmMediaPlayerState() == -1) {
            mRePlay.setBackgroundResource(R.drawable.video_view_replay);
        }
    }

    /**
     * VideoView fullscreen listener
     */
    public static interface VideoListener {
        /**
         * Called from controllerLayoutChange after every toggle, with the new mode.
         */
        void onFullScreenChanged(boolean isFullScreen);
    }
}
