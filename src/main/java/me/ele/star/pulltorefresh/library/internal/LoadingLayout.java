/*
 * Builds the header or footer shown during a pull. The constructor inflates pull_to_refresh_header
 * into this frame, keeps the inner frame and the optional sub text label, applies the subclass's
 * default drawable and resets. The final state methods each call one abstract hook, with
 * pullToRefresh and reset both landing in onPullReset.
 */
package me.ele.star.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.ele.star.pulltorefresh.library.ILoadingLayout;
import me.ele.star.pulltorefresh.library.PullToRefreshBase.Mode;
import me.ele.star.pulltorefresh.library.PullToRefreshBase.Orientation;
import me.ele.star.pulltorefresh.library.R;

/**
 * The header (or footer) that a pull shows: it inflates R.layout.pull_to_refresh_header into
 * innerLayout, and the subclass draws the pull, release, refreshing and reset states.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    public final FrameLayout innerLayout;
    public final Mode mode;
    public final Orientation orientation;
    public int loadingBgResId = R.drawable.star_refresh_mask_white;
    private final TextView lastUpdatedLabel;

    public LoadingLayout(Context context, Mode mode, Orientation orientation, TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.orientation = orientation;
        // Inflation must come before the lookups below; the label is null if the layout has no sub
        // text view, which setLastUpdatedLabel guards against.
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        innerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        lastUpdatedLabel = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
        // Both calls run subclass overrides from this constructor, before the subclass's own
        // fields are initialized, so those overrides must not rely on them.
        setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableId()));
        reset();
    }

    /** Whether this header belongs to the home screen, which has its own loading types. */
    public boolean isHomeLayout() {
        // Tests the simple class name of the context, so it is true only when that context's
        // class, such as the hosting Activity, is named Home-something; a wrapper context gives
        // the wrapper's name.
        return getContext().getClass().getSimpleName().startsWith("Home");
    }

    /** The height that a pull must reach for a release to refresh. */
    public int getContentSize() {
        int height = innerLayout.getMeasuredHeight();
        // Before the first measure the height is 0, so it falls back to the first child's fixed
        // height. It falls back to 60 dp when that height is missing or negative (WRAP_CONTENT or
        // MATCH_PARENT); for example, a child with height 150 gives 150.
        if (height <= 0) {
            ViewGroup.LayoutParams lp = innerLayout.getChildAt(0) == null ? null : innerLayout.getChildAt(0).getLayoutParams();
            height = lp != null && lp.height > 0 ? lp.height : PullToRefreshUtils.dpToPx(getContext(), 60);
        }
        return height;
    }

    public final void pullToRefresh() {
        onPullReset();
    }

    public final void releaseToRefresh() {
        onReleaseToRefresh();
    }

    public final void refreshing() {
        onRefreshing();
    }

    public final void reset() {
        onPullReset();
    }

    public final void onPull(float scale) {
        onPullProgress(scale);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if (lastUpdatedLabel != null) {
            lastUpdatedLabel.setText(label);
            lastUpdatedLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
    }

    public abstract void setLoadingDrawable(Drawable drawable);

    public abstract int getDefaultDrawableId();

    public abstract void onPullProgress(float scale);

    public abstract void onPullReset();

    public abstract void onReleaseToRefresh();

    public abstract void onRefreshing();

    public abstract void onRefreshComplete();
}
