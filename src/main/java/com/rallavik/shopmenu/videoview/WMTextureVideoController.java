/*
 * Overlay that drives a WMTextureVideoView and shows its play, pause, replay, retry, loading and
 * progress controls. The view reports player events through VideoPlayingListener, and each
 * callback sets control visibility and posts or cancels two delayed handler messages. One message
 * hides the controls after hideDelay; the other shows the spinner if the seek bar's progress stops
 * changing during playback. Taps arrive through toggleControls and onClick. Three pause flags, set
 * by onSurfaceDestroyed, the start button or the setters, keep a prepared or seeking video from
 * playing. Playback begins with setDataSource, which hands the url to the view.
 */
package com.rallavik.shopmenu.videoview;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.api.NoLeakHandler;
import com.baidu.lbs.waimai.waimaihostutils.api.NoLeakHandlerInterface;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.NetTipToast;
import com.rallavik.shopmenu.ShopMenuResources;

/**
 * 定制播放控制view
 * 主要：自动控制播放器控制栏的显示或者隐藏
 * 支持声音开关
 */
public class WMTextureVideoController extends WMVideoGesture implements SeekBar.OnSeekBarChangeListener, NoLeakHandlerInterface, WMTextureVideoView.VideoPlayingListener, View.OnClickListener {
    /**
     * Length in milliseconds of every fade used by showControls and hideControls.
     */
    public static final int animationDuration = 200;//过渡动画时长
    protected TextView startButton,
            retryButton,
            replayButton,
            videoVolume,
            totalTime,
            retryText,
            currentTime;
    protected SeekBar bottomSeekProgress;
    protected ProgressBar loading;
    private NetTipToast tipToast;
    private WMTextureVideoView videoView;
    private VideoControllerListener videoControllerListener;
    private LinearLayout bottomLayout, retryLayout;
    /**
     * Carries the delayed msgHideControls and msgShowLoading messages; handleMessage acts on them.
     */
    private NoLeakHandler.WeakRefHandler handler = new NoLeakHandler(this).handler();
    private static final int msgHideControls = 1;//隐藏控制view
    private static final int msgShowLoading = 2;//加载中
    /**
     * When true, the next toggle during playback shows the controls and schedules their hide; when
     * false, the next toggle hides them at once. handleMessage and the last branch of
     * toggleControls set it back to true; the replay button clears it.
     */
    private boolean autoHideArmed = true;
    private boolean manualOperPause = false; //是否手动点击播放器导致暂停
    private boolean leftRightOperPause = false;//由于用户触发进度条调整导致暂停
    /**
     * If any of the three pause flags is true, onPrepared leaves the video paused and
     * onProgressChanged pauses it again.
     */
    private boolean topBottomOperPause = false;
    private static final int hideDelay = 2000;//to hide control , delay time 2s
    private Context context;
    /**
     * Player duration in milliseconds; 0 until onPrepared or a progress update with a positive
     * duration. It scales buffering and sets the seek bar max.
     */
    private int duration = 0;
    /**
     * Set once the non-Wi-Fi tip has been shown from the start button, so it appears at most once
     * until setConnect4G(false) is called.
     */
    private boolean connect4G = false;

