/*
 * Base for notice bars that inflate a subclass-given layout into this RelativeLayout and show or
 * hide themselves. When a neighbor view is registered, show() sets that neighbor's top margin to
 * the stored value and hide() sets it back to 0, so the neighbor moves with the notice.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class BaseNoticeView extends RelativeLayout {
    /**
     * Passed straight into topMargin, so it counts as pixels.
     */
    private static final int defaultMargin = 50;
    private Context context;
    protected ViewGroup contentView;
    /**
     * Stays 0 until setAdaptiveNeighborView is called.
     */
    private int neighborMargin = 0;
    private View neighborView;

    public BaseNoticeView(Context context, int layoutId) {
        super(context);
        init(context, layoutId);
    }

    public BaseNoticeView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        init(context, layoutId);
    }

    private void init(Context context, int layoutId) {
        this.context = context;
        contentView = (ViewGroup) inflate(context, layoutId, this);
    }

    public void show() {
        setVisibility(VISIBLE);
        applyTopMargin(neighborMargin);
    }

    public void hide() {
        setVisibility(GONE);
        applyTopMargin(0);
    }

    public void setAdaptiveNeighborView(View neighborView) {
        setAdaptiveNeighborView(neighborView, defaultMargin);
    }

    /**
     * Only stores the values. The margin is applied on the next show() or hide().
     */
    public void setAdaptiveNeighborView(View neighborView, int margin) {
        this.neighborMargin = margin;
        this.neighborView = neighborView;
    }

    /**
     * The neighbor's layout params must be a MarginLayoutParams, or the cast throws
     * ClassCastException. setLayoutParams is called again so that the changed margin takes effect.
     */
    private void applyTopMargin(int topMargin) {
        if (neighborView != null) {
            MarginLayoutParams mlp = (MarginLayoutParams) neighborView.getLayoutParams();
            mlp.topMargin = topMargin;
            neighborView.setLayoutParams(mlp);
        }
    }
}
