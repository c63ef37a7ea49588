package me.ele.star.android.ui.overscroll.adapters;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Over-scroll adapter of a HorizontalScrollView: it is at its start or end when it can scroll no
 * further left or right.
 */
public class HorizontalScrollViewOverScrollDecorAdapter implements OverScrollAdapter {
    private final HorizontalScrollView view;

    public HorizontalScrollViewOverScrollDecorAdapter(HorizontalScrollView view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isInAbsoluteStart() {
        return !view.canScrollHorizontally(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !view.canScrollHorizontally(1);
    }
}