    public WMTextureVideoController(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public WMTextureVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WMTextureVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates the control layout into this view, binds each child and registers this object as
     * the video view's listener, the seek bar's listener and the click listener of four buttons;
     * every other method expects these fields to be set.
     */
    protected void initView(Context context) {
        this.context = context;
        View layout = LayoutInflater.from(this.context).inflate(ShopMenuResources.LayoutRes.texture_video_view_controller, this);
        startButton = (TextView) layout.findViewById(ShopMenuResources.IdRes.start);
        bottomSeekProgress = (SeekBar) layout.findViewById(ShopMenuResources.IdRes.bottom_seek_progress);
        bottomLayout = (LinearLayout) layout.findViewById(ShopMenuResources.IdRes.layout_bottom);
        retryLayout = (LinearLayout) layout.findViewById(ShopMenuResources.IdRes.retry_layout);
        videoView = (WMTextureVideoView) layout.findViewById(ShopMenuResources.IdRes.surface_container);
        currentTime = (TextView) layout.findViewById(ShopMenuResources.IdRes.current);
        totalTime = (TextView) layout.findViewById(ShopMenuResources.IdRes.total);
        loading = (ProgressBar) layout.findViewById(ShopMenuResources.IdRes.loading);
        videoVolume = (TextView) layout.findViewById(ShopMenuResources.IdRes.video_volume);
        retryButton = (TextView) layout.findViewById(ShopMenuResources.IdRes.retry_btn);
        retryText = (TextView) layout.findViewById(ShopMenuResources.IdRes.retry_text);
        replayButton = (TextView) layout.findViewById(ShopMenuResources.IdRes.replay);
        // Registering here routes all player callbacks to this controller, including those raised
        // later by setDataSource.
        videoView.setOnVideoPlayingListener(this);
        bottomSeekProgress.setOnSeekBarChangeListener(this);
        videoVolume.setOnClickListener(this);
        startButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    public void setDataSource(String url) {
        videoView.setUrl(url);
    }

    /**
     * 控制播放器:show or hide
     */
    @Override
    void toggleControls() {
        // While paused or complete, a tap only re-shows the matching button. During playback, taps
        // alternate: an armed tap shows the controls (or the spinner with the bottom bar if
        // loading is up) and schedules a hide in 2000 ms; the next tap cancels that hide and fades
        // out now. Any other state, such as preparing or error, takes the hide branch.
        if (WMTextureVideoView.VideoState.pause == videoView.getState()) {
            showPlayButton();
        } else if (WMTextureVideoView.VideoState.complete == videoView.getState()) {
            showReplayButton();
        } else if (autoHideArmed && WMTextureVideoView.VideoState.playing == videoView.getState()) {
            if (loading.getVisibility() == View.VISIBLE) {
                showLoading(true);// maybe show bottom controller
            } else {
                showControls();
            }
            autoHideArmed = false;
            // The hide this posts also re-arms the toggle in handleMessage.
            handler.sendEmptyMessageDelayed(msgHideControls, hideDelay);
        } else {
            handler.removeMessages(msgHideControls);
            hideControls();
            autoHideArmed = true;
        }
    }


    /**
     * Fades out whichever of the start button, bottom bar and retry layout are visible, using one
     * shared animation, and makes all three invisible when it ends. If none is visible, no
     * animation runs and nothing changes.
     */
    private void hideControls() {
        // Stops any fade still running on these views so a previous fade-in does not play over
        // this fade-out.
        clearAnimations();
        //hide UI
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(animationDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startButton.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                retryLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (startButton.getVisibility() == View.VISIBLE) {
            startButton.startAnimation(animation);
        }
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.startAnimation(animation);
        }
        if (retryLayout.getVisibility() == View.VISIBLE) {
            retryLayout.startAnimation(animation);
        }
    }


    /**
     * Layout for a paused or prepared video: the start button with the play icon and the bottom
     * bar, with replay, spinner and retry hidden. The change is immediate, with no fade.
     */
    public void showPlayButton() {
        startButton.setBackgroundResource(ShopMenuResources.DrawableRes.mermaid_video_view_start);
        startButton.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        replayButton.setVisibility(View.INVISIBLE);
        loading.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
    }

    public void showPauseButton() {
        startButton.setBackgroundResource(ShopMenuResources.DrawableRes.mermaid_video_view_pause);
        startButton.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        replayButton.setVisibility(View.INVISIBLE);
        loading.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Fades in the start button, with the pause icon, and the bottom bar. The visibility changes
     * run in onAnimationStart, so the views appear as the fade begins; replay, spinner and retry
     * are hidden at the same moment.
     */
    public void showControls() {
        clearAnimations();
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(animationDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                startButton.setBackgroundResource(ShopMenuResources.DrawableRes.mermaid_video_view_pause);
                startButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                replayButton.setVisibility(View.INVISIBLE);
                loading.setVisibility(View.INVISIBLE);
                retryLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startButton.startAnimation(animation);
        bottomLayout.startAnimation(animation);
    }

    private void clearAnimations() {
        startButton.clearAnimation();
        bottomLayout.clearAnimation();
        replayButton.clearAnimation();
        loading.clearAnimation();
        retryLayout.clearAnimation();
    }

    /**
     * Completion layout: only the replay button and the bottom bar stay visible.
     */
    public void showReplayButton() {
        replayButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        loading.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Error layout: only the retry layout stays visible, so the seek bar is hidden too.
     */
    public void showRetryButton() {
        retryLayout.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        replayButton.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        loading.setVisibility(View.INVISIBLE);
    }

    /**
     * loading status
     *
     * @param showBottom whether show bottom ui when loading
     */
    public void showLoading(boolean showBottom) {
        retryLayout.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        replayButton.setVisibility(View.INVISIBLE);
        // toggleControls passes true so the bar stays usable while buffering; the retry button
        // passes false.
        if (showBottom) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
        }
        loading.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hide message: fade out, then re-arm so the next tap shows the controls again.
        if (msgHideControls == msg.what) {
            hideControls();
            autoHideArmed = true;
        } else if (msgShowLoading == msg.what) {
            if (videoView.isPlaying()) {
                startButton.setVisibility(View.INVISIBLE);
                loading.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Expects the video view's parent to be a RelativeLayout. A video wider than the screen is
        // scaled to screen width at its own ratio: 1920x1080 on a 1080-wide screen gives ratio
        // 1.777…, height 1080 / 1.777… = 607 after truncation, width 1080. Narrower videos keep
        // their own size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        if (width > Utils.getScreenWidth(context)) {
            height = (int) (Utils.getScreenWidth(context) / ((float) width / height));
            width = Utils.getScreenWidth(context);
        }
        params.width = width;
        params.height = height;
        videoView.setLayoutParams(params);
    }

    @Override
    public void onPreparing() {

    }

    @Override
    public boolean onPrepared(int duration) {
        this.duration = duration;
        boolean has_record = false;
        if (!isLeftRightOperPause() && !isTopBottomOperPause() && !isManualOperPause()) {
            videoView.play();
            totalTime.setText(TimeUtil.stringForTime(duration));
            if (null != videoControllerListener) {
                videoControllerListener.onReady();
            }
            bottomSeekProgress.setMax(duration);
            showPauseButton();
        } else {
            // onPaused does its work only when the view's state is not already pause.
            onPaused();
            videoView.setState(WMTextureVideoView.VideoState.prepared);
            bottomSeekProgress.setMax(duration);
            has_record = true;
        }
        return has_record;
    }

    /**
     * Reached from videoView.play() after the player starts, and directly from the start button.
     * In the second case, videoView.play() starts the player and re-enters this method, where the
     * inner play() returns at once because the player is already playing. After that, the pause
     * icon is set, the spinner hidden, and the hide and loading-check messages posted hideDelay
     * ahead.
     */
    @Override
    public void onPlayStarted() {
        handler.sendEmptyMessageDelayed(msgShowLoading, hideDelay);
        videoView.play();
        startButton.setBackgroundResource(ShopMenuResources.DrawableRes.mermaid_video_view_pause);
        loading.setVisibility(View.INVISIBLE);
        handler.sendEmptyMessageDelayed(msgHideControls, hideDelay);
        handler.sendEmptyMessageDelayed(msgShowLoading, hideDelay);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Converts the buffered percent to the seek bar's millisecond scale; for example, duration
        // 60000 at 50% gives 30000. This stays 0 until onPrepared stores a duration.
        int currentProgress = duration * percent / 100;
        bottomSeekProgress.setSecondaryProgress(currentProgress);
    }

    /**
     * When videoView.pause() calls this, the state is already pause, so nothing runs. The body
     * runs only for pauses this controller starts: it cancels both messages, pauses the player
     * (which calls back here and returns) and shows the play button, which then does not
     * auto-hide.
     */
    @Override
    public void onPaused() {
        if (!isPaused()) {
            handler.removeMessages(msgHideControls);
            handler.removeMessages(msgShowLoading);
            videoView.pause();
            showPlayButton();
        }
    }

    /**
     * Called after replay() restarts from the beginning; shows the start button and bottom bar and
     * schedules their hide.
     */
    @Override
    public void onResumed() {
        replayButton.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(msgHideControls, hideDelay);
    }

    @Override
    public void onStopped() {
        // Drops every pending hide and loading-check message so none fires on a stopped player.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels both messages so the replay layout stays up and no spinner appears over it.
     */
    @Override
    public void onCompleted() {
        handler.removeMessages(msgShowLoading);
        handler.removeMessages(msgHideControls);
        showReplayButton();
        // Skipped when duration is 0, so a completion before any duration was known leaves the
        // labels unchanged.
        if (duration > 0) {
            currentTime.setText(TimeUtil.stringForTime(duration));
            totalTime.setText(TimeUtil.stringForTime(duration));
            bottomSeekProgress.setProgress(duration);
        }
    }

    @Override
    public void onSurfaceDestroyed(boolean pushFlagNow) {
        handler.removeCallbacksAndMessages(null);
        if (pushFlagNow) {
            // Playback was cut off by the surface going away, so it is treated as a manual pause,
            // and onPrepared and progress updates keep the video paused.
            manualOperPause = true;
        }
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Called for each frame the texture receives. Non-positive durations are ignored, which also
     * keeps this.duration from being overwritten by them; otherwise both labels and the seek bar
     * follow the player.
     */
    @Override
    public void onPlaybackProgress(int currentTime, int duration) {
        if (duration > 0) {
            this.duration = duration;
            this.currentTime.setText(TimeUtil.stringForTime(currentTime));
            totalTime.setText(TimeUtil.stringForTime(duration));
            bottomSeekProgress.setProgress(currentTime);
        }
    }

    @Override
    public void onError() {
        showRetryButton();
    }

    /**
     * Runs for programmatic and user changes alike, so each frame that moves the bar pushes the
     * loading check back by hideDelay and hides the spinner. While a pause flag is set, it pauses
     * playback again.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        handler.removeMessages(msgShowLoading);
        handler.sendEmptyMessageDelayed(msgShowLoading, hideDelay);
        if (isTopBottomOperPause() || isManualOperPause() || isLeftRightOperPause()) {
            onPaused();
        }
        loading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ShopMenuResources.IdRes.video_volume == id || ShopMenuResources.IdRes.video_volume_layout == id) {
            // Cancels the pending hide and posts a new one, so the controls stay up a full
            // hideDelay after the tap. The icon shows the new state: the close icon after muting,
            // the open icon after unmuting.
            handler.removeMessages(msgHideControls);
            if (videoView.isVolumeOn()) {
                videoVolume.setBackgroundResource(ShopMenuResources.DrawableRes.mermaid_video_view_close_volume);
                videoView.volumeOff();
            } else {
                videoVolume.setBackgroundResource(ShopMenuResources.DrawableRes.mermaid_video_view_open_volume);
                videoView.volumeOn();
            }
            handler.sendEmptyMessageDelayed(msgHideControls, hideDelay);
        } else if (ShopMenuResources.IdRes.start == id) {
            handler.removeMessages(msgHideControls);
            // Playing pauses; pause or prepared starts; other states such as preparing or complete
            // are ignored by this button.
            if (WMTextureVideoView.VideoState.playing == videoView.getState()) {
                onPaused();
                // Set after pausing so that onPrepared and progress updates keep the video paused
                // until play is tapped.
                manualOperPause = true;
            } else if (WMTextureVideoView.VideoState.pause == videoView.getState()
                    || WMTextureVideoView.VideoState.prepared == videoView.getState()) {
                // The tip appears only on the first start while off Wi-Fi. The toast is created
                // once and shared with the retry branch.
                if (!Utils.isWifiConnected(getContext()) && !connect4G) {
                    connect4G = true;
                    if (tipToast == null) {
                        tipToast = new NetTipToast(getContext());
                        tipToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
                    }
                    tipToast.show("当前非WI-FI播放，请注意流量消耗", Toast.LENGTH_SHORT);
                }
                // Playback starts through onPlayStarted, which calls videoView.play().
                // manualOperPause is cleared afterwards, so progress changes stop forcing a pause.
                onPlayStarted();
                manualOperPause = false;
            }
        } else if (ShopMenuResources.IdRes.replay == id) {
            // replay() restarts only a player that is not playing. Disarming makes the next tap
            // hide the controls that onResumed has just shown.
            videoView.replay();
            autoHideArmed = false;
        } else if (ShopMenuResources.IdRes.retry_btn == id) {
            if (videoView != null) {
                // When checkNetStatus returns 0, only a toast is shown. Otherwise the player is
                // reset so it takes the stored url again, prepared asynchronously, and the spinner
                // shown without the bottom bar.
                int netState = NetworkStatsUtil.checkNetStatus(context);
                if (0 == netState) {
                    if (tipToast == null) {
                        tipToast = new NetTipToast(getContext());
                        tipToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
                    }
                    tipToast.show("当前网络不可用", Toast.LENGTH_SHORT);
                } else {
                    videoView.reset();
                    videoView.prepare();
                    showLoading(false);
                }
            }
        } else if (ShopMenuResources.IdRes.layout_bottom == id) {
            // ignore
        }
    }

    /**
     * 标记是否已提示过非WI-FI播放，为true时不再提示
     */
    public void setConnect4G(boolean connect4G) {
        this.connect4G = connect4G;
    }

    public boolean isManualOperPause() {
        return manualOperPause;
    }

    public void setManualOperPause(boolean manualOperPause) {
        this.manualOperPause = manualOperPause;
    }

    public boolean isLeftRightOperPause() {
        return leftRightOperPause;
    }

    public void setLeftRightOperPause(boolean leftRightOperPause) {
        this.leftRightOperPause = leftRightOperPause;
    }

    public boolean isTopBottomOperPause() {
        return topBottomOperPause;
    }

    public void setTopBottomOperPause(boolean topBottomOperPause) {
        this.topBottomOperPause = topBottomOperPause;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * These checks read the view's own VideoState, which is kept apart from the player; isPlaying
     * alone asks the MediaPlayer.
     */
    public boolean isPaused() {
        return videoView.getState() == WMTextureVideoView.VideoState.pause;
    }

    public boolean isPrepared() {
        return videoView.getState() == WMTextureVideoView.VideoState.prepared;

    }

    public boolean isPreparing() {
        return videoView.getState() == WMTextureVideoView.VideoState.preparing;
    }

    public boolean isComplete() {
        return videoView.getState() == WMTextureVideoView.VideoState.complete;
    }

    public void setVideoControllerListener(VideoControllerListener videoControllerListener) {
        this.videoControllerListener = videoControllerListener;
    }

    public interface VideoControllerListener {
        public void onReady();
    }

    /**
     * Stops and releases the player; a later setDataSource builds a new player through the view's
     * setUrl.
     */
    public void release() {
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }
    }
}
