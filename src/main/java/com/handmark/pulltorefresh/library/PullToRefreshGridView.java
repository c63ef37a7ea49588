/*
 * Wraps a GridViewWithHeaderAndFooter in the pull-to-refresh base, so the grid can take a footer
 * cell; l() returns that inner grid just as getRefreshableView does.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

/**
 * Pull to refresh around a grid.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshGridView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        GridViewWithHeaderAndFooter gridView = new GridViewWithHeaderAndFooter(context, attrs);
        // The fixed list id lets findViewById reach the grid and lets Android save its scroll
        // state, which needs an id; attrs carry the wrapper's XML attributes inward.
        gridView.setId(android.R.id.list);
        return gridView;
    }

    public GridViewWithHeaderAndFooter l() {
        return getRefreshableView();
    }
}
