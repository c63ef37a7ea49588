/*
 * A video player control overlay that wraps a WMTextureVideoView. It drives the start, replay,
 * retry, loading and seek-bar widgets from playback callbacks, touches and clicks. A SafeHandler
 * delivers two delayed messages back to handleMessage: one fades the controls out after
 * HIDE_DELAY, the other shows the loading spinner if playback stalls. Three pause flags decide
 * whether onDurationKnown starts playback or holds it in the prepared state. init must run first
 * (every constructor calls it), because every widget field is bound there.
 */
package me.ele.star.shopmenu.videoview;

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

import app.network.MessageListener;
import app.network.SafeHandler;

import me.ele.star.comuilib.widget.NetTipToast;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;

public class WMTextureVideoController extends WMVideoGesture implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MessageListener,
        WMTextureVideoView.VideoPlayingListener {

    /**
     * Length of the fade-in and fade-out alpha animations, in milliseconds.
     */
    public static final int ANIM_DURATION = 200;

    public static final int MSG_HIDE_CONTROLS = 1;

    public static final int MSG_SHOW_LOADING = 2;

    /**
     * Delay in milliseconds for both the auto-hide of the controls and the stalled-playback
     * loading check.
     */
    public static final int HIDE_DELAY = 2000;

    /**
     * Messages sent here come back to handleMessage on this controller, which is registered as the
     * listener.
     */
    public SafeHandler.WeakHandler mHandler = new SafeHandler(this).getHandler();
    public TextView mStartBtn, mRePlayBtn, mRetryBtn;

    public TextView mRetryText;

    public LinearLayout mBottomLayout;

    public LinearLayout mRetryLayout;

    public SeekBar mSeekBar;

    public TextView mCurTime;

    public TextView mTotalTime;

    public ProgressBar mLoading;

    public TextView mVolumeBtn;

    public Context mContext;

    public VideoControllerListener mListener;

    /**
     * True while the controls are treated as faded out; onTouchDown, the replay click and the hide
     * message toggle it.
     */
    public boolean mIsControlsHidden = true;

    /**
     * Set when the user pauses with the start button or when the surface is destroyed for a
     * full-screen switch; cleared when the user resumes.
     */
    public boolean mIsManualOperPause = false;

    /**
     * This flag and the next one are only changed through their setters; like the manual flag,
     * they block autoplay in onDurationKnown and force a pause in onProgressChanged.
     */
    public boolean mIsLeftRightOperPause = false;

    public boolean mIsTopBottomOperPause = false;

    public WMTextureVideoView videoView;

    /**
     * Duration in the same units the seek bar uses. onDurationKnown and onPlayProgress set it, and
     * buffering and completion read it.
     */
    public int mVideoDuration = 0;

    /**
     * Once true, the non-Wi-Fi tip is not shown again on resume until setConnect4G resets it.
     */
    public boolean isConnect4G = false;

    /**
     * Created lazily and shared by the resume tip and the retry check.
     */
    public NetTipToast toast;


    public interface VideoControllerListener {
        void onReady();
    }

    public WMTextureVideoController(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WMTextureVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WMTextureVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated into this view, so each findViewById searches this controller's own
     * children. The controller then registers itself for video, seek and click callbacks.
     */
    public void init(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(ShopMenuResources.LayoutRes2.texture_video_view_controller, this);
        mStartBtn = (TextView) view.findViewById(ShopMenuResources.IdRes2.start);
        mSeekBar = (SeekBar) view.findViewById(ShopMenuResources.IdRes2.bottom_seek_progress);
        mBottomLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.layout_bottom);
        mRetryLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.retry_layout);
        videoView = (WMTextureVideoView) view.findViewById(ShopMenuResources.IdRes2.surface_container);
        mCurTime = (TextView) view.findViewById(ShopMenuResources.IdRes2.current);
        mTotalTime = (TextView) view.findViewById(ShopMenuResources.IdRes2.total);
        mLoading = (ProgressBar) view.findViewById(ShopMenuResources.IdRes2.loading);
        mVolumeBtn = (TextView) view.findViewById(ShopMenuResources.IdRes2.video_volume);
        mRetryBtn = (TextView) view.findViewById(ShopMenuResources.IdRes2.retry_btn);
        mRetryText = (TextView) view.findViewById(ShopMenuResources.IdRes2.retry_text);
        mRePlayBtn = (TextView) view.findViewById(ShopMenuResources.IdRes2.replay);
        videoView.setOnVideoPlayingListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mVolumeBtn.setOnClickListener(this);
        mStartBtn.setOnClickListener(this);
        mRePlayBtn.setOnClickListener(this);
        mRetryBtn.setOnClickListener(this);
    }


    public void setDataSource(String path) {
        videoView.setUrl(path);
    }

    @Override
    public void onTouchDown() {
        // In pause, the start icon and bottom bar are shown without a fade. At completion the
        // replay button is shown. Otherwise the controls toggle.
        if (WMTextureVideoView.VideoState.pause == videoView.getState()) {
            initDetector();
        } else if (WMTextureVideoView.VideoState.complete == videoView.getState()) {
            showReplay();
        } else {
            // Only hidden controls during playback are brought back. Any other state, including
            // preparing, falls through to the hide branch.
            if (mIsControlsHidden && WMTextureVideoView.VideoState.playing == videoView.getState()) {
                // While the spinner is up, the loading layout with the bottom bar is kept instead
                // of the start button.
                if (mLoading.getVisibility() == View.VISIBLE) {
                    showLoading(true);
                } else {
                    showControls();
                }
                mIsControlsHidden = false;
                // Re-arms the auto-hide so the controls fade out again after two seconds.
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY);


            } else {
                mHandler.removeMessages(MSG_HIDE_CONTROLS);
                hideControls();
                mIsControlsHidden = true;
            }
        }
    }

    /**
     * The visibility change happens only when the fade ends, and only views that are currently
     * visible are animated. If none of the three is visible, no animation starts and nothing
     * changes.
     */
    private void hideControls() {

        clearAnimations();

        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(ANIM_DURATION);
        // A single animation instance is shared by all the animated views, so this listener hides
        // all three once it finishes.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mStartBtn.setVisibility(INVISIBLE);
                mBottomLayout.setVisibility(INVISIBLE);
                mRetryLayout.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (mStartBtn.getVisibility() == VISIBLE) {
            mStartBtn.startAnimation(animation);
        }

        if (mBottomLayout.getVisibility() == VISIBLE) {
            mBottomLayout.startAnimation(animation);
        }

        if (mRetryLayout.getVisibility() == VISIBLE) {
            mRetryLayout.startAnimation(animation);
        }
    }

    /**
     * Paused appearance: the start icon is shown with the bottom bar, and the replay, loading and
     * retry views are hidden.
     */
    public void initDetector() {
        mStartBtn.setBackgroundResource(ShopMenuResources.Drawable2.mermaid_video_view_start);
        mStartBtn.setVisibility(VISIBLE);
        mBottomLayout.setVisibility(VISIBLE);
        mRePlayBtn.setVisibility(INVISIBLE);
        mLoading.setVisibility(INVISIBLE);
        mRetryLayout.setVisibility(INVISIBLE);
    }

    /**
     * Same layout as initDetector but with the pause icon, used while playback runs.
     */
    public void showPauseButton() {
        mStartBtn.setBackgroundResource(ShopMenuResources.Drawable2.mermaid_video_view_pause);
        mStartBtn.setVisibility(VISIBLE);
        mBottomLayout.setVisibility(VISIBLE);
        mRePlayBtn.setVisibility(INVISIBLE);
        mLoading.setVisibility(INVISIBLE);
        mRetryLayout.setVisibility(INVISIBLE);
    }

    /**
     * The visibility changes are made in onAnimationStart so the views are visible as the fade
     * from 0 to 1 begins. Only the start button and the bottom bar are animated.
     */
    public void showControls() {

        clearAnimations();

        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(ANIM_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mStartBtn.setBackgroundResource(ShopMenuResources.Drawable2.mermaid_video_view_pause);
                mStartBtn.setVisibility(VISIBLE);
                mBottomLayout.setVisibility(VISIBLE);
                mRePlayBtn.setVisibility(INVISIBLE);
                mLoading.setVisibility(INVISIBLE);
                mRetryLayout.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mStartBtn.startAnimation(animation);
        mBottomLayout.startAnimation(animation);
    }

    /**
     * Stops any running fade before a new one starts, so an earlier listener's visibility changes
     * do not compete with the new animation.
     */
    private void clearAnimations() {
        mStartBtn.clearAnimation();
        mBottomLayout.clearAnimation();
        mRePlayBtn.clearAnimation();
        mLoading.clearAnimation();
        mRetryLayout.clearAnimation();
    }

    public void showReplay() {
        mRePlayBtn.setVisibility(View.VISIBLE);
        mStartBtn.setVisibility(View.INVISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        mLoading.setVisibility(INVISIBLE);
        mRetryLayout.setVisibility(INVISIBLE);

    }

    public void showRetry() {
        mRetryLayout.setVisibility(VISIBLE);
        mStartBtn.setVisibility(INVISIBLE);
        mRePlayBtn.setVisibility(INVISIBLE);
        mBottomLayout.setVisibility(INVISIBLE);
        mLoading.setVisibility(INVISIBLE);
    }

    /**
     * Hides every control except the spinner. The display argument only decides whether the bottom
     * bar stays visible: true from onTouchDown, false after a retry.
     */
    public void showLoading(boolean display) {
        mRetryLayout.setVisibility(INVISIBLE);
        mStartBtn.setVisibility(View.INVISIBLE);
        mRePlayBtn.setVisibility(View.INVISIBLE);
        if (display)
            mBottomLayout.setVisibility(View.VISIBLE);
        else
            mBottomLayout.setVisibility(View.INVISIBLE);
        mLoading.setVisibility(VISIBLE);
    }

    @Override
    public boolean isValid() {
        // Always returns true.
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (MSG_HIDE_CONTROLS == msg.what) {
            hideControls();
            mIsControlsHidden = true;
        } else if (MSG_SHOW_LOADING == msg.what) {
            // The spinner is shown only if the video still reports playing when the delayed check
            // fires. Because onProgressChanged keeps postponing this message, it fires only when
            // progress stops advancing for HIDE_DELAY.
            if (videoView.isPlaying()) {
                mStartBtn.setVisibility(INVISIBLE);
                mLoading.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Assumes the video view sits in a RelativeLayout; the cast fails otherwise.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // Scale down to the screen width, keeping the aspect ratio
        if (width > Utils.getScreenWidth(mContext)) {
            // Example: on a 1080-wide screen, a 1920x1080 video gives a ratio of 1920/1080 ≈
            // 1.778, so height = 1080/1.778 ≈ 607 and width = 1080. Videos no wider than the
            // screen keep their native size.
            height = (int) (Utils.getScreenWidth(mContext) / (width / (float) height));
            width = Utils.getScreenWidth(mContext);
        }
        params.width = width;
        params.height = height;
        videoView.setLayoutParams(params);
    }

    @Override
    public void onReplay() {

    }

    @Override
    public boolean onDurationKnown(int duration) {
        this.mVideoDuration = duration;
        if (!isLeftRightOperPause() && !isTopBottomOperPause() && !isManualOperPause()) {
            videoView.play();
            mTotalTime.setText(TimeFormatter.formatTime(duration));
            if (mListener != null) {
                mListener.onReady();
            }
            mSeekBar.setMax(duration);
            showPauseButton();
            return false;
        } else {
            // Pauses, then forces the state to prepared, so a later start click takes the resume
            // branch.
            onPause();
            videoView.setState(WMTextureVideoView.VideoState.prepared);
            mSeekBar.setMax(duration);
            return true;
        }
    }

    @Override
    public void onPreparing() {
        // Starts playback, then schedules both the auto-hide and the stalled-playback loading
        // check two seconds out.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, HIDE_DELAY);
        videoView.play();
        mStartBtn.setBackgroundResource(ShopMenuResources.Drawable2.mermaid_video_view_pause);
        mLoading.setVisibility(View.INVISIBLE);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY);
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, HIDE_DELAY);
    }


    @Override
    public void onBufferingUpdate(int percentage) {
        // Converts a buffered percentage into seek-bar units, for example a duration of 60000 at
        // 50 percent gives 30000.
        int bufferingProgress = mVideoDuration * percentage / 100;
        mSeekBar.setSecondaryProgress(bufferingProgress);
    }

    @Override
    public void onPause() {
        // Skipped when already paused, so repeated calls neither pause again nor reset the
        // controls.
        if (!isPaused()) {
            // Pending hide and loading messages are dropped so they cannot hide the paused
            // controls or show the spinner.
            mHandler.removeMessages(MSG_HIDE_CONTROLS);
            mHandler.removeMessages(MSG_SHOW_LOADING);
            videoView.pause();
            initDetector();
        }
    }

    @Override
    public void onPlay() {
        mRePlayBtn.setVisibility(View.INVISIBLE);
        mStartBtn.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY);
    }

    @Override
    public void onStop() {
        // The null token removes every pending message and callback on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onComplete() {
        mHandler.removeMessages(MSG_SHOW_LOADING);
        mHandler.removeMessages(MSG_HIDE_CONTROLS);
        showReplay();
        // With a known duration, the time labels and seek bar are pinned to the end. Otherwise
        // they are left as they were.
        if (mVideoDuration > 0) {
            mCurTime.setText(TimeFormatter.formatTime(mVideoDuration));
            mTotalTime.setText(TimeFormatter.formatTime(mVideoDuration));
            mSeekBar.setProgress(mVideoDuration);
        }
    }

    @Override
    public void onSurfaceDestroyed(boolean isSwitchToFullScreen) {
        // Clears all pending messages. A full-screen switch also marks the pause as manual, so the
        // next onDurationKnown does not autoplay.
        mHandler.removeCallbacksAndMessages(null);
        if (isSwitchToFullScreen)
            mIsManualOperPause = true;
    }

    public int getDuration() {
        return mVideoDuration;
    }

    @Override
    public void onPlayProgress(int currentDuration, int duration) {
        // Updates with a non-positive duration are ignored, so the labels keep their last values.
        // Otherwise the duration field is refreshed on each tick.
        if (duration > 0) {
            mVideoDuration = duration;
            mCurTime.setText(TimeFormatter.formatTime(currentDuration));
            mTotalTime.setText(TimeFormatter.formatTime(duration));
            mSeekBar.setProgress(currentDuration);
        }
    }

    @Override
    public void onError() {
        showRetry();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The seek bar calls this on every progress change, including those from onPlayProgress.
        // Each tick therefore pushes the loading check back by HIDE_DELAY and hides the spinner.
        mHandler.removeMessages(MSG_SHOW_LOADING);
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, HIDE_DELAY);
        // Any pause flag forces a pause; onPause does nothing if the video is already paused.
        if (isTopBottomOperPause() || isManualOperPause() || isLeftRightOperPause()) {
            onPause();
        }
        mLoading.setVisibility(INVISIBLE);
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

        // Clicks on the bottom bar are matched here and do nothing, so they do not fall through to
        // the other branches.
        if (ShopMenuResources.IdRes2.layout_bottom == id) {

        } else if (ShopMenuResources.IdRes2.start == id) {
            // The auto-hide is cancelled whatever the state. In states other than playing, pause
            // or prepared, the click does nothing further.
            mHandler.removeMessages(MSG_HIDE_CONTROLS);
            if (WMTextureVideoView.VideoState.playing == videoView.getState()) {
                onPause();
                mIsManualOperPause = true;
            } else if (WMTextureVideoView.VideoState.pause == videoView.getState()
                    || WMTextureVideoView.VideoState.prepared == videoView.getState()) {
                // The tip is shown only when Wi-Fi is not connected and it has not been shown
                // before. isConnect4G is set first so the tip appears once.
                if (!Utils.isWifiConnected(getContext()) && !isConnect4G) {
                    isConnect4G = true;
                    if (toast == null) {
                        toast = new NetTipToast(getContext());
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
                    }
                    toast.showMessage("当前非WI-FI播放，请注意流量消耗", 0);
                }
                // Resumes through onPreparing, which restarts playback and re-arms both delayed
                // messages, then clears the manual pause.
                onPreparing();
                mIsManualOperPause = false;
            }
        } else if (ShopMenuResources.IdRes2.replay == id) {
            videoView.replay();
            // Marks the controls as visible, so the next touch during playback takes the hide
            // branch.
            mIsControlsHidden = false;
        } else if (ShopMenuResources.IdRes2.video_volume == id || ShopMenuResources.IdRes2.video_volume_layout == id) {
            // Toggles audio together with the volume icon and restarts the two-second hide timer
            // so the controls stay up after the tap.
            mHandler.removeMessages(MSG_HIDE_CONTROLS);
            if (videoView.isAudioEnabled()) {
                mVolumeBtn.setBackgroundResource(ShopMenuResources.Drawable2.mermaid_video_view_close_volume);
                videoView.disableAudio();
            } else {
                mVolumeBtn.setBackgroundResource(ShopMenuResources.Drawable2.mermaid_video_view_open_volume);
                videoView.enableAudio();
            }
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY);
        }else if (ShopMenuResources.IdRes2.retry_btn == id) {
            if (videoView != null) {
                int type = NetworkUtils.getNetworkType(mContext);
                // When getNetworkType returns 0, only the toast is shown. Any other value resets
                // and re-prepares the video and shows the spinner without the bottom bar.
                if (type == 0) {
                    if (toast == null) {
                        toast = new NetTipToast(getContext());
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
                    }
                    toast.showMessage("当前网络不可用",0);
                } else {
                    videoView.reset();
                    videoView.prepare();
                    showLoading(false);
                }
            }
        }
    }

    /**
     * Passing false lets the non-Wi-Fi tip show again on the next resume.
     */
    public void setConnect4G(boolean isConnect4G) {
        this.isConnect4G = isConnect4G;
    }


    public boolean isManualOperPause() {
        return mIsManualOperPause;
    }

    public void setManualOperPause(boolean isManualOperPause) {
        this.mIsManualOperPause = isManualOperPause;
    }

    public boolean isLeftRightOperPause() {
        return mIsLeftRightOperPause;
    }

    public void setLeftRightOperPause(boolean leftRightOperPause) {
        this.mIsLeftRightOperPause = leftRightOperPause;
    }

    public boolean isTopBottomOperPause() {
        return mIsTopBottomOperPause;
    }

    public void setTopBottomOperPause(boolean topBottomOperPause) {
        this.mIsTopBottomOperPause = topBottomOperPause;
    }


    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * This check and the three after it compare the view's current state, so they reflect the view
     * rather than the controller's flags.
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

    public void setVideoControllerListener(VideoControllerListener listener) {
        this.mListener = listener;
    }

    /**
     * Stops playback before releasing the player. The null check makes this a no-op if no video
     * view was bound.
     */
    public void release() {
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }
    }
}
