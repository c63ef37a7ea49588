package com.handmark.pulltorefresh.library;

/**
 * Lets a fling that runs past either end of the refreshable view's content pull the
 * pull-to-refresh view along (scaled by scaleFactor), and puts it back once the content is within
 * fuzzyThreshold of that end again. Drags by touch are the pull-to-refresh view's own job.
 * (Written by host-features for the web page preloader, after the me.ele.star copy of this library.)
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        if (isTouchEvent || !view.isPullToRefreshOverScrollEnabled() || view.isRefreshing()) {
            return;
        }
        boolean horizontal = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.HORIZONTAL;
        int scrollValue = horizontal ? scrollX + deltaX : scrollY + deltaY;
        PullToRefreshBase.Mode mode = view.getMode();
        boolean fromStart = mode == PullToRefreshBase.Mode.PULL_FROM_START || mode == PullToRefreshBase.Mode.BOTH;
        boolean fromEnd = mode == PullToRefreshBase.Mode.PULL_FROM_END || mode == PullToRefreshBase.Mode.BOTH;

        if (scrollValue < -fuzzyThreshold && fromStart) {
            moveTo(view, horizontal, (int) (scaleFactor * scrollValue));
        } else if (scrollValue > scrollRange + fuzzyThreshold && fromEnd) {
            moveTo(view, horizontal, (int) (scaleFactor * (scrollValue - scrollRange)));
        } else if (view.getState() == PullToRefreshBase.State.OVERSCROLLING
                && (Math.abs(scrollValue) <= fuzzyThreshold || Math.abs(scrollValue - scrollRange) <= fuzzyThreshold)) {
            view.setState(PullToRefreshBase.State.RESET, false);
        }
    }

    private static void moveTo(PullToRefreshBase<?> view, boolean horizontal, int value) {
        if (view.getState() != PullToRefreshBase.State.OVERSCROLLING) {
            view.setState(PullToRefreshBase.State.OVERSCROLLING, false);
        }
        if (horizontal) {
            view.scrollTo(value, 0);
        } else {
            view.scrollTo(0, value);
        }
    }
}
