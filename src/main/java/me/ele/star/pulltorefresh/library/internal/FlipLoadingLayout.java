/*
 * Drives the header shown while pulling to refresh. In normal mode, pull progress fills a
 * LoadingView ring over a background image; release hides the ring and starts a Lottie animation,
 * and refresh completion hides the animation again. Second-floor mode instead hides that content
 * and fades in a text indicator as the pull grows. isLoading pairs onRefreshing with
 * onRefreshComplete so each acts once per cycle. loadingType records the active variant so
 * switchLoadingType can skip redundant or mid-refresh switches.
 */
package me.ele.star.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.HashMap;

import me.ele.star.comuilib.widget.LoadingView;
import me.ele.star.pulltorefresh.library.PullToRefreshBase.Mode;
import me.ele.star.pulltorefresh.library.PullToRefreshBase.Orientation;
import me.ele.star.pulltorefresh.library.R;

@SuppressLint("ViewConstructor")
public class FlipLoadingLayout extends LoadingLayout {

    public static final int FLIP_DURATION = 150;
    /**
     * Values of layoutMode; onPullProgress and onReleaseToRefresh branch on them.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_SECOND_FLOOR = 2;

    public enum WM_PULL_LOADING_TYPE {
        ORDER_LIST, HOME_DEFAULT, OTHER_DEFAULT, HOME_YUNYING, HOME_WEATHER;
    }

    /**
     * Set by onRefreshing and cleared by onRefreshComplete; while it is true, switchLoadingType
     * does nothing.
     */
    public boolean isLoading = false;

    public int layoutMode = MODE_NORMAL;
    public WM_PULL_LOADING_TYPE loadingType;
    public Context context;
    public Resources resources;
    public RelativeLayout pullContentContainer;
    public LottieAnimationView pullRefreshLoading;
    public LoadingView loadingView;
    public ImageView loadingViewBg;
    /**
     * Starts empty, so getWeatherPicPath returns an empty string until applyWeatherType stores a
     * directory.
     */
    public String weatherPicDir = "";

    public FlipLoadingLayout(Context context, Mode mode, Orientation orientation, TypedArray attrs) {
        super(context, mode, orientation, attrs);

        if (mode == Mode.PULL_FROM_START) {
        } else {
        }
        this.context = context;
        this.resources = getResources();
        // innerLayout is read right after super(), so the superclass constructor has to have built
        // it; loadingViewBg is dereferenced at once, so the layout must contain that view.
        pullContentContainer = (RelativeLayout) innerLayout.findViewById(R.id.pull_content_container);
        loadingView = (LoadingView) innerLayout.findViewById(R.id.loading_view);
        loadingViewBg = (ImageView) this.innerLayout.findViewById(R.id.loading_view_bg);
        pullRefreshLoading = (LottieAnimationView) innerLayout.findViewById(R.id.pull_refresh_loading);
        loadingViewBg.setImageResource(loadingBgResId);

        // Sets the starting loadingType: home layouts begin as HOME_DEFAULT in normal mode, others
        // as OTHER_DEFAULT.
        if (isHomeLayout()) {
            setHomeDefaultMode();
        } else {
            setOtherDefaultMode();
        }
        // Looked up after the default mode is applied, so the setSecondFloorMode(false) call made
        // from setHomeDefaultMode during construction finds these fields null and skips them.
        pullIndicatorContainer = (LinearLayout) innerLayout.findViewById(R.id.pull_indicator_container);
        pullIndicatorText = (TextView) innerLayout.findViewById(R.id.pull_indicator_text);
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        if (imageDrawable != null) {
            imageDrawable.getIntrinsicHeight();
            imageDrawable.getIntrinsicWidth();
        }
    }

    /**
     * Pull scale feeds the progress ring in normal mode and the indicator's alpha in second-floor
     * mode.
     */
    @Override
    public void onPullProgress(float scale) {
        if (layoutMode == MODE_NORMAL) {
            updateProgress(scale);
        } else if (layoutMode == MODE_SECOND_FLOOR) {
            updateIndicatorAlpha(scale);
        }
    }

