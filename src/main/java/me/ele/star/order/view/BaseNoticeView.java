/*
 * An abstract banner base that inflates a layout given by the subclass directly into itself and
 * shows or hides the banner by changing its visibility. A caller can also register a neighboring
 * view. resetMargin sets that neighbor's top margin to zero, and does nothing when no neighbor is
 * set.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 基本提示框 Banner
 */
public abstract class BaseNoticeView extends RelativeLayout {

    /**
     * The margin used when a neighbor is registered without an explicit value.
     */
    public static final int DEFAULT_NEIGHBOR_MARGIN = 50;

    public ViewGroup contentView;
    public View neighborView;

    public Context context;

    public int neighborMargin = 0;

    public BaseNoticeView(Context context, int layoutId) {
        super(context);

        initContent(context, layoutId);
    }

    public BaseNoticeView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);

        initContent(context, layoutId);
    }

    private void initContent(Context context, int layoutId) {
        this.context = context;

        // The inflated root is this view itself, since the layout is attached here, so contentView
        // refers to this banner.
        View contentView = inflate(context, layoutId, this);
        this.contentView = (ViewGroup) contentView;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 应用顶部 margin
     */
    public void resetMargin() {
        applyTopMargin(0);
    }

    /**
     * 当设置适应相邻View时，该方法主动设置邻居view
     */
    public void setAdaptiveNeighborView(View neighborView) {
        setAdaptiveNeighborView(neighborView, DEFAULT_NEIGHBOR_MARGIN);
    }

    /**
     * 自适应相邻 View
     *
     * @param neighborView 被适应的 View
     * @param margin       顶部 margin
     */
    public void setAdaptiveNeighborView(View neighborView, int margin) {
        // Only stores the margin and the view. Nothing is laid out until a margin method runs.
        this.neighborMargin = margin;
        this.neighborView = neighborView;
    }

    /**
     * 应用顶部 margin
     *
     * @param margin margin大小
     */
    private void applyTopMargin(int margin) {
        if (neighborView != null) {
            // The cast needs the neighbor's layout params to be margin-capable and already set,
            // which means the neighbor is already attached to a parent.
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) neighborView.getLayoutParams();
            params.topMargin = margin;
            neighborView.setLayoutParams(params);
        }
    }
}