    /**
     * Repeated calls before onRefreshComplete return early because isLoading is already set.
     */
    @Override
    public void onRefreshing() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        if (isHomeLayout()) {
            switch (loadingType) {
                default:
                    break;
            }
        }
    }

    /**
     * Only normal mode reacts: the ring is reset and hidden, then the Lottie animation starts.
     * Second-floor mode leaves the views as they are.
     */
    @Override
    public void onReleaseToRefresh() {

        if (layoutMode == MODE_NORMAL) {
            hideProgress();
            setAnimationVisible(true);
            return;
        }
    }

    @Override
    public void onPullReset() {
    }

    /**
     * Does nothing unless onRefreshing ran first. Non-home layouts and HOME_DEFAULT hide the
     * animation; other home types, such as HOME_WEATHER, leave it in its current state.
     */
    @Override
    public void onRefreshComplete() {

        if (!isLoading) {
            return;
        }
        isLoading = false;
        if (isHomeLayout()) {
            switch (loadingType) {
                case HOME_DEFAULT:
                    setAnimationVisible(false);
                    break;
                default:
                    break;
            }
        } else {
            setAnimationVisible(false);
        }
    }

    @Override
    public int getDefaultDrawableId() {
        return R.drawable.default_ptr_flip;
    }

    private float getRotationAngle() {
        float rotation = 0f;
        // Vertical pulls give 0 from the start and 180 from the end; horizontal pulls give 270 and
        // 90. Any other mode keeps 0.
        switch (mode) {
            case PULL_FROM_END:
                rotation = orientation == Orientation.HORIZONTAL ? 90f : 180f;
                break;

            case PULL_FROM_START:
                rotation = orientation == Orientation.HORIZONTAL ? 270f : 0f;
                break;
        }

        return rotation;
    }

    /**
     * Marks the type as ORDER_LIST, then swaps the mask image and sets the ring colour to white.
     */
    public void useRedTheme() {
        loadingType = WM_PULL_LOADING_TYPE.ORDER_LIST;
        ImageView imageView = (ImageView) pullContentContainer.findViewById(R.id.loading_view_bg);
        imageView.setImageResource(R.drawable.star_refresh_mask_red);
        loadingView.setColorRes(R.color.wmui_white);
    }

    /**
     * Same as useRedTheme but leaves the ring colour unchanged.
     */
    public void useWhiteTheme() {
        loadingType = WM_PULL_LOADING_TYPE.ORDER_LIST;
        ImageView imageView = (ImageView) pullContentContainer.findViewById(R.id.loading_view_bg);
        imageView.setImageResource(R.drawable.star_refresh_mask_white);
    }

    /**
     * Returns without change for non-home layouts, during a refresh, or when type is already
     * current. Only HOME_DEFAULT, HOME_YUNYING and HOME_WEATHER are handled. The last two read
     * data, so it must be non-null for them, while HOME_DEFAULT ignores it.
     */
    public void switchLoadingType(WM_PULL_LOADING_TYPE type, HashMap<String, String> data) {
        if (!isHomeLayout()) {
            return;
        }
        boolean mIsLoading = isLoading;
        if (mIsLoading) {
            return;
        }
        if (loadingType == type) {
            return;
        }
        switch (type) {
            case HOME_DEFAULT:
                setHomeDefaultMode();
                break;
            case HOME_YUNYING:
                applyYunyingType(data);
                break;
            case HOME_WEATHER:
                applyWeatherType(data);
                break;
        }
    }

    public void onViewChanged(View view) {
    }

    public void onLayoutReset() {
    }

    /**
     * Sets the content container to 90 dp and forces normal mode, so this also leaves second-floor
     * mode. The container's layout params must be FrameLayout.LayoutParams, or the cast throws.
     */
    private void setHomeDefaultMode() {
        loadingType = WM_PULL_LOADING_TYPE.HOME_DEFAULT;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pullContentContainer.getLayoutParams();
        layoutParams.height = DensityUtils.dpToPx(getContext(), 90.0f);
        pullContentContainer.setLayoutParams(layoutParams);
        setSecondFloorMode(false);
    }

    /**
     * Same 90 dp height as setHomeDefaultMode, but layoutMode is left unchanged.
     */
    private void setOtherDefaultMode() {
        loadingType = WM_PULL_LOADING_TYPE.OTHER_DEFAULT;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pullContentContainer.getLayoutParams();
        layoutParams.height = DensityUtils.dpToPx(getContext(), 90.0f);
        pullContentContainer.setLayoutParams(layoutParams);
    }

    private void applyYunyingType(HashMap<String, String> data) {
        String path = data.get("yunyingPic");
        // Records HOME_YUNYING as the current type; no view is changed here.
        loadingType = WM_PULL_LOADING_TYPE.HOME_YUNYING;
    }

    private void applyWeatherType(HashMap<String, String> data) {
        // A missing key leaves weatherPicDir null, which getWeatherPicPath treats the same as
        // empty.
        weatherPicDir = data.get("weatherPicDir");
        loadingType = WM_PULL_LOADING_TYPE.HOME_WEATHER;
    }

    private String getWeatherPicDir() {
        return weatherPicDir;
    }

    /**
     * Looks for weather_0.png in the stored directory, then weather_0.jpg, and returns the first
     * existing file's absolute path. An empty directory, or no matching file, gives an empty
     * string.
     */
    private String getWeatherPicPath() {
        if (TextUtils.isEmpty(getWeatherPicDir())) {
            return "";
        }
        File jpg = new File(getWeatherPicDir() + File.separator + "weather_0.png");
        if (jpg.isFile() && jpg.exists()) {
            return jpg.getAbsolutePath();
        } else {
            File fileJpg = new File(getWeatherPicDir() + File.separator + "weather_0.jpg");
            if (fileJpg.isFile() && fileJpg.exists()) {
                return fileJpg.getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * @param visible 是不是显示这个动画
     */
    public void setAnimationVisible(boolean visible) {
        // A null pullRefreshLoading makes this a no-op. Showing starts playback before the view
        // appears; hiding removes the view from layout before cancelling.
        if (pullRefreshLoading != null) {
            if (visible) {

                setAnimationState(pullRefreshLoading, true);
                pullRefreshLoading.setVisibility(View.VISIBLE);
            } else {
                pullRefreshLoading.setVisibility(View.GONE);
                setAnimationState(pullRefreshLoading, false);
            }
        }
    }

    public void setAnimationState(LottieAnimationView lottieAnimationView, boolean run) {
        if (lottieAnimationView != null) {
            if (run) {
                // playAnimation() is called only when it is not already playing, so repeated calls
                // with run true do not restart it.
                if (!lottieAnimationView.isAnimating()) {
                    lottieAnimationView.playAnimation();
                    return;
                }
                return;
            }
            // With run false the animation is cancelled whether or not it is playing.
            lottieAnimationView.cancelAnimation();
        }
    }

    /**
     * Resets the ring to 0 so the next pull starts empty. loadingViewBg is hidden too and is
     * expected to exist whenever loadingView does.
     */
    public void hideProgress() {
        if (loadingView != null) {
            loadingView.setPercent(0);
            loadingView.setVisibility(View.GONE);
            loadingViewBg.setVisibility(View.GONE);
        }
    }

    /**
     * Maps scale to a fill: 0.5 or less gives 0, 0.75 gives (0.75 - 0.5) * 2 = 0.5, 1.0 gives 1.0,
     * and anything above 1.5 is set to 1. The middle branch has no cap, so 1.25 gives 1.5. Both
     * the ring and its background are made visible on every call.
     */
    public void updateProgress(float scale) {
        if (loadingView != null) {
            if (scale > 1.5f) {
                loadingView.setPercent(1);
            } else if (scale > 0.5f) {
                float percent = (scale - 0.5f) * 2;
                loadingView.setPercent(percent);
            } else {
                loadingView.setPercent(0);
            }
            loadingView.setVisibility(View.VISIBLE);
            loadingViewBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps visibility between the content container and the indicator, and sets the layoutMode
     * that onPullProgress and onReleaseToRefresh branch on.
     */
    public void setSecondFloorMode(boolean show) {
        if (show) {
            layoutMode = MODE_SECOND_FLOOR;
            if (pullContentContainer != null) {
                pullContentContainer.setVisibility(View.GONE);
            }
            if (pullIndicatorContainer != null) {
                pullIndicatorContainer.setVisibility(View.VISIBLE);
            }
        } else {
            layoutMode = MODE_NORMAL;
            if (pullContentContainer != null) {
                pullContentContainer.setVisibility(View.VISIBLE);
            }
            if (pullIndicatorContainer != null) {
                pullIndicatorContainer.setVisibility(View.GONE);
            }
        }
    }

    public ImageView getSecondFloorBg() {
        // Looked up on each call rather than cached.
        return (ImageView) this.innerLayout.findViewById(R.id.home_secondfloor_bg);
    }

    /**
     * Assigned at the end of the constructor; every use null-checks them.
     */
    public LinearLayout pullIndicatorContainer;
    public TextView pullIndicatorText;

    public void setPullIndicatorText(String text) {
        if (pullIndicatorText != null) {
            pullIndicatorText.setText(text);
        }
    }

    public void setPullIndicatorAlpha(float alpha) {
        if (pullIndicatorContainer != null) {
            pullIndicatorContainer.setAlpha(alpha);
        }
    }

    private void updateIndicatorAlpha(float scale) {
        // Only acts while the indicator is visible, that is, in second-floor mode, and caps alpha
        // at 1: scale 1.4 gives 1.0 and scale 0.3 gives 0.3. setPullIndicatorAlpha applies its
        // value without these checks.
        if (pullIndicatorContainer != null && pullIndicatorContainer.getVisibility() == View.VISIBLE) {
            pullIndicatorContainer.setAlpha(scale > 1.0f ? 1.0f : scale);
        }
    }

}
